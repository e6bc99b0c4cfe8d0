/*
 * Merges RegistryModule and LegacyOptionsModule into one type, so an implementer supplies both
 * component registration and builder options for Glide.
 */
package app.glidemodule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Combines component registration and option handling in one module.
 */
@Deprecated
public interface GlideModule extends RegistryModule, LegacyOptionsModule {
  /**
   * Redeclares the inherited method unchanged, so every implementation must still provide it.
   */
  @Override
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);

  @Override
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
