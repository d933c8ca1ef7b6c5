/*
 * Horizontal view that records its size on layout and, on each draw, divides the width into
 * totalAmount equal slots before calling initPointer, which loops over those slots. It holds a
 * list of strings and two paints set up from color and dimension resources in init.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滑动
 */

public class HorizontalSlideView extends View {
	private Paint pointPaint = new Paint();
	private Paint bgPaint = new Paint();
	/**
	 * Filled in by onSizeChanged; both are 0 until the first layout.
	 */
	private float height, width;

	// 每项宽度
	private float per_width = 1;

	private int totalAmount = 5;

	// 圆心半径
	private float circleRadius = getResources().getDimension(R.dimen.padding_10);
	private float pivot = 0;

	public List<String> getStringList() {
		return stringList;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setStringList(List<String> stringList) {
		this.stringList = stringList;
	}

	private List<String> stringList = new ArrayList<>();

	public HorizontalSlideView(Context context) {
		super(context);
		init();
	}

	public HorizontalSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		pointPaint.setColor(getResources().getColor(R.color.color_e2e2e2));
		pointPaint.setAntiAlias(true);
		pointPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));


		bgPaint.setColor(getResources().getColor(R.color.theme_color));
		bgPaint.setAntiAlias(true);
		bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_0_33));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.height = h;
		this.width = w;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Recomputed each draw: a width of 1000 with 5 items gives 200 per slot.
		per_width = width / totalAmount;
		initPointer(canvas);
	}

	private void initPointer(Canvas canvas) {
		for (int i = 0; i < totalAmount; i++) {
		}
	}

	private void initPointerItem(Canvas canvas, int i) {

	}
}
