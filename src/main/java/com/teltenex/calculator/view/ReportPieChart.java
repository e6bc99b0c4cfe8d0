/*
 * Draws a ring chart of RateItem scores, one stroked arc per item, with a leader line and a "name
 * + score%" label for each, or a centred message when there is no data. Each score is read as a
 * percentage of a full circle. setDataList stores the list and requests a redraw. onSizeChanged
 * derives the radius and both arc rectangles from the padded size, and onDraw moves the origin to
 * the content centre before drawPieSlices runs. Label placement carries state from one slice to
 * the next through lastPercent and labelRadiusRatio, so slices must be drawn in list order.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;
import com.teltenex.calculator.utils.DpUtils;
import com.teltenex.calculator.utils.ThemeHelper;

import app.almanac.RateItem;
import app.settings.AppPreferences;

import java.util.List;

public class ReportPieChart extends View {
    private Paint labelPaint;
    private Paint linePaint;
    /**
     * Used with STROKE style and a 32dp width, so each slice is a thick arc centred on the radius
     * circle rather than a filled wedge.
     */
    private Paint arcPaint;
    private Paint centerTextPaint;

    /**
     * Square of side 2*radius centred on the origin; it only lines up with the chart after
     * onSizeChanged has run and onDraw has translated the canvas.
     */
    private RectF arcRect;

    /**
     * 16 raw pixels larger than arcRect on every side; drawn in place of arcRect for the slice
     * that highlightIndex selects.
     */
    private RectF outerArcRect;

    private float radius;
    /**
     * Extra leader-line length as a fraction of radius. It starts at the Java default of 0,
     * changes across consecutive small slices, and resets to 0.2 when a slice takes the normal
     * path.
     */
    private float labelRadiusRatio;
    private int contentWidth;
    private int contentHeight;
    private List<RateItem> dataList;

    /**
     * 8dp in pixels, used in integer fractions to nudge label text; at 24 px, labelOffset / 3 = 8,
     * / 2 = 12 and * 4 / 3 = 32.
     */
    protected int labelOffset;
    protected AppPreferences themeHelper;

    public ReportPieChart(Context context) {
        this(context, null);
    }

    public ReportPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The third argument goes to View as the default style attribute; both shorter constructors
     * end here, so the paints are built once per instance.
     */
    public ReportPieChart(Context context, AttributeSet attrs, int themeIndex) {
        super(context, attrs, themeIndex);
        initPaints(context);
    }

    private void initPaints(Context context) {
        themeHelper = new AppPreferences(context);
        themeHelper.getThemeIndex(context);
        arcRect = new RectF();
        //用于高亮
        outerArcRect = new RectF();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        // The stroke straddles the radius circle, so the ring runs from radius - 16dp to radius +
        // 16dp; leader lines start at the outer edge, radius + 16dp.
        arcPaint.setStrokeWidth(DpUtils.dpToPx(getContext(),32));
        arcPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(DpUtils.dpToPx(getContext(),1));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(DpUtils.dpToPx(getContext(),10));

        labelOffset = DpUtils.dpToPx(getContext(),8);

        // Leader lines and label text share one skin colour, looked up by key.
        linePaint.setColor(SkinManager.getInstance().getColor("memorandum_item_text_color",R.color.memorandum_item_text_color));
        labelPaint.setColor(SkinManager.getInstance().getColor("memorandum_item_text_color",R.color.memorandum_item_text_color));

        centerTextPaint = new Paint();
        centerTextPaint.setTextSize(DpUtils.dpToPx(getContext(),14));
        centerTextPaint.setDither(true);
        centerTextPaint.setAntiAlias(true);
        displayM = context.getResources().getDisplayMetrics().density;
    }
    float displayM;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null or empty list shows the message; only the data branch translates the canvas, so
        // the message is drawn in plain view coordinates.
        if (dataList != null && dataList.size() > 0) {
            canvas.translate(contentWidth / 2, contentHeight / 2);
            drawPieSlices(canvas);
        }else{

            // Themes 0 and 1 give white text, 2 and 3 black, and any other index uses
            // ThemeHelper.currentTextColor.
            int themeIndex = themeHelper.getThemeIndex(getContext());
            if(themeIndex == 0 || themeIndex == 1){
                centerTextPaint.setColor(Color.WHITE);
            }else if(themeIndex == 2 || themeIndex == 3){
                centerTextPaint.setColor(Color.BLACK);
            }else{
                centerTextPaint.setColor(ThemeHelper.currentTextColor);
            }

            // x centres the text on the screen width, not the view width; with a 1080 px screen
            // and 300 px of text, x = 390. The baseline sits at y = 2 * radius, so it depends on
            // onSizeChanged having run.
            canvas.drawText(getContext().getString(R.string.g_6), (getResources().getDisplayMetrics().widthPixels - centerTextPaint.measureText(getContext().getString(R.string.g_6))) / 2, radius * 2, centerTextPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Radius is a quarter of the smaller padded side, so the ring's diameter is half that
        // side; 1000 x 600 content gives radius 150.
        radius = Math.min(contentWidth, contentHeight) / 4f;
        arcRect.left = -radius;
        arcRect.top = -radius;
        arcRect.right = radius;
        arcRect.bottom = radius;

        outerArcRect.left = -radius - 16;
        outerArcRect.top = -radius - 16;
        outerArcRect.right = radius + 16;
        outerArcRect.bottom = radius + 16;
    }

    /**
     * Each item's getScore() is drawn as a percent and getLevel() is resolved as a colour resource
     * id; invalidate() schedules onDraw with the new list.
     */
    public void setDataList(List<RateItem> dataList) {
        this.dataList = dataList;
        invalidate();
    }
    /**
     * Compared as highlightIndex - 1 == i, so a value of k enlarges the slice at list index k - 1;
     * at -1 no index matches.
     */
    private int highlightIndex = -1;

    /**
     * 绘制各扇形及其标签
     *
     * @param canvas 原画布
     */
    private void drawPieSlices(Canvas canvas) {
        float sweep;
        float startAngle = 0.0f;
        // Starting at 3 means the first slice counts as crowded only when its own score is below 3
        // (3 + p < 6).
        float lastPercent = 3.0f;
        for (int i = 0; i < dataList.size(); i++) {
            // Each slice sweeps score * 3.6 + 1 degrees; a score of 25 sweeps 91. The extra degree
            // overlaps the next slice, because startAngle advances by sweep - 1.
            float percent = dataList.get(i).getScore();
            // 连续两个小比例且宽大于高时，其余各项的标签在右侧竖直排列
            if (percent < 3) {
                // Once this test passes, this slice and every later one are drawn by the inner
                // loop, and the method returns, so the outer loop never reaches them.
                if (i + 1 < dataList.size() && dataList.get(i + 1).getScore() < 3 && contentWidth > contentHeight) {
                    // x of the label column: with density 1, radius 100 and 800 x 400 content, 32
                    // + (100 + 800 - 400) / 10 = 82, so lines end at x = offsetX + radius = 182.
                    float offsetX = DpUtils.dpToPx(getContext(),32) + (radius + contentWidth - contentHeight) / 10;

                    int margin = DpUtils.dpToPx(getContext(),12);
                    // Integer arithmetic: contentHeight 400 with 4 items left and a 12 px margin
                    // gives (200 - 48) / 2 = 76.
                    int height = (contentHeight / 2 - (dataList.size() - i) * margin) / 2;

                    for (int j = i; j < dataList.size(); j++) {
                        float per = dataList.get(j).getScore();
                        sweep = per * 3.6f + 1;
                        arcPaint.setColor(ContextCompat.getColor(getContext(), dataList.get(j).getLevel()));

                        if (i - 1 == j) {
                            canvas.drawArc(outerArcRect, startAngle, sweep, false, arcPaint);
                        } else {
                            canvas.drawArc(arcRect, startAngle, sweep, false, arcPaint);
                        }

                        float startX = (float) ((radius + DpUtils.dpToPx(getContext(),16)) * Math.cos(Math.toRadians(startAngle + sweep / 2)));
                        float startY = (float) ((radius + DpUtils.dpToPx(getContext(),16)) * Math.sin(Math.toRadians(startAngle + sweep / 2)));

                        //获取比例最小开始绘制延长线的Y值 减去每个点间隔
                        float stopY = -(contentHeight / 2f - height + (i - j) * margin);

                        // Advancing by sweep - 1 starts the next arc on this slice's share
                        // boundary, so the extra degree overlaps it.
                        startAngle = startAngle + sweep - 1;

                        canvas.drawLine(startX, startY, offsetX + radius, stopY, linePaint);
                        String label = dataList.get(j).getName() + per + "%";
                        canvas.drawText(label, offsetX + radius + labelOffset / 3, stopY + labelOffset / 2, labelPaint);
                    }
                    return;
                }
            }

            sweep = percent * 3.6f + 1;
            arcPaint.setColor(ContextCompat.getColor(getContext(), dataList.get(i).getLevel()));

            if (highlightIndex - 1 == i) {
                canvas.drawArc(outerArcRect, startAngle, sweep, false, arcPaint);
            } else {
                canvas.drawArc(arcRect, startAngle, sweep, false, arcPaint);
            }

            // Mid-slice direction in canvas degrees, clockwise from the positive x axis, reduced
            // modulo 360; start 0 with sweep 91 gives 44.5. It picks both the stacking rule and
            // the label anchor.
            double angle = (startAngle - 1 + sweep / 2) % 360;

            // && binds tighter than ||. A slice takes the crowded path when it and the previous
            // slice total under 6, except near 180 degrees, where its own score must also be under
            // 4.5; previous 2 and current 3 at 180 degrees qualifies.
            if (lastPercent + percent < 6 && (angle < 165 || angle >= 195 || (angle >= 165 && angle <195) && percent < 4.5)) {
                // Adds 0.12 below 105 and in [165, 285), takes off 0.02 in [105, 165) and [285,
                // 315), and leaves the ratio unchanged from 315. It accumulates while slices stay
                // crowded, so neighbouring labels end at different distances.
                if(angle<105){
                    labelRadiusRatio += 0.12f;
                }else if(angle<165){
                    labelRadiusRatio -= 0.02f;
                }else if(angle<285){
                    labelRadiusRatio += 0.12f;
                }else if(angle<315){
                    labelRadiusRatio -= 0.02f;
                }
                // The line starts at the ring's outer edge, radius + 16dp, and extends radius *
                // labelRadiusRatio farther along the same mid-slice ray.
                float startX = (float) ((radius + DpUtils.dpToPx(getContext(),16)) * Math.cos(Math.toRadians(startAngle + sweep / 2)));
                float startY = (float) ((radius + DpUtils.dpToPx(getContext(),16)) * Math.sin(Math.toRadians(startAngle + sweep / 2)));
                float endX = (float) ((radius + DpUtils.dpToPx(getContext(),16) + radius * labelRadiusRatio) * Math.cos(Math.toRadians(startAngle + sweep / 2)));
                float endY = (float) ((radius + DpUtils.dpToPx(getContext(),16) + radius * labelRadiusRatio) * Math.sin(Math.toRadians(startAngle + sweep / 2)));
                startAngle = startAngle + sweep - 1;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                String label = dataList.get(i).getName() + percent + "%";
                //右下
                if (angle < 75) {
                    canvas.drawText(label, endX + labelOffset / 3, endY + labelOffset / 2, labelPaint);
                }
                //下
                else if (angle < 105) {
                    canvas.drawText(label, endX - labelPaint.measureText(label) / 2, endY + labelOffset * 4 / 3, labelPaint);
                }
                //左下
                else if (angle < 165) {
                    // Subtracting the full measured width right-aligns the text so it ends at the
                    // line end; the cases just above and below use half the width to centre it
                    // instead.
                    canvas.drawText(label, endX - labelPaint.measureText(label), endY + labelOffset, labelPaint);
                }
                //左
                else if (angle < 195) {
                    canvas.drawText(label, endX - labelPaint.measureText(label) - labelOffset / 3, endY + labelOffset / 2, labelPaint);
                }
                //左上
                else if (angle < 255) {
                    canvas.drawText(label, endX - labelPaint.measureText(label), endY - labelOffset / 3, labelPaint);
                }
                //上
                else if (angle < 285) {
                    canvas.drawText(label, endX - labelPaint.measureText(label) / 2, endY - labelOffset / 3, labelPaint);
                }
                //右上
                else if (angle < 315) {
                    canvas.drawText(label, endX - labelOffset, endY - labelOffset / 2, labelPaint);
                }
                //右
                else{
                    canvas.drawText(label, endX + labelOffset / 3, endY + labelOffset / 2, labelPaint);
                }
                // Stored so the next slice's crowding test pairs it with this one.
                lastPercent = percent;
            } else {
                // A normal slice resets the ratio, so its leader is radius * 0.2 long (30 px at
                // radius 150), and the next crowded run's adjustments start from 0.2.
                labelRadiusRatio = 0.2f;
                float startX = (float) ((radius + DpUtils.dpToPx(getContext(),16)) * Math.cos(Math.toRadians(startAngle + sweep / 2)));
                float startY = (float) ((radius + DpUtils.dpToPx(getContext(),16)) * Math.sin(Math.toRadians(startAngle + sweep / 2)));
                float endX = (float) ((radius + DpUtils.dpToPx(getContext(),16) + radius * labelRadiusRatio) * Math.cos(Math.toRadians(startAngle + sweep / 2)));
                float endY = (float) ((radius + DpUtils.dpToPx(getContext(),16) + radius * labelRadiusRatio) * Math.sin(Math.toRadians(startAngle + sweep / 2)));
                startAngle = startAngle + sweep - 1;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                String label = dataList.get(i).getName() + percent + "%";
                //右下
                if (angle < 75) {
                    canvas.drawText(label, endX + labelOffset / 3, endY + labelOffset / 2, labelPaint);
                }
                //下
                else if (angle < 105) {
                    canvas.drawText(label, endX - labelPaint.measureText(label) / 2, endY + labelOffset * 4 / 3, labelPaint);
                }
                //左下
                else if (angle < 165) {
                    canvas.drawText(label, endX - labelPaint.measureText(label), endY + labelOffset, labelPaint);
                }
                //左
                else if (angle < 195) {
                    canvas.drawText(label, endX - labelPaint.measureText(label) - labelOffset / 3, endY + labelOffset / 2, labelPaint);
                }
                //左上
                else if (angle < 255) {
                    canvas.drawText(label, endX - labelPaint.measureText(label), endY - labelOffset / 3, labelPaint);
                }
                //上
                else if (angle < 285) {
                    canvas.drawText(label, endX - labelPaint.measureText(label) / 2, endY - labelOffset / 3, labelPaint);
                }
                //右上
                else if (angle < 315) {
                    canvas.drawText(label, endX - labelOffset, endY - labelOffset / 2, labelPaint);
                }
                //右
                else {
                    canvas.drawText(label, endX + labelOffset / 3, endY + labelOffset / 2, labelPaint);
                }
                lastPercent = percent;
            }
        }
    }
}
