package app.glidemodule;

import android.content.Context;
import android.support.annotation.f0_2;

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
      @f0_2 Context context, @f0_2 com.bumptech.glide.d_2 glide, @f0_2 Registry registry);
}
