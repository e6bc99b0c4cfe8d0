package app.glidemodule;

import android.content.Context;
import android.support.annotation.f0_2;

/**
 * Applies options to the builder passed in while Glide is initialized.
 */
@Deprecated
interface LegacyOptionsModule {
  /**
   * Called during initialization, before the builder is used.
   */
  void applyOptions(@f0_2 Context context, @f0_2 com.bumptech.glide.e_2 builder);
}
