package transcode;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the registered {@link ResourceTranscoder}s and allows retrieving them by their
 * resource classes.
 */
public class TranscoderRegistry {
  /**
   * Kept in registration order. Lookups take the first matching entry, so earlier registrations
   * win over later ones.
   */
  private final List<Entry<?, ?>> transcoders = new ArrayList<>();

  /**
   * Adds a new {@link ResourceTranscoder} to the
   * registry that can convert resources from the given decoded class to the given transcoded
   * class.
   *
   * @param <Z> The type of the input resource.
   * @param <R> The type of the output resource.
   * @param decodedClass The input resource type (for example, {@link android.graphics.Bitmap}.
   * @param transcodedClass The output resource type (for example, {@link
   * android.graphics.drawable.BitmapDrawable}).
   * @param transcoder The transcoder that can convert the input type to
   * the output type.
   */
  public synchronized <Z, R> void register(@NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass, @NonNull ResourceTranscoder<Z, R> transcoder) {
    // Duplicates are not rejected. A repeated pair is appended but is never returned by
    // getTranscoder while the earlier entry exists.
    transcoders.add(new Entry<>(decodedClass, transcodedClass, transcoder));
  }

  /**
   * Returns the list of classes that the given resource class can be converted to.
   *
   * @param <Z> The type of the resource we wish to convert.
   * @param <R> The type of resource we will return.
   * @param resourceClass The class of the resource.
   * @param transcodeClass The class of resource we will return.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> resourceClass,
      @NonNull Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    // When the resource is already of the target type, no transcoding is needed and registered
    // entries are not consulted.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      result.add(transcodeClass);
      return result;
    }

    for (Entry<?, ?> entry : transcoders) {
      if (entry.matches(resourceClass, transcodeClass)) {
        // transcodeClass is added once per matching entry, so the list can hold repeats. It is
        // empty when nothing matches.
        result.add(transcodeClass);
      }
    }

    return result;
  }

  /** Returns the matching {@link ResourceTranscoder}. */
  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> resourceClass,
      @NonNull Class<R> transcodeClass) {
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      // Same identity shortcut as getTranscodeClasses, served by the shared UnitTranscoder.
      return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
    }
    for (Entry<?, ?> entry : transcoders) {
      if (entry.matches(resourceClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // Unlike getTranscodeClasses, a miss here throws instead of returning an empty result.
    throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass
        + " to " + transcodeClass);
  }

  private static final class Entry<Z, R> {
    private final Class<Z> fromClass;
    private final Class<R> toClass;
    final ResourceTranscoder<Z, R> transcoder;

    Entry(@NonNull Class<Z> fromClass, @NonNull Class<R> toClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.fromClass = fromClass;
      this.toClass = toClass;
      this.transcoder = transcoder;
    }

    public boolean matches(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
      // Input matches when it is a subclass of the entry's fromClass; output matches when the
      // entry's toClass is a subclass of the requested class. An entry Bitmap to BitmapDrawable
      // therefore serves a request for Bitmap to Drawable.
      return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
    }
  }
}
