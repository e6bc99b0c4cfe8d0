/*
 * Fills its whole bounds with an oval in a single colour given at construction; setBackgroundColor
 * is overridden to recolour that oval instead of the view background.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SmallCircle extends View{
    private Paint paint;
    protected RectF bounds;

    public SmallCircle(Context context,int color) {
        this(context, null,color);
    }

    public SmallCircle(Context context, @Nullable AttributeSet attrs,int color) {
        this(context, attrs,0,color);

    }

    public SmallCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr,int color ) {
        super(context, attrs, defStyleAttr);
        initPaint(color);
    }

    private void initPaint(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are taken from the current size each draw, so a non-square view gets an ellipse
        // and a square one a circle.
        bounds.set(0,0,getWidth(),getHeight());
        canvas.drawOval(bounds,paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the paint changes; the view's own background is not set.
        paint.setColor(color);
        invalidate();
    }
}
