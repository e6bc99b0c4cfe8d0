/*
 * Glide bitmap transformation that crops the source to a centred square and paints it as a circle,
 * with an optional coloured ring stroked over the edge. The three-argument constructor builds the
 * stroke paint and stores its width in pixels in radius. The one-argument constructor leaves paint
 * null and radius zero, so only the circular fill is drawn. transform hands each bitmap to
 * circleCrop, which uses radius both to shrink the square and to inset the ring.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形图片变换，可选描边
 */
public class CircleTransform extends BitmapTransformation
{

	private Paint paint;
	private float radius;

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
	{
		return circleCrop(pool, toTransform);
	}

	public CircleTransform(Context context)
	{

	}

	public CircleTransform(Context context, int borderWidthDp, int borderColor)
	{
		// Converts dp to pixels with the system density, so 2 dp at density 3.0 gives a 6 px
		// stroke; this radius field holds the stroke width.
		this.radius = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius);
	}

	private Bitmap circleCrop(BitmapPool pool, Bitmap source)
	{
		if (source == null)
		{
			return null;
		}

		// The square's side is the shorter edge minus half the stroke. A 300x200 source with a 6
		// px stroke gives size 197, and x = 51, y = 1 centre it.
		int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (radius / 2));
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

		// Reuses a pooled ARGB_8888 bitmap of this size when one exists, otherwise allocates a new
		// one.
		Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null)
		{
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The CLAMP shader maps the cropped square onto the canvas, so drawCircle fills the disc
		// with its pixels and leaves the corners undrawn.
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;

		canvas.drawCircle(r, r, r, paint);

		if (this.paint != null)
		{
			// The ring is inset by half the stroke, because a stroke is centred on its path; this
			// way its outer edge meets the bitmap edge.
			canvas.drawCircle(r, r, r - (radius / 2), this.paint);
		}
		return result;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
	{

	}

}
