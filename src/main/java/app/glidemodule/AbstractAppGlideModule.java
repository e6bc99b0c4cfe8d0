package app.glidemodule;

import com.bumptech.glide.GlideBuilder;
import android.content.Context;
import android.support.annotation.NonNull;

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
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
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
