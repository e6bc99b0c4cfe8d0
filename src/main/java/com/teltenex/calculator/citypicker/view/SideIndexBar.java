/*
 * Draws a vertical strip of fixed index labels and turns touches on it into label selections.
 * onSizeChanged splits the height into equal slots, onDraw centres each label in its slot, and
 * onTouchEvent maps the finger's y position to a slot. It then shows that label in an optional
 * overlay TextView and notifies the listener. Callers set the navigation-bar height, the overlay
 * and the listener through the setters, two of which return this so calls can be chained.
 */
package com.teltenex.calculator.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {

    /**
     * 触摸事件
     */
    public interface OnIndexChangedListener {
        /**
         * 触摸到当前区域的listner
         *
         * @param index           区域索引
         * @param indexStr 区域定义
         */
        void onIndexChanged(String indexStr, int index);
    }

    /**
     * Working copy of INDEX_LABELS; its size sets the slot count for both drawing and touch
     * mapping.
     */
    private List<String> labels;
    private Paint labelPaint;
    private Paint highlightPaint;
    private int viewWidth;
    private int viewHeight;
    private float itemHeight;
    private float topOffset;

    private OnIndexChangedListener indexListener;
    private TextView overlayView;

    private static final String[] INDEX_LABELS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H",
        "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S",
        "T", "U", "V", "W",
        "X", "Y", "Z", "#"};
    /**
     * Slot under the finger, or -1 when there is none; onDraw draws that slot with highlightPaint.
     */
    private int selectedIndex = -1;
    private int initialHeight;
    private int initialWidth;
    private int navigationBarHeight;
    private int lastTouchY;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        labels = new ArrayList<>();
        labels.addAll(Arrays.asList(INDEX_LABELS));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(25);
        labelPaint.setColor(context.getResources().getColor(R.color.black));
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTextSize(40);
        highlightPaint.setColor(Color.parseColor("#78909C"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
            float labelWidth = labelPaint.measureText(label);
            // Centres the label horizontally; the width is measured with labelPaint even when the
            // larger highlightPaint draws it.
            float x = (viewWidth - labelWidth) / 2;
            // Baseline that centres the text's top-to-bottom extent in slot i: half the text
            // height plus half the slot, minus the descent, then shifted down by the slots above
            // and by topOffset.
            float y =
                (fontMetrics.bottom - fontMetrics.top) / 2 + itemHeight / 2 - fontMetrics.bottom
                    + itemHeight * i
                    + topOffset;
            canvas.drawText(label, x, y, i == selectedIndex ? highlightPaint : labelPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        // A height change equal to the navigation bar height is taken as is; any other change
        // keeps the larger of the current and old height, so the labels do not shrink.
        if (Math.abs(h - oldh) == navigationBarHeight) {
            viewHeight = h;
        } else {
            viewHeight = Math.max(getHeight(), oldh);
        }
        // Integer division leaves a remainder: with 1000 px and 28 labels each slot is 35 px, and
        // topOffset is (1000 - 980) / 2 = 10 px.
        itemHeight = viewHeight / labels.size();
        topOffset = (viewHeight - (itemHeight * labels.size())) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        performClick();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                int itemCount = labels.size();
                // With 35 px slots, y = 100 gives index 2 ("B"); positions above or below the
                // strip are clamped to the first or last label.
                int index = (int) (y / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= itemCount) {
                    index = itemCount - 1;
                }
                // The overlay and listener fire only when the slot changes, so a finger resting in
                // one slot reports once; without a listener the selection never updates.
                if (indexListener != null && index >= 0 && index < itemCount) {
                    if (index != selectedIndex) {
                        selectedIndex = index;

                        if (null != overlayView) {
                            overlayView.setVisibility(View.VISIBLE);
                            overlayView.setText(labels.get(index));
                        }
                        indexListener.onIndexChanged(labels.get(index), index);
                        invalidate();
                    }
                }
                break;
            // Lifting the finger or a cancel clears the highlight and hides the overlay.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                if (null != overlayView) {
                    overlayView.setVisibility(View.GONE);
                }
                invalidate();
                break;
            default:
                break;
        }

        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public SideIndexBar setOverlayView(TextView overlayView) {
        this.overlayView = overlayView;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.indexListener = listener;
        return this;
    }

}
