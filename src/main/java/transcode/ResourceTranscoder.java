package transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting one resource type to another.
 *
 * @param <Z> The type of the resource to be transcoded.
 * @param <R> The type of the resource that will be returned.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Transcodes the resource to a new type or {@code null} if transcoding is not possible.
   *
   * @param toTranscode The {@link Resource} to be transcoded.
   * @param options The set of options to apply when transcoding.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);

}
