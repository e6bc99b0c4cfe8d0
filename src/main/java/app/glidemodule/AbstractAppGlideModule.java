package app.glidemodule;

import android.content.Context;
import android.support.annotation.f0_2;

/**
 * Base class for an app-level module; option and registry hooks do nothing by default.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractAppGlideModule extends AbstractRegistryModule
    implements LegacyOptionsModule {
  /**
   * Leaves the builder untouched; subclasses override to set options before initialization.
   */
  @Override
  public void applyOptions(@f0_2 Context context, @f0_2 com.bumptech.glide.e_2 builder) {
    // Default empty impl.
  }

  /**
   * Always true unless a subclass overrides it.
   */
  public boolean isEnabled() {
    // Callers can use a false result to skip this module.
    return true;
  }
}
