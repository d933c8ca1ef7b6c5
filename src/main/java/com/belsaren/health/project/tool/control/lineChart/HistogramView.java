/*
 * Draws a bar chart of Histogram items: each bar sits in a slot chosen by its position, over four
 * dashed gridlines labelled in chart units. Every onDraw calls initBackground first, which
 * recomputes spacing, the axis ceiling and the two scale factors from the current size and data.
 * initPointer then reuses those fields to place a rounded value bubble over the bar under the last
 * touch. onTouchEvent only records the touch x and invalidates. setData replaces the list and
 * re-applies paint settings, so it is the call that picks up a new bar color.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.tool.adaptive.SizeAdaptive;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 *
 */
public class HistogramView extends View {

	private static final String TAG = "HistogramView";
	private Paint linePaint = new Paint();
	private Paint histogramPaint = new Paint();
	private Paint textPaint = new Paint();
	private List<Histogram> mList = new ArrayList<>();
	private int histogramColor = Color.TRANSPARENT;
	/**
	 * Pixels needed for all slots: n*(spaceWidth+valueWidth)+spaceWidth, rebuilt on every draw.
	 */
	private int horizontalLineLength = 0;
	/**
	 * Top of the value axis in chart units, rounded up from the largest bar value.
	 */
	private int verticalLineHight = 0;
	/**
	 * Chart units per vertical pixel; a value v maps to v/hScalSize pixels.
	 */
	private float hScalSize = 1;
	/**
	 * Horizontal divisor; above 1 only when the slots are wider than the view.
	 */
	private float wScalSize = 1;
	private float spaceWidth = 50;
	/**
	 * Bar width in pixels; it is also the stroke width before scaling.
	 */
	private int valueWidth = 10;

	private Paint bgPaint;
	private Paint bgTextPaint;

	private Paint pointPaint;
	private boolean isPoint = true;
	/**
	 * Prefix put before the value in the tooltip bubble.
	 */
	private String textTag = "次数 ";
	/**
	 * Number of slots the view width is split into, whatever the list size.
	 */
	private int maxNumber = 6;


	/**
	 * Last touch x; 0 means no touch yet, and initPointer then draws nothing.
	 */
	private float startX = 0;
	private float view_show_x;
	private boolean isStart;
	/**
	 * Extra offset added to the pointer x after scaling.
	 */
	private float x_change = 0;

	public HistogramView(Context context) {
		super(context);
		init();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		linePaint.setColor(Color.GRAY);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(2);

		histogramPaint.setAntiAlias(true);
		histogramPaint.setColor(histogramColor);

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.CENTER);


		bgPaint = new Paint();
		bgPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeWidth(1);
		DashPathEffect PathEffect = new DashPathEffect(new float[] { 6, 6 }, 0);
		bgPaint.setPathEffect(PathEffect);
		bgTextPaint = new Paint();
		bgTextPaint.setColor(getResources().getColor(R.color.color_C1C0C0));
		bgTextPaint.setStyle(Paint.Style.FILL);
		bgTextPaint.setTextSize(SizeAdaptive.dip2px(10));
		bgTextPaint.setAntiAlias(true);

		pointPaint = new Paint();
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setStrokeWidth(2);
		pointPaint.setColor(getResources().getColor(R.color.color_353535));
		pointPaint.setAntiAlias(true);
	}

	/**
	 * 画背景、计算比例
	 *
	 * @param canvas
	 */
	private void initBackground(Canvas canvas) {
		horizontalLineLength = 0;
		verticalLineHight = 0;
		float spaceWidth1 = 0;
		// All operands are ints, so the division truncates: width 1080 with 6 slots of 10 gives
		// (1080-60)/7 = 145.
		spaceWidth = (getWidth() - valueWidth * maxNumber) / (maxNumber + 1);
		float maxValue = 0;
		Log.d(TAG, "getWidth():" + getWidth() + "   spaceWidth:" + spaceWidth);
		for (Histogram histogram : mList) {
			spaceWidth1 = spaceWidth;
			Log.d(TAG, "histogram.spaceWidth:" + spaceWidth + "   histogram.valueWidth:" + valueWidth);
			horizontalLineLength = (int) (horizontalLineLength + spaceWidth1 + valueWidth);
			if (maxValue < histogram.value) {
				maxValue = histogram.value;
			}
		}
		horizontalLineLength = (int) (horizontalLineLength + spaceWidth1);

		// Rounds the axis up: max 5 gives 8, max 15 gives 20, max 45 gives (int)(3.25)*20 = 60.
		if (maxValue < 8) {
			verticalLineHight = 8;
		} else if (maxValue < 20) {
			verticalLineHight = 20;
		} else {
			verticalLineHight = (int) (maxValue / 20 + 1) * 20;
		}

		Log.d(TAG, "horizontalLineLength:" + horizontalLineLength);
		Log.d(TAG, "verticalLineHight:" + verticalLineHight);

		int width = getWidth();
		int hight = getHeight();

		Log.d(TAG, "width:" + width);
		Log.d(TAG, "hight:" + hight);


		// wScalSize is raised here when the bars overflow the width. When they fit, it is 1.
		if (width < horizontalLineLength) {
			wScalSize = (float) horizontalLineLength / width;
		} else {
			wScalSize = 1;
		}
		// Bars are drawn from the bottom, at verticalLineHight/hScalSize = height, up to
		// (verticalLineHight-value)/hScalSize.
		hScalSize = (float) verticalLineHight / hight;
		Log.d(TAG, "wScalSize:" + wScalSize);
		Log.d(TAG, "hScalSize:" + hScalSize);
		Log.d(TAG, "startX:" + 0);
		Log.d(TAG, "startY:" + 0);

		// 画虚线
		for (int i = 0; i < 4; i++) {
			int startPadding = 0;
			Path path = new Path();
			path.reset();
			int startY = (i * hight) / 4;
			path.moveTo(startPadding, hight - startY);
			path.lineTo(width, hight - startY);
			canvas.drawPath(path, bgPaint);



			canvas.drawText(String.valueOf((verticalLineHight * i / 4)), startPadding + SizeAdaptive.dip2px(6),
					hight - (startY + SizeAdaptive.dip2px(10)), bgTextPaint);

		}

		// 画线
		float pWidth = 0;
		for (Histogram histogram : mList) {

			Log.d(TAG, "pWidth1:" + pWidth);
			histogramPaint.setStrokeWidth(valueWidth / wScalSize);
			// Positions are 1-based here: with spaceWidth 145 and valueWidth 10, position 1 is
			// centred at 145+0+5 = 150.
			pWidth = spaceWidth * histogram.getPosition() + (histogram.getPosition() - (1)) * valueWidth + valueWidth / 2;
			Log.d(TAG, "pWidth2:" + pWidth);
			canvas.drawLine((pWidth) / wScalSize, (0 + verticalLineHight) / hScalSize, (pWidth) / wScalSize, (0 + verticalLineHight - histogram.value) / hScalSize,
					histogramPaint);

			textPaint.setTextSize(textPaint.getTextSize() / wScalSize);
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initBackground(canvas);
		if (isPoint) {
			initPointer(canvas, startX);
		}
	}

	/**
	 * 手势移动，画点
	 *
	 * @param canvas
	 */
	private void initPointer(Canvas canvas, Float startX) {
		// Also skips drawing before the first move or release.
		if (startX <= 0) {
			return;
		}
		Log.v("SimpleHistoryElectView", "startX=" + startX);

		// Maps touch x back into unscaled slot space, shifted by one spaceWidth.
		Float x = (startX - getPaddingLeft()) * wScalSize + spaceWidth;
		x += x_change;
		view_show_x = x;
		if (view_show_x < 0) {
			view_show_x = 0;
			x = 0f;
		}

		// Each slot is spaceWidth+valueWidth wide; a touch at 150 gives x = 295 and index 1
		// (295/155).
		int index = (int) (x / (spaceWidth + valueWidth));
		// A point exactly on a slot boundary belongs to the slot before it.
		if ((x) % (spaceWidth + valueWidth) == 0 && index >= 1) {
			index--;
		}

		boolean flag = false;
		Histogram histogram = null;
		for (int i = 0; i < mList.size(); i++) {
			histogram = mList.get(i);
			if (index == histogram.getPosition()) {
				flag = true;
				break;
			}
		}
		// Recentres on the bar: (1*155 - 5)/1 = 150, the same centre the bar was drawn at.
		x = ((index * (spaceWidth + valueWidth)) - valueWidth / 2) / wScalSize;
		// Draws only when some item has this position; otherwise nothing is drawn.
		if (flag) {

			if (isPoint) {
				pointPaint.setColor(getResources().getColor(R.color.color_353535));
				pointPaint.setStyle(Paint.Style.FILL);
				pointPaint.setTextSize(SizeAdaptive.dip2px(10));

				float textWidth = pointPaint.measureText(textTag + histogram.getValue()) + SizeAdaptive.dip2px(5);
				// The bubble spans from 35dp to 10dp above the top of the bar.
				canvas.drawRoundRect(new RectF(x - textWidth / 2, (verticalLineHight - histogram.value) / hScalSize - SizeAdaptive.dip2px(35), x + textWidth / 2,
						(verticalLineHight - histogram.value) / hScalSize - SizeAdaptive.dip2px(10)), SizeAdaptive.dip2px(4), SizeAdaptive.dip2px(4), pointPaint);
				Path path = new Path();
				// 为绘线设置定点
				path.moveTo(x - 10, (verticalLineHight - histogram.value) / hScalSize - SizeAdaptive.dip2px(10));
				path.lineTo(x + 10, (verticalLineHight - histogram.value) / hScalSize - SizeAdaptive.dip2px(10));
				path.lineTo(x, (verticalLineHight - histogram.value) / hScalSize - SizeAdaptive.dip2px(5));
				path.close();
				canvas.drawPath(path, pointPaint);
				// The value text is drawn in white over the filled bubble.
				pointPaint.setColor(getResources().getColor(R.color.white));
				pointPaint.setTextAlign(Align.CENTER);
				canvas.drawText(textTag + histogram.getValue(), x,
						(verticalLineHight - histogram.value) / hScalSize - SizeAdaptive.dip2px(22) - getPaddingBottom(), pointPaint);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isPoint) {
			return super.onTouchEvent(event);
		}
		// Returning true for every action keeps move and release events coming after the press.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:   //按下
				isStart = true;
				break;
			case MotionEvent.ACTION_MOVE:    //移动
				if (mList.size() != 0 && startX != event.getX()) {
					startX = event.getX();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:   //离开
				if (mList.size() != 0 && startX != event.getX()) {
					startX = event.getX();
					invalidate();
				}
				isStart = false;
				break;
			case MotionEvent.ACTION_CANCEL:   //无效
				break;
		}
		return true;
	}

	/**
	 * 设置文字大小
	 *
	 * @param textSize 文字大小
	 */
	public void setTextSize(float textSize) {
		this.textPaint.setTextSize(textSize);
	}

	/**
	 * 设置数据
	 *
	 * @param list 数据
	 */
	public void setData(List<Histogram> list) {
		// Copies the elements, so later additions to or removals from the caller's list do not
		// change the chart.
		this.mList.clear();
		this.mList.addAll(list);
		// Re-runs init so a color set through setHistogramColor reaches histogramPaint.
		init();
		invalidate();
	}

	/**
	 * Histogram对象
	 * 如：柱状值、值名称、位置
	 */
	public static class Histogram {
		private int value = 0;
		private String valueName = "ABC";
		private int position = 0;

		public Histogram() {
		}

		public Histogram(int value) {
			this.value = value;
		}

		public Histogram(int value, int position) {
			this.value = value;
			this.position = position;
		}

		public Histogram(int value, String valueName, int position) {
			this.value = value;
			this.valueName = valueName;
			this.position = position;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public String getValueName() {
			return valueName;
		}

		public void setValueName(String valueName) {
			this.valueName = valueName;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}

	public int getHistogramColor() {
		return histogramColor;
	}

	/**
	 * Stored only; it is applied to the paint on the next init, which setData triggers.
	 */
	public void setHistogramColor(int histogramColor) {
		this.histogramColor = histogramColor;
	}

	public int getMaxNumber() {
		return maxNumber;
	}

	/**
	 * Takes effect at the next redraw, when spaceWidth is recomputed.
	 */
	public void setMaxNumber(int maxNumber) {
		this.maxNumber = maxNumber;
	}
}
