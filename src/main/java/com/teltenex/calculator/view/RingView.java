/*
 * Draws a donut chart from parallel lists of colour resource ids, percentages and titles, at pixel
 * positions built from fixed dp sizes plus a horizontal offset taken from the screen width. The
 * setData variants all end in setDataWithOptions, which stores the lists and flags without
 * requesting a redraw. initViews, run by the attribute constructor, builds the paints, rectangles
 * and the DST_OUT mode. Each onDraw resets startAngle to -90 and calls drawSector for every colour
 * in order; drawSector fills a wedge, cuts out its centre, optionally labels it, then advances
 * startAngle. drawLabel's alternating offsets depend on lastPercent, labelRatio, labelLength and
 * labelSide, which carry over from earlier slices and earlier draws.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.teltenex.calculator.R;

import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class RingView extends View {
    /**
     * Percent of the previously labelled slice; public, and onDraw does not reset it.
     */
    public float lastPercent;

    private List<Integer> colors;
    private List<Float> percents;
    private List<String> titleList;

    private RectF outerRect;
    private RectF innerRect;
    private Paint arcPaint;
    private Paint textPaint;

    private int offsetX = 0;
    private int offsetY = 30;
    private int ringOffsetX = 80;

    private int labelTextSize = 10;

    /**
     * Sizes are dp. The ring centre is (diameterX + 2*offsetX + ringOffsetX, diameterY + 2*offsetX
     * + offsetY), here (96 + ringOffsetX, 126), which matches the centre of outerRect, whose side
     * is diameterX + outerRadius = 192.
     */
    private int diameterX = 96;
    private int diameterY = 96;
    private int outerRadius = 96;
    /**
     * Radius of the hole cut from every wedge; with the 96 dp outer radius, the ring is 32 dp
     * thick.
     */
    private int centerDotRadius = 64;
    /**
     * innerRect is a circle of this radius on the same centre, so label anchors lie at 80 dp,
     * inside the ring between 64 and 96.
     */
    private int innerRadius = 80;

    private float labelRatio = 0.40f;
    private float labelLength = 20;
    /**
     * With labelLength and labelRatio, this is toggled in drawLabel to alternate leader shapes for
     * crowded neighbours.
     */
    private int labelSide = 1;

    private Context context;

    private DisplayMetrics displayMetrics;
    private boolean showValues;

    protected PorterDuffXfermode labelXfermode;

    private boolean showLabels;

    List<Point> tempPoints = new ArrayList<>();

    /**
     * One point per labelled slice, at the slice's angular midpoint on innerRect's circle, in draw
     * order; onDraw rebuilds it each time.
     */
    public List<Point> anglePoints = new ArrayList<>();
    protected AppPreferences themeHelper;

    private boolean showCenterDot;

    /**
     * This constructor delegates to the attribute constructor, which prepares the view.
     */
    public RingView(Context context) {
        this(context, null);
    }

    private void drawCenterDot(Canvas canvas) {
        // Theme position 1 paints a fixed dark colour; every other position paints white.
        int themeIndex = themeHelper.getNewThemePos();
        if(themeIndex == 0){
            arcPaint.setColor(resources.getColor(R.color.colorWhite));
        }else if(themeIndex == 1){
            arcPaint.setColor(0xff1d262d);
        }else{
            arcPaint.setColor(resources.getColor(R.color.colorWhite));
        }
        // Same centre and radius as the hole cut in drawSector, so this fills the hole.
        canvas.drawCircle(dpToPx(diameterX + offsetX * 2 + ringOffsetX), dpToPx(diameterY + offsetX * 2 + offsetY), dpToPx(centerDotRadius), arcPaint);
    }
    private Resources resources;
    /**
     * 设置颜色与比例数据
     *
     * @param c 颜色数组
     * @param d 比例数组
     */
    public void setData(List<Integer> c, List<Float> d) {
        // Through the chained setters, values, labels and the centre dot all default to false.
        setDataWithFlag(c, d, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //每次刷新清空
        tempPoints.clear();
        anglePoints.clear();
        // startAngle is reset here, so each redraw starts from the top of the ring.
        startAngle = -90;
        // The number of colours sets the slice count; percents and titleList are read at the same
        // index i.
        if (colors != null && colors.size() > 0) {
            for (int i = 0; i < colors.size(); i++) {
                // Entries of colors are resource ids resolved through Resources.getColor, not ARGB
                // values.
                arcPaint.setColor(resources.getColor(colors.get(i)));
                arcPaint.setStyle(Paint.Style.FILL);
                drawSector(canvas, i);
            }
            arcPaint.setStyle(Paint.Style.FILL);
            if (showCenterDot) {
                drawCenterDotHighlight(canvas);
            }
        } else {
            int themeIndex = themeHelper.getNewThemePos();
            // Themes 0 and 1 use white text; every other theme uses black.
            if(themeIndex == 0 || themeIndex == 1){
                textPaint.setColor(Color.WHITE);
            }else{
                textPaint.setColor(Color.BLACK);
            }
            // Centred on the screen width, with the baseline at diameterY + offsetY = 126 dp, the
            // ring centre's height.
            canvas.drawText(context.getString(R.string.g_6)
                    , (getResources().getDisplayMetrics().widthPixels - textPaint.measureText(context.getString(R.string.g_6))) / 2
                    , dpToPx(diameterY + offsetY)
                    , textPaint);
        }
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public void setDataWithFlag(List<Integer> c, List<Float> d, boolean showValues) {
        setDataWithFlags(c, d, showValues, false);
    }

    public void setDataWithFlags(List<Integer> c, List<Float> d, boolean showValues, boolean showLabels) {
        setDataWithOptions(c, d, showValues, showLabels, false);
    }

    /**
     * Nothing here redraws; titleList must be set before a draw with showLabels true, because
     * drawLabel reads it at each index.
     */
    public void setDataWithOptions(List<Integer> c, List<Float> d, boolean showValues, boolean showLabels, boolean showCenterDot) {
        colors = c;
        percents = d;
        this.showValues = showValues;
        this.showLabels = showLabels;
        this.showCenterDot = showCenterDot;
    }

    /**
     * Degrees, clockwise; -90 points straight up, so the first slice starts at the top.
     */
    public float startAngle = -90, sweepAngle = -90;

    //绘制椭圆扇形 这里扇形计算以矩形形状为基准
    private void drawSector(Canvas canvas, int i) {
        //计算绘制角度
        if (percents != null) {
            // With percents null, sweepAngle keeps its previous value, which is -90 before any
            // slice.
            sweepAngle = percentToAngle(percents.get(i));
        }
        // The separate layer holds only this wedge, so the DST_OUT circle erases the centre of
        // this wedge without touching slices already drawn on the canvas.
        canvas.saveLayer(outerRect, null, Canvas.ALL_SAVE_FLAG);
        // useCenter true makes a filled pie wedge from the centre out to the 96 dp edge.
        canvas.drawArc(outerRect, startAngle, sweepAngle, true, arcPaint);
        // 挖空中心圆形成环
        arcPaint.setXfermode(labelXfermode);
        canvas.drawCircle(dpToPx(diameterX + offsetX * 2 + ringOffsetX), dpToPx(diameterY + offsetX * 2 + offsetY), dpToPx(centerDotRadius), arcPaint);
        arcPaint.setXfermode(null);
        // Restoring composites the layer, leaving only the ring segment of the wedge.
        canvas.restore();
        if (showLabels) {
            drawLabel(canvas, i);
        }
        // Advanced after drawLabel, which needs this slice's own start angle.
        startAngle += sweepAngle;
    }

    public int pxToDp(float px) {
        // Rounds half up; 1080 px at density 3 gives 360.
        return (int) (px / displayMetrics.density + 0.5f);
    }

    public void initViews() {
        resources = context.getResources();
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(32);
        textPaint.setAntiAlias(true);
        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Centres the 192 dp chart square across the screen: a 360 dp wide screen gives (360 -
        // 192) / 2 = 84.
        ringOffsetX = (pxToDp(wm.getDefaultDisplay().getWidth()) - diameterX * 2) / 2;

        arcPaint.setColor(getResources().getColor(R.color.colorRed));
        arcPaint.setStrokeWidth(dpToPx(offsetX));
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);

        outerRect = new RectF(dpToPx(offsetX + ringOffsetX),
                dpToPx(offsetX + offsetY),
                dpToPx(diameterX + outerRadius + offsetX * 2 + ringOffsetX),
                dpToPx(diameterY + outerRadius + offsetX * 2 + offsetY));
        innerRect = new RectF(dpToPx(offsetX + ringOffsetX + (outerRadius - innerRadius)),
                dpToPx(offsetX + offsetY + (outerRadius - innerRadius)),
                dpToPx(diameterX + innerRadius + offsetX * 2 + ringOffsetX),
                dpToPx(diameterY + innerRadius + offsetX * 2 + offsetY));

        labelXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    public RingView(Context context, @Nullable AttributeSet attrs) {
        // context is stored before initViews, which reads it for resources, the window manager and
        // the display metrics that dpToPx and pxToDp need.
        super(context, attrs);
        this.context = context;
        themeHelper = new AppPreferences(context);
        initViews();
    }

    private void drawCenterDotHighlight(Canvas canvas) {
        arcPaint.setColor(resources.getColor(R.color.colorRed));
        // A 1 dp red dot at the ring centre, drawn after every slice so it sits on top.
        canvas.drawCircle(dpToPx(diameterX + offsetX * 2 + ringOffsetX), dpToPx(diameterY + offsetX * 2 + offsetY), dpToPx(1), arcPaint);
    }

    public int dpToPx(float dp) {
        return (int) (dp * displayMetrics.density + 0.5f);
    }


    private float percentToAngle(float value) {
        // Percent to degrees: 25 becomes 90.
        return value * 3.6f;
    }

    /**
     * 绘制扇形的引出线与标签
     *
     * @param canvas
     */
    private void drawLabel(Canvas canvas, int index) {

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(resources.getColor(R.color.colorTransparent));
        arcPaint.setStrokeWidth(dpToPx(1));
        canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, arcPaint);
        // anglePoints is cleared at the start of each draw, so index lookups line up with the
        // slices.
        addArcPoint(innerRect, startAngle, sweepAngle / 2, anglePoints);
        // End of the half-sweep arc added above, i.e. this slice's midpoint on the 80 dp circle.
        Point fillet = anglePoints.get(index);
        arcPaint.setColor(resources.getColor(R.color.colorWhite));
        // When the average of this and the previous percent is under 5, the leader alternates:
        // from the reset state (15, 0.26) it goes to 29, 0.44, then 15, 0.24, then 29, 0.42, so
        // neighbouring labels are staggered.
        if ((lastPercent / 2f + percents.get(index) / 2f) < 5) {
            if (labelSide == 1) {
                labelLength += 14;
                labelRatio += 0.18f;
                labelSide = 2;
            } else {
                labelLength -= 14;
                labelRatio -= 0.20f;
                labelSide = 1;
            }
        } else {
            labelLength = 15;
            labelRatio = 0.26f;
            labelSide = 1;
        }

        // The anchor's offset from the ring centre, scaled by 1 + labelRatio, so the elbow lies
        // farther out on the same ray; at ratio 0.26 an 80 dp anchor maps to 100.8 dp from the
        // centre.
        float rangeX = (fillet.x - dpToPx(ringOffsetX + outerRadius)) * (labelRatio + 1);
        float rangeY = (fillet.y - dpToPx(offsetY + outerRadius)) * (labelRatio + 1);
        // Two segments for drawLines: anchor to elbow, then elbow to a horizontal end point.
        float[] pts = new float[8];
        pts[0] = fillet.x;
        pts[1] = fillet.y;
        pts[2] = dpToPx(ringOffsetX + outerRadius) + rangeX;
        pts[3] = dpToPx(offsetY + outerRadius) + rangeY;
        pts[4] = dpToPx(ringOffsetX + outerRadius) + rangeX;
        pts[5] = dpToPx(offsetY + outerRadius) + rangeY;
        // Anchors right of the centre get left-aligned text running right, the rest right-aligned
        // text running left; the horizontal run is labelLength dp.
        if (fillet.x >= dpToPx(ringOffsetX + outerRadius)) {
            arcPaint.setTextAlign(Paint.Align.LEFT);
            pts[6] = dpToPx(ringOffsetX + outerRadius) + rangeX + dpToPx(labelLength);
        } else {
            arcPaint.setTextAlign(Paint.Align.RIGHT);
            pts[6] = dpToPx(ringOffsetX + outerRadius) + rangeX - dpToPx(labelLength);
        }
        pts[7] = dpToPx(offsetY + outerRadius) + rangeY;
        arcPaint.setColor(resources.getColor(colors.get(index)));
        canvas.drawLines(pts, arcPaint);
        arcPaint.setTextSize(dpToPx(labelTextSize));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(0);
        // The baseline drops a third of the text size below the line end, so the text sits roughly
        // centred on it.
        canvas.drawText(titleList.get(index) + " " + String.valueOf(percents.get(index)) + "%", pts[6], pts[7] + dpToPx(labelTextSize) / 3, arcPaint);
        // Kept for the next slice's crowding test.
        lastPercent = percents.get(index);
    }

    /**
     * Builds the arc as a path and takes the position at its full measured length, i.e. the arc's
     * end point; with half the sweep passed in, that is the slice midpoint. tan is null, so only
     * the position is read, rounded to whole pixels.
     */
    private void addArcPoint(RectF rect, float startAngle, float sweepAngle, List<Point> points) {
        Path path = new Path();
        path.addArc(rect, startAngle, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float len = 0;
        float[] coords = new float[]{0, 0};
        float[] tan = null;
        len = (pathMeasure.getLength()/1);
        pathMeasure.getPosTan(len, coords, tan);
        float x = coords[0];
        float y = coords[1];
        points.add(new Point(Math.round(x), Math.round(y)));
    }
}
