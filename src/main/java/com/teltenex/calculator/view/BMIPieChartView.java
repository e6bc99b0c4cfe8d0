/*
 * Draws a half-ring BMI gauge: coloured slices sized by value, white dividers with boundary
 * labels, slice labels and a triangular pointer. onSizeChanged puts the centre on the bottom edge
 * and derives radius, ring width, text size and pointer length from the view size. setCakeData
 * stores the slices and their total, then asks for a redraw. onDraw walks the slices from 180°
 * across a 180° sweep, records divider and label positions per slice, then draws the pointer,
 * dividers and labels from those lists.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.almanac.PieData;
import com.teltenex.calculator.adapter.BmiTableAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BMIPieChartView extends View {
    private Paint arcPaint;
    private Paint spacingLinePaint;
    private Paint textPaint;
    private Paint labelPaint;
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * Scratch angle for the middle of the current slice; onDraw sets it just before getTextPointF
     * reads it.
     */
    private float textAngle;
    private float totalValue;
    /**
     * Running angle cursor in degrees; onDraw resets it to 180 and advances it slice by slice, so
     * getLinePointFs must read it before it moves on.
     */
    private float startAngle = 0f;
    private List<PieData> cakeData;
    /**
     * spacingLines and labelPoints are rebuilt on each draw so that index i matches slice i of
     * cakeData.
     */
    private List<PointF[]> spacingLines;
    private List<PointF> labelPoints;
    private List<Float> startAngles;
    private DecimalFormat decimalFormat;
    private Context context;
    /**
     * Picks the boundary label table; any value other than "WHO", "china" or "japan" falls through
     * to the Singapore table.
     */
    String standardType = "china";
    /**
     * Pointer direction in degrees: 0 points left along the flat edge, 90 straight up, 180 right.
     */
    float pointAngle = 0f;
    private Path pointerPath;
    private Paint pointerPaint;
    private float pointerLength;

    public BMIPieChartView(Context context) {
        this(context, null);
    }

    public BMIPieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMIPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Draws one divider at the start of each slice plus its boundary label, so the table must hold
     * at least as many strings as there are slices.
     */
    private void drawSpacingLines(Canvas canvas, List<PointF[]> spaceLinePoints) {
        Rect rect = new Rect();
        String[] boundary;
        if (standardType.equals("WHO")) {
            boundary = BmiTableAdapter.WHO_BMI_BOUNDARIES;
        } else if (standardType.equals("china")) {
            boundary = BmiTableAdapter.CHINA_BMI_BOUNDARIES;
        } else if (standardType.equals("japan")) {
            boundary = BmiTableAdapter.JAPAN_BMI_BOUNDARIES;
        } else {
            boundary = BmiTableAdapter.SINGAPORE_BMI_BOUNDARIES;
        }
        for (int i = 0; i < spaceLinePoints.size(); i++) {
            PointF[] pointFs = spaceLinePoints.get(i);
            canvas.drawLine(pointFs[0].x, pointFs[0].y, pointFs[1].x, pointFs[1].y, spacingLinePaint);
            String data = boundary[i];
            labelPaint.getTextBounds(data, 0, data.length(), rect);
            // Centres the label on its anchor point; rect.height()/2 drops the baseline so the
            // text sits vertically around the point.
            if (i > 0) {
                canvas.drawText(data, pointFs[2].x - rect.width() / 2, pointFs[2].y + rect.height() / 2, labelPaint);
            } else {
                // Slice 0 starts at 180°, where the anchor lies on centerY, which is the view's
                // bottom edge, so this label is lifted a further 5dp.
                canvas.drawText(data, pointFs[2].x - rect.width() / 2, pointFs[2].y + rect.height() / 2 - dpToPx(context, 5), labelPaint);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        spacingLines = new ArrayList<>();
        labelPoints = new ArrayList<>();
        startAngles = new ArrayList<>();
        cakeData = new ArrayList<>();
        decimalFormat = new DecimalFormat("##0.00");

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        spacingLinePaint = new Paint();
        spacingLinePaint.setAntiAlias(true);
        spacingLinePaint.setDither(true);
        spacingLinePaint.setStyle(Paint.Style.STROKE);
        spacingLinePaint.setStrokeWidth(dpToPx(this.context, 1));
        spacingLinePaint.setColor(Color.parseColor("#ffffff"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#ffffff"));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);
        labelPaint.setTextSize(20);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#000000"));

        pointerPath = new Path();
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.parseColor("#ffffff"));
    }

    /**
     * Returns the inner edge, outer edge and label anchor (8dp inside the inner edge) of the ring
     * at startAngle; the stroke is centred on radius, so the edges are radius ± half the stroke
     * width.
     */
    private PointF[] getLinePointFs() {
        float outX = (float) (centerX + (radius + arcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(startAngle)));
        float outY = (float) (centerY + (radius + arcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(startAngle)));
        float inX = (float) (centerX + (radius - arcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(startAngle)));
        float inY = (float) (centerY + (radius - arcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(startAngle)));
        float textX = (float) (centerX + (radius - arcPaint.getStrokeWidth() / 2 - dpToPx(context, 8)) * Math.cos(Math.toRadians(startAngle)));
        float textY = (float) (centerY + (radius - arcPaint.getStrokeWidth() / 2 - dpToPx(context, 8)) * Math.sin(Math.toRadians(startAngle)));
        PointF[] pointFs = new PointF[]{new PointF(inX, inY), new PointF(outX, outY), new PointF(textX, textY)};
        return pointFs;
    }

    /**
     * Returns the point at textAngle on the ring's centre line, where the slice label goes.
     */
    private PointF getTextPointF() {
        float textX = (float) (centerX + radius * Math.cos(Math.toRadians(textAngle)));
        float textY = (float) (centerY + radius * Math.sin(Math.toRadians(textAngle)));
        PointF pointF = new PointF(textX, textY);
        return pointF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelPoints.clear();
        spacingLines.clear();
        startAngles.clear();
        spacingLines = new ArrayList<>();
        labelPoints = new ArrayList<>();
        startAngles = new ArrayList<>();
        // The sweep always starts at 180° (left), so slices fill the upper half clockwise through
        // 270° to 360°.
        startAngle = 180f;
        if (cakeData != null) {
            RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            for (int i = 0; i < cakeData.size(); i++) {
                arcPaint.setColor(cakeData.get(i).color);
                // Each slice sweeps its share of 180°; for values 1, 1, 2 (total 4) the sweeps are
                // 45, 45 and 90, starting at 180, 225 and 270.
                canvas.drawArc(rectF, startAngle, (cakeData.get(i).value / totalValue) * 180, false, arcPaint);
                startAngles.add(startAngle);
                spacingLines.add(getLinePointFs());
                // Label angle is mid-slice: for the 90° slice starting at 270 it is 315.
                textAngle = startAngle + ((cakeData.get(i).value / totalValue) * 180) / 2;
                labelPoints.add(getTextPointF());
                startAngle += (cakeData.get(i).value / totalValue) * 180;
            }
            //画指针

            pointerPath.reset();
            pointerPaint.setStyle(Paint.Style.FILL);
            // The pointer base runs perpendicular to its direction, with both ends radius/2 from
            // the centre; the tip lies pointerLength out along pointAngle+180.
            float[] point1 = getPointOnRadius(radius / 2, 180f + pointAngle + 90f);
            pointerPath.moveTo(point1[0], point1[1]);

            float[] point2 = getPointOnRadius(radius / 2, 180f + pointAngle - 90f);
            pointerPath.lineTo(point2[0], point2[1]);

            float[] point3 = getPointOnRadius(pointerLength, pointAngle + 180f);
            pointerPath.lineTo(point3[0], point3[1]);
            pointerPath.close();
            canvas.drawPath(pointerPath, pointerPaint);
            // Dividers and labels are drawn after the pointer so they sit on top of it.
            drawSpacingLines(canvas, spacingLines);
            drawLabels(canvas);
        }
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < labelPoints.size(); i++) {
            // With centre alignment the x is the label's midpoint; the 5dp added to y drops the
            // baseline so the text roughly centres on the ring line.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(cakeData.get(i).label, labelPoints.get(i).x, labelPoints.get(i).y + dpToPx(context, 5), textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth;
        int mHeight;
        // Width is wrap-like and height fixed: a square of the height, with the width capped at
        // the smaller screen side; a 1080x2160 screen with height 1200 gives 1080x1200.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY) {
            mWidth = heightSize;
            mHeight = heightSize;
            mWidth = Math.min(mWidth, Math.min(getScreenSize(context)[0], getScreenSize(context)[1]));
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
            mHeight = widthSize;
            mHeight = Math.min(mHeight, Math.min(getScreenSize(context)[0], getScreenSize(context)[1]));
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            mWidth = Math.min(getScreenSize(context)[0], getScreenSize(context)[1]);
            mHeight = mWidth;
        } else {
            mWidth = widthSize;
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        // The centre sits on the bottom edge, so only the upper half of the ring is visible.
        centerY = h;
        // For w=800, h=400: radius 290, stroke 145 so the ring spans 217.5 to 362.5, text size
        // 36.25 and pointer length 249.4; the outer edge, 1.25 × radius, stays inside min(w/2, h).
        radius = Math.min(centerX, centerY) * 0.725f;
        arcPaint.setStrokeWidth(radius / 2);
        textPaint.setTextSize(radius / 8);
        pointerLength = radius * 0.86f;
    }

    /**
     * Keeps the caller's list itself; a different list passed earlier is emptied when replaced,
     * and on null only totalValue is reset and no redraw is requested.
     */
    public void setCakeData(List<PieData> data) {
        totalValue = 0.0f;
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            totalValue += data.get(i).value;
        }
        if (cakeData != data) {
            cakeData.clear();
        }
        cakeData = data;
        invalidate();
    }

    /**
     * onSizeChanged sets the stroke to radius/2, so a width set here holds only until the next
     * size change.
     */
    public void setCakeStrokeWidth(int width) {
        arcPaint.setStrokeWidth(dpToPx(context, width));
    }

    /**
     * No redraw is requested here; the new angle shows on the next draw.
     */
    public void setPointAngle(float angle) {
        this.pointAngle = angle;
    }

    public void setSpacingLineColor(int color) {
        spacingLinePaint.setColor(color);
    }

    public void setStandarType(String standarType) {
        this.standardType = standarType;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Returns canvas coordinates at the given distance and angle from the centre; each quadrant
     * branch gives the same point as centre + r·(cos, sin), with y growing downward, so 270° is
     * straight up.
     */
    public float[] getPointOnRadius(float radius, float angle) {
        float[] point = new float[2];
        double radian = Math.toRadians(angle);
        if (angle < 90f) {
            point[0] = (float) (centerX + radius * Math.cos(radian));
            point[1] = (float) (centerY + radius * Math.sin(radian));
        } else if (angle == 90f) {
            point[0] = centerX;
            point[1] = centerY + radius;
        } else if (angle > 90f && angle < 180f) {
            radian = (180f - angle) * Math.PI / 180.0d;
            point[0] = (float) (centerX - radius * Math.cos(radian));
            point[1] = (float) (centerY + radius * Math.sin(radian));
        } else if (angle == 180) {
            point[0] = centerX - radius;
            point[1] = centerY;
        } else if (angle > 180 && angle < 270f) {
            radian = (angle - 180f) * Math.PI / 180.0d;
            point[0] = (float) (centerX - radius * Math.cos(radian));
            point[1] = (float) (centerY - radius * Math.sin(radian));
        } else if (angle == 270f) {
            point[0] = centerX;
            point[1] = centerY - radius;
        } else {
            radian = (360f - angle) * Math.PI / 180.0d;
            point[0] = (float) (centerX + radius * Math.cos(radian));
            point[1] = (float) (centerY - radius * Math.sin(radian));
        }
        return point;
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest whole dp for positive values.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dipVlaue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 5dp gives 13.75 + 0.5 → 14 px.
        return (int) (dipVlaue * scale + 0.5f);
    }

    /**
     * Returns {width, height} in pixels of the default display, which onMeasure uses to cap the
     * square size.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
