/*
 * Draws a stepped horizontal slider on a canvas: a gray base line with one dot per label,
 * theme-coloured segments and dots for the steps already passed, the labels above the line, and a
 * round thumb on the current index. The constructor builds the circle bitmaps and paints.
 * onMeasure fixes the height and derives stepWidth from the width and label count. Both onDraw and
 * updateProgress place things with stepWidth plus one dot width per step. Touches move the index
 * and redraw, and the listener hears the index only on lift. setLabels must run before measuring
 * or drawing, because labels starts null.
 */
package com.teltenex.calculator.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.teltenex.calculator.R;
import com.teltenex.calculator.skin.SkinManager;

import java.util.ArrayList;

import app.common.StatusBarUtils;

public class CustomSeekBar extends View {
	// 上次手指按下的位置
	private int downX = 0, downY = 0;
	// 上次手指抬起的位置
	private int upX = 0, upY = 0;
	// 移动时连续的X和Y
	private int moveX = 0, moveY = 0;

	int themeColor;
	private float scale = 0;

	// 两个分割点之间的距离
	private int stepWidth = 0;
	/**
	 * Replaced in onMeasure by half of stepWidth, so 100 only holds before the first measure.
	 */
	private int halfStep = 100;

	/**
	 * Index 0 is the theme colour for passed segments and dots, and index 1 is the gray for the
	 * base line.
	 */
	private int[] colors;

	// 当前所处的进度。根据当前进度，状态也会有所不同
	private int progress = 2;

	/**
	 * Overwritten in the constructor with half the thumb bitmap height, which is 15 for the 30px
	 * thumb.
	 */
	private int thumbRadius = 38;
	private int labelOffset = 60;
	private int textSize;
	private int padding;

	/**
	 * After onMeasure this is the drawing width, the measured width less thumbRadius / 2, and not
	 * the reported width.
	 */
	private int width;
	/**
	 * Always 50dp, whatever height the parent offers.
	 */
	private int height;

	// 中文标签
	private ArrayList<String> labels;
	float density;

	/**
	 * Draws into cacheBitmap, a fixed 900x900 bitmap that onDraw paints at the origin on each
	 * frame.
	 */
	private Canvas cacheCanvas;

	private Paint linePaint, textPaint, thumbPaint;

	private Bitmap cacheBitmap, thumbBitmap, dotBitmap, selectedDotBitmap;

	public CustomSeekBar(Context context) {
		this(context, null);
	}

	public void setLabels(ArrayList<String> labels) {
		if (labels != null) {
			this.labels = labels;
		} else {
			String values[] = { "低", "中", "高" };
			this.labels = new ArrayList<String>();
			for (int i = 0; i < values.length; i++) {
				this.labels.add(values[i]);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 清空画板
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.FILL);
		// setColor also sets alpha, so setAlpha has to come after it to take effect.
		linePaint.setAlpha(0);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(),
				linePaint);

		canvas.drawBitmap(cacheBitmap, 0, 0, null);

		// 画统一底纹
		linePaint.setAlpha(255);
		linePaint.setColor(colors[1]);
		// The base line runs from thumbRadius to half a dot short of the drawing width, at two
		// thirds of the view height.
		canvas.drawLine(thumbRadius, height * 2 / 3, width - thumbRadius
				- (int) selectedDotBitmap.getWidth() / 2, height * 2 / 3,
				linePaint);

		// 依次画状态条，位置在底纹上
		for (int i = 0; i < labels.size(); i++) {
			// 越过的地方用主题色
			if (i < progress) {
				linePaint.setColor(colors[0]);
				// A passed segment starts at the right edge of dot i and spans stepWidth to the
				// next dot. With a 15px thumb half, 18px dots and stepWidth 502, segment 0 runs
				// from 33 to 535, and dot 1 starts at 535.
				canvas.drawLine((int) thumbBitmap.getWidth() / 2 + stepWidth
						* i + selectedDotBitmap.getWidth()
						* (i + 1), height * 2 / 3, (int) thumbBitmap.getWidth() / 2 + stepWidth
						* i + selectedDotBitmap.getWidth()
						* (i + 1) + stepWidth, height * 2 / 3, linePaint);
				// 画进度点
				canvas.drawBitmap(selectedDotBitmap, (int) thumbBitmap.getWidth() / 2 + stepWidth * i + i * selectedDotBitmap.getWidth(), height * 2 / 3 - selectedDotBitmap.getHeight() / 2, linePaint);

			} else {
				linePaint.setAlpha(255);
				// The last dot is anchored to the right edge rather than to the step formula, so
				// rounding in stepWidth cannot push it off the line.
				if (i == labels.size() - 1) {
					canvas.drawBitmap(dotBitmap, width - selectedDotBitmap.getWidth() - thumbRadius / 2, height * 2 / 3 - dotBitmap.getHeight() / 2, linePaint);
				} else {
					canvas.drawBitmap(dotBitmap, (int) thumbBitmap.getWidth() / 2 + stepWidth * i + i * selectedDotBitmap.getWidth(), height * 2 / 3 - dotBitmap.getHeight() / 2, linePaint);
				}
			}
			// Labels sit labelOffset above the line. The last one is placed from the right edge
			// less half the text size, and the other labels are nudged left by 3 or 2 density
			// units.
			if (i == labels.size() - 1) {
				canvas.drawText(labels.get(i), width - selectedDotBitmap.getWidth() - thumbRadius / 4 - textSize / 2 + density * 2, height * 2 / 3 - labelOffset, textPaint);
			} else if (i == labels.size() - 2) {
				canvas.drawText(labels.get(i), (int) thumbBitmap.getWidth() / 2 + stepWidth * i + i * selectedDotBitmap.getWidth() - density * 3, height * 2 / 3 - labelOffset, textPaint);
			} else {
				canvas.drawText(labels.get(i), (int) thumbBitmap.getWidth() / 2 + stepWidth * i + i * selectedDotBitmap.getWidth() - density * 2, height * 2 / 3 - labelOffset, textPaint);
			}
		}
		// 画拖动块
		if (progress == labels.size() - 1) {
			canvas.drawBitmap(thumbBitmap, width - selectedDotBitmap.getWidth() - thumbRadius / 2 - (int) thumbBitmap.getWidth() / 4, height * 2 / 3 - thumbRadius, thumbPaint);
		} else {
			canvas.drawBitmap(thumbBitmap, (int) thumbBitmap.getWidth() / 2 + stepWidth * progress + progress * selectedDotBitmap.getWidth() - (int) thumbBitmap.getWidth() / 4, height * 2 / 3 - thumbRadius, thumbPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		width = sizeWidth;
		scale = Math.max(sizeWidth / 1080, sizeHeight / 1920);

		height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));

		// The full spec width is reported before width is reduced, so only the drawing area
		// shrinks.
		setMeasuredDimension(width, height);

		// 绘制宽度留出半个拖动块的余量
		width -= thumbRadius / 2;
		int itemNums = labels.size();
		// The divisor is itemNums - 1, so at least two labels are needed. A 1080px spec with three
		// labels gives (1073 - 54 - 15) / 2 = 502.
		stepWidth = (width - itemNums * dotBitmap.getWidth() - (int) thumbBitmap.getWidth() / 2) / (itemNums - 1);
		halfStep = stepWidth / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking the drag, and the request is released on
			// ACTION_UP.
			this.getParent().requestDisallowInterceptTouchEvent(true);

			downX = (int) event.getX();
			downY = (int) event.getY();

			updateProgress(downX, downY);

			break;
		case MotionEvent.ACTION_MOVE:
			this.getParent().requestDisallowInterceptTouchEvent(true);

			moveX = (int) event.getX();
			moveY = (int) event.getY();
			updateProgress(moveX, moveY);

			break;
		case MotionEvent.ACTION_UP:
			this.getParent().requestDisallowInterceptTouchEvent(false);

			upX = (int) event.getX();
			upY = (int) event.getY();

			updateProgress(upX, upY);

			// The listener is told only on lift, so a drag redraws many times but reports once.
			touchListener.onProgress(progress);

			break;
		}
		// Returning true for every event keeps the move and up events coming after the down.
		return true;
	}

	/**
	 * The value is used as given and the listener is not called.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	private ProgressListener touchListener;

	public interface ProgressListener {
		public void onProgress(int progress);
	}

	public void setResponseOnTouch(ProgressListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * Fills a transparent ARGB bitmap with one anti-aliased circle whose diameter is the smaller
	 * side, centred in the bitmap.
	 */
	private Bitmap createCircleBitmap(int bitmapWidth, int bitmapHeight, int color) {
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		Canvas c = new Canvas(bitmap);
		c.drawCircle(bitmapWidth / 2, bitmapHeight / 2, Math.min(bitmapWidth / 2, bitmapHeight / 2), p);
		return bitmap;
	}

	private void updateProgress(int x, int y) {
		// Rounds up from a third of a step past a dot, a step being stepWidth plus one dot width.
		// With stepWidth 502 and 18px dots, x 346 gives (346 + 173) / 520 = 0 and x 347 gives 1.
		// The index is kept within the labels. Anything right of the drawing width snaps to the
		// last label.
		if (x <= width - thumbRadius / 2) {
			int step = stepWidth + selectedDotBitmap.getWidth();
			progress = Math.max(0, Math.min(labels.size() - 1, (x + step / 3) / step));
		} else {
			progress = labels.size() - 1;
		}

		invalidate();
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		themeColor = SkinManager.getInstance().getColor("white_mian_color", R.color.white_mian_color);
		density = StatusBarUtils.getDensity(context);
		colors = new int[] { themeColor, 0xffd4d5d8 };
		progress = 0;
		cacheBitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas();
		cacheCanvas.setBitmap(cacheBitmap);
		thumbBitmap = createCircleBitmap(30, 30, themeColor);
		dotBitmap = createCircleBitmap(18, 18, Color.parseColor("#d4d5d8"));
		selectedDotBitmap = createCircleBitmap(18, 18, themeColor);
		// These must follow the bitmap creation, since labelOffset (15 + 10 = 25) depends on
		// thumbRadius, which depends on the thumb bitmap.
		thumbRadius = thumbBitmap.getHeight() / 2;
		labelOffset = thumbRadius + 10;
		textSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, getResources().getDisplayMetrics()));
		padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()));
		linePaint = new Paint(Paint.DITHER_FLAG);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(4 * density);
		textPaint = new Paint(Paint.DITHER_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.BLACK);
		thumbPaint = new Paint(Paint.DITHER_FLAG);
		thumbPaint.setAntiAlias(true);
	}
}
