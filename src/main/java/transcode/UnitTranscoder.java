/*
 * Identity transcoder: one shared instance, cast to any Z-to-Z pair, returns its input resource
 * unchanged. TranscoderRegistry hands it out when the target class is assignable from the resource
 * class.
 */
package transcode;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/** Returns the resource passed in as is. */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  private static final UnitTranscoder<?> INSTANCE = new UnitTranscoder<>();

  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    return (ResourceTranscoder<Z, Z>) INSTANCE;
  }

  @Nullable @Override public Resource<Z> transcode(@NonNull Resource<Z> toTranscode,
      @NonNull Options options) {
    return toTranscode;
  }
}
