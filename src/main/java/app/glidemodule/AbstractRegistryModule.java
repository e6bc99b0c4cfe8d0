package app.glidemodule;

import android.content.Context;
import android.support.annotation.f0_2;

import com.bumptech.glide.Registry;

/**
 * Base implementation of {@link RegistryModule} that registers nothing.
 */
@SuppressWarnings({"unused", "deprecation"})
public abstract class AbstractRegistryModule implements RegistryModule {

  // Registers nothing; subclasses override to add components to the registry.
  @Override
  public void registerComponents(
      @f0_2 Context context, @f0_2 com.bumptech.glide.d_2 glide, @f0_2 Registry registry) {
    // Default empty impl.
  }
}
