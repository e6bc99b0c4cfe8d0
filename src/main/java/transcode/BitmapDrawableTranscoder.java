package transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into {@link android.graphics.drawable.BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

  private final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Context context) {
    this(context.getResources());
  }

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    // Rejects null here, so a missing Resources fails at construction rather than on the first
    // transcode.
    this.resources = Preconditions.checkNotNull(resources);
  }

  /**
   * @deprecated Use {@link BitmapDrawableTranscoder#BitmapDrawableTranscoder(android.content.res.Resources)}
   * instead, this constructor's pool variable is not used.
   */
  @Deprecated
  public BitmapDrawableTranscoder(
      @NonNull Resources resources, @SuppressWarnings("unused") BitmapPool bitmapPool) {
    // The pool argument is dropped; only the resources are kept, exactly as in the single-argument
    // constructor.
    this(resources);
  }

  @Nullable
  @Override public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
      @NonNull Options options) {
    // Unlike BitmapBytesTranscoder, the input is not recycled here. It is passed on to
    // LazyBitmapDrawableResource.obtain together with the resources.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
