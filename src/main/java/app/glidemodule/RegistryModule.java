package app.glidemodule;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Registers components in the given {@link Registry}.
 */
@Deprecated
interface RegistryModule {
  /**
   * Implementations add components to the registry passed in for this glide instance.
   */
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
