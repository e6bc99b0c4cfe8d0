/* Stand-in for the AVLoadingIndicatorView library's indicator of that name (no registry serves it): a ring of eight dots, fading round the ring. */
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BallSpinFadeLoaderIndicator extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public BallSpinFadeLoaderIndicator() {
        paint.setColor(Color.WHITE);
    }

    /**
     * Draws a still ring; the library's indicator animates each dot's size and alpha, here only
     * the view's rotation moves it.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dot = radius / 5f;
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI / 4 * i;
            float fade = (i + 1) / 8f;
            paint.setAlpha((int) (alpha * fade));
            canvas.drawCircle(bounds.exactCenterX() + (float) ((radius - dot) * Math.cos(angle)),
                    bounds.exactCenterY() + (float) ((radius - dot) * Math.sin(angle)), dot * (0.4f + 0.6f * fade), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
