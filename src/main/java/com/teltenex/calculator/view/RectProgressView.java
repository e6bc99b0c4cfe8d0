/*
 * Draws a square progress badge: a rounded square with a round hole cut through it, and inside the
 * hole a pie wedge covering the part of a full turn that is not yet complete. onMeasure fits the
 * square, the hole and the wedge to the shorter side and centres them. onDraw composes the square
 * and the circle on an offscreen layer so that XOR removes their overlap, then draws the wedge on
 * top. The initial progress and colour come from layout attributes, and setProgress stores a new
 * value and requests a redraw.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.teltenex.calculator.R;

public class RectProgressView extends View {
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private RectF arcBounds;
    private RectF bounds;
    private float centerX;
    private float circleRadius;
    private float centerY;

    /**
     * Treated as a fraction of one turn: 0.25 gives a sweepAngle of 90 degrees.
     */
    private float progress;
    private float sweepAngle;    // 已完成角度

    public RectProgressView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs 属性
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectProgressView);
        // Attributes are read by their index within R.styleable.RectProgressView, defaulting to
        // progress 0 and a fixed gray.
        progress = typedArray.getFloat(0, 0.0f);
        int color = typedArray.getColor(1, 0xEE888888);
        // The TypedArray is released as soon as both values have been read.
        typedArray.recycle();

        sweepAngle = 360 * progress;
        bounds = new RectF();
        arcBounds = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        // A single instance is reused; onDraw sets it on the paint only for the circle.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    }

    /**
     * 绘制控件
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bounds stays empty until onMeasure sees a positive width and height, so nothing is drawn
        // before a real measure. The separate layer limits XOR to the square and the circle;
        // without it, the circle would also XOR against whatever lies beneath the view. The corner
        // radius uses the view height, for example 16 for a height of 128.
        if (!bounds.isEmpty()) {
            // 在单独的图层上绘制
            int layerID = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

            // 绘制控件背景
            canvas.drawRoundRect(bounds, this.getHeight() / 8.0f, this.getHeight() / 8.0f, paint);

            // 使用XOR模式，去除圆圈和背景重叠的部分，只留下不重叠的部分
            paint.setXfermode(xfermode);

            // 绘制圆圈，它可以去掉一部分的背景，用XOR画笔
            canvas.drawCircle(centerX, centerY, circleRadius, paint);

            // 恢复画笔并合并图层
            paint.setXfermode(null);
            // Merging the layer back happens before the wedge is drawn, so the wedge is painted
            // normally in the same colour.
            canvas.restoreToCount(layerID);

            // 绘制未完成部分的扇形
            sweepAngle = 360 * progress;
            // The arc starts at the top (-90) plus the completed angle and sweeps the remainder as
            // a pie. Progress 0.25 starts it at 0 and sweeps 270, so only the unfinished three
            // quarters are filled.
            canvas.drawArc(arcBounds, -90.0f + sweepAngle, 360 - sweepAngle, true, paint);
        }
    }

    /**
     * 测量
     *
     * @param widthMeasureSpec 宽度尺寸
     * @param heightMeasureSpec 高度尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // A zero side leaves the geometry from the last measure untouched, or empty before any
        // measure.
        if (width > 0 && height > 0) {
            float arcR;

            // Example for 200 by 100: the square spans x from 50 to 150, with circleRadius 40 and
            // arcR 30. A radius of 0.4 keeps the hole inside the square, and 0.3 keeps the wedge
            // inside the hole.
            if (width > height) {
                bounds.set((width - height) / 2.0f, 0, (width + height) / 2.0f, height);
                circleRadius = height * 0.4f;
                arcR = height * 0.3f;
            } else {
                bounds.set(0, (height - width) / 2.0f, width, (width + height) / 2.0f);
                circleRadius = width * 0.4f;
                arcR = width * 0.3f;
            }

            // Centring on the whole view matches the centre of bounds in both branches.
            centerX = width / 2.0f;
            centerY = height / 2.0f;
            arcBounds.set(centerX - arcR, centerY - arcR, centerX + arcR, centerY + arcR);
        }
    }

    /**
     * 设置进度
     *
     * @param progress 进度值
     */
    public void setProgress(float progress) {
        // Any value is stored as given; onDraw recomputes sweepAngle from it.
        this.progress = progress;
        invalidate();
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public RectProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 默认风格
     */
    public RectProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }
}
