package app.glidemodule;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Base implementation of {@link RegistryModule} that registers nothing.
 */
@SuppressWarnings({"unused", "deprecation"})
public abstract class AbstractRegistryModule implements RegistryModule {

  // Registers nothing; subclasses override to add components to the registry.
  @Override
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // Default empty impl.
  }
}
