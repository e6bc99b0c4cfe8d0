/*
 * TitleNavigator sends the title bounds through onPositionDataProvide, then onPageScrolled places
 * lineRect between the current title and the next. The left edge follows startInterpolator and the
 * right edge follows endInterpolator, so two different interpolators make the line stretch and
 * then shrink during a swipe. onDraw only paints the rectangle that was last computed.
 */
package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import pager.PagerIndicator;

/**
 * A line under the selected tab title that slides to the next title as the pager scrolls. Mode 2 draws it lineWidth
 * wide and centred under the title; the other modes span the title's width.
 */
public class LinePagerIndicator extends View implements PagerIndicator {
    /**
     * Only MODE_EXACTLY is ever tested, so any other value acts like MODE_MATCH_EDGE.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * While this is empty, the paint keeps its default colour, black.
     */
    private int[] colors = new int[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Stays empty until the first layout sends bounds, so earlier scroll calls return at once.
     */
    private List<Rect> titleBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults are a 3dp line height and a 10dp width, used only in MODE_EXACTLY.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    /**
     * One colour per page; pages past the end of the array reuse the last colour.
     */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds.isEmpty()) return;
        // Indexes are clamped, so on the last page "next" is that same title and the line stays
        // put.
        Rect current = titleBounds.get(Math.min(position, titleBounds.size() - 1));
        Rect next = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1));
        float currentLeft = left(current), nextLeft = left(next);
        float currentRight = right(current), nextRight = right(next);
        // Example: current left 0, next left 100, offset 0.5 with a linear interpolator gives a
        // left edge of 50.
        lineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        // The line sits on the view's bottom edge and is lineHeight tall.
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        // The colour switches when position changes and is not blended during the swipe.
        if (colors.length > 0) paint.setColor(colors[Math.min(position, colors.length - 1)]);
        // The new rectangle is painted on the next draw.
        invalidate();
    }

    private float left(Rect title) {
        // In MODE_EXACTLY the line is centred under the title: a centre of 60 and a lineWidth of
        // 30 give 45 to 75.
        return mode == MODE_EXACTLY ? title.centerX() - lineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mode == MODE_EXACTLY ? title.centerX() + lineWidth / 2 : title.right;
    }

    /**
     * The line's place comes from onPageScrolled alone, so selection and state changes are
     * ignored.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
