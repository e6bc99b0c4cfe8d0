/*
 * Stand-in for the AVLoadingIndicatorView library (com.wang.avi; no registry serves it): a plain spinning indicator. It
 * draws its indicator in the given colour and, while started, turns it one eighth of a turn every 100 ms; stopped, it
 * is gone.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private Drawable indicator;
    private int color = Color.WHITE;
    private int step;
    private boolean started;
    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            step = (step + 1) % 8;
            invalidate();
            postDelayed(this, 100);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(Drawable indicator) {
        this.indicator = indicator;
        setIndicatorColor(color);
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        if (indicator != null) {
            indicator.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        invalidate();
    }

    public void start() {
        setVisibility(VISIBLE);
        if (!started) {
            started = true;
            postDelayed(spin, 100);
        }
    }

    public void stop() {
        started = false;
        removeCallbacks(spin);
        setVisibility(GONE);
    }

    /**
     * Shows at once, unlike the library, which waits a short delay first.
     */
    public void show() {
        start();
    }

    /**
     * Hides at once, unlike the library, which keeps a shown indicator up for a minimum time.
     */
    public void hide() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        started = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicator == null) {
            return;
        }
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.save();
        canvas.rotate(45 * step, getWidth() / 2f, getHeight() / 2f);
        indicator.draw(canvas);
        canvas.restore();
    }
}
