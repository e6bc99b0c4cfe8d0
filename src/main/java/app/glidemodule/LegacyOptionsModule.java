package app.glidemodule;

import com.bumptech.glide.GlideBuilder;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Applies options to the builder passed in while Glide is initialized.
 */
@Deprecated
interface LegacyOptionsModule {
  /**
   * Called during initialization, before the builder is used.
   */
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
