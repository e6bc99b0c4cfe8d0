/*
 * Turns a decoded Drawable into a byte-array resource by dispatching on its runtime type. A
 * BitmapDrawable's bitmap is wrapped in a BitmapResource tied to the pool and passed to the bitmap
 * transcoder. A GifDrawable resource is passed as is to the gif transcoder, and any other drawable
 * yields null. The pool and both delegates are fixed at construction, and the result is whatever
 * the chosen delegate returns.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * An {@link ResourceTranscoder} that converts {@link
 * android.graphics.drawable.Drawable}s into byte arrays or returns {@code null} if the {@link
 * android.graphics.drawable.Drawable} is not a {@link android.graphics.drawable.BitmapDrawable} or
 * {@link GifDrawable} using another {@link ResourceTranscoder} to perform the actual conversion.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
      @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is taken out of the drawable and wrapped afresh with the pool, because the
      // bitmap transcoder expects a Resource<Bitmap>, not the drawable resource.
      Resource<Bitmap> bitmapResource =
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      // The same resource object is reused under a narrower type rather than wrapped, so the gif
      // transcoder receives the original resource.
      Resource<GifDrawable> gifDrawable = castToGifResource(toTranscode);
      return gifTranscoder.transcode(gifDrawable, options);
    } else {
      // Drawables of any other type cannot be turned into bytes here, which matches the nullable
      // return of ResourceTranscoder.
      return null;
    }
  }

  @NonNull
  private static Resource<GifDrawable> castToGifResource(@NonNull Resource<Drawable> toTranscode) {
    // Generic types are invariant, so the cast goes through Resource<?>; it is unchecked, and only
    // the caller's instanceof test makes it hold at runtime.
    return (Resource<GifDrawable>) (Resource<?>) toTranscode;
  }
}
