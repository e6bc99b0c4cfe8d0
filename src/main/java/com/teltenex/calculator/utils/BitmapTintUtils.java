/*
 * Draws the source into a fresh bitmap through a colour filter and returns that copy, leaving the
 * source as it was.
 */
package com.teltenex.calculator.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Recolours a picture: every pixel takes the given colour and keeps its own transparency, so an
 * icon's shape is drawn in that colour.
 */
public class BitmapTintUtils {

    public static Bitmap tint(Bitmap source, int color) {
        // ARGB_8888 keeps an alpha channel, which the tinted shape needs for its transparent
        // parts.
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // With SRC_IN, each output pixel is the filter colour scaled by the source pixel's alpha,
        // so fully transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        return tinted;
    }
}
