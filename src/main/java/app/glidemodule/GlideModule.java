package app.glidemodule;

import android.content.Context;
import android.support.annotation.f0_2;

import com.bumptech.glide.Registry;

/**
 * Combines component registration and option handling in one module.
 */
@Deprecated
public interface GlideModule extends RegistryModule, LegacyOptionsModule {
  /**
   * Redeclared so that a single type carries both registration and option hooks.
   */
  @Override
  void registerComponents(
      @f0_2 Context context, @f0_2 com.bumptech.glide.d_2 glide, @f0_2 Registry registry);

  /**
   * Takes the same builder type as the standalone options interface.
   */
  @Override
  void applyOptions(@f0_2 Context context, @f0_2 com.bumptech.glide.e_2 builder);
}
