package transcode;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * An {@link ResourceTranscoder} that converts {@link
 * android.graphics.Bitmap}s into byte arrays using {@link Bitmap#compress(android.graphics.Bitmap.CompressFormat,
 * int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  /**
   * Passed unchanged to Bitmap.compress on every call, so one instance always produces the same
   * format and quality.
   */
  private final Bitmap.CompressFormat format;
  private final int quality;

  /**
   * Uses {@link android.graphics.Bitmap.CompressFormat#JPEG} and 100 for compression.
   */
  public BitmapBytesTranscoder() {
    // JPEG at quality 100 is the default. JPEG keeps no alpha channel, so transparent pixels are
    // not preserved.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  /**
   * @param format The format to use.
   * @param quality The quality to use.
   *
   * @see android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat, int,
   * java.io.OutputStream)
   */
  public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The bitmap must be compressed before the resource is recycled. Once recycled, the bitmap may
    // be freed or reused. After this call the caller must not use toTranscode.
    toTranscode.get().compress(format, quality, os);
    toTranscode.recycle();

    return new BytesResource(os.toByteArray());
  }
}
