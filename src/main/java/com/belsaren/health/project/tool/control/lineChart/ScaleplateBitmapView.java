/*
 * Draws a horizontal gauge: an optional background image, scaled to fill the width between side
 * margins and sitting on the bottom edge, plus a pointer image and a dashed vertical line at the
 * position of value between satrtValue and stopValue. Callers store resource ids and values
 * through the setters, then call notifyDataSetChanged to redraw. onDraw first derives
 * horizontalPadding from the pointer image, because both the background scaling and the pointer
 * position use it. setBg then sets drawHeight, which is the length of the dashed line.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.belsaren.health.project.R;

/**
 * Title: 标尺
 * Description: 
 * 标尺样式
 * 按 value 在 satrtValue 与 stopValue 之间的位置绘制指针和虚线，
 * 超出范围的 value 会被限制在范围内
 */
public class ScaleplateBitmapView extends View {

	private PaintFlagsDrawFilter pfd;
	private Paint bgPaint;
	
	/** 背景样式 */
	private int bgBitMap = 0;
	/** 指针样式 */
	private int signBitMap = 0;
	/** 表盘起始值 */
	private int satrtValue = 0;;
	/** 表盘终点值 */
	private int stopValue = 0;
	/** 设置表盘指针的值 */
	private int value = 0;
	/** 设置画笔的颜色 */
	private int paintColor = getResources().getColor(R.color.color_e2e2e2);
	/** 样式贴图的偏移量 */
	private float horizontalPadding;
	/** 绘制虚线范围（高） */
	private float drawHeight = 0;

	/** 指针的缩放比 */
	float scale = 1;

	public ScaleplateBitmapView(Context context) {
		super(context);
		init();
	}

	public ScaleplateBitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ScaleplateBitmapView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * 初始化方法
	 */
	private void init() {
		bgPaint = new Paint();
		bgPaint.setStrokeWidth(getResources().getDimension(R.dimen.padding_1));
		// Dashes are 6 px long with 6 px gaps, starting at phase 0; the same paint also draws both
		// bitmaps.
		PathEffect effect = new DashPathEffect(new float[]{6,6},0);
		bgPaint.setPathEffect(effect);//设置虚线
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Style.FILL);
		// Set on the canvas in onDraw so that scaled bitmaps are drawn filtered and anti-aliased.
		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(pfd);
		bgPaint.setColor(paintColor);
		Bitmap bitmap = null;
		if (signBitMap != 0) {
			bitmap = BitmapFactory.decodeResource(getResources(), signBitMap);
			// Half the pointer width, using integer division (a 21 px image gives 10), so the
			// pointer image stays inside the view at both ends of the scale.
			horizontalPadding = bitmap.getWidth() / 2;
		} else {
			horizontalPadding = 0;
		}
		// Must run before initPointer because setBg sets drawHeight; without a background,
		// drawHeight keeps its last value, which starts at 0.
		if (bgBitMap != 0) {
			setBg(canvas, bgBitMap);
		}
		// A value of exactly 0 draws no pointer, and an empty range is skipped so the rate never
		// divides by zero.
		if (value != 0) {
			if((stopValue-satrtValue) != 0){
				initPointer(canvas, bitmap);
			}
		}
	}

	/**
	 * 绘制指针的方法
	 */
	private void initPointer(Canvas canvas, Bitmap bitmap) {
		// Clamping writes back to the field, so an out-of-range value stays clamped for later
		// draws.
		if (value < satrtValue) {
			value = satrtValue;
		}
		if (value > stopValue) {
			value = stopValue;
		}
		float rate = (float) (value - satrtValue) / (stopValue - satrtValue);
		// Maps the rate into the padded width, e.g. range 0..100, value 25, width 400 and padding
		// 10 give 0.25 * 380 + 10 = 105.
		float x = rate * (getWidth() - 2*horizontalPadding) + horizontalPadding;
		if (null != bitmap) {
			setBitmap(canvas, x, 0, bitmap);
		}
		canvas.drawLine(x, 0, x, drawHeight, bgPaint);
	}

	/**
	 * 绘制指针的图片
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 * @param bitmap
	 */
	private void setBitmap(Canvas canvas, float x, float y, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		// Shifts left by half the unscaled width so the image is centred on x when scale is 1.
		matrix.postTranslate(x - horizontalPadding, y);
		canvas.drawBitmap(bitmap, matrix, bgPaint);
	}
	
	/**
	 * 表盘背景图片
	 * 
	 * @param canvas
	 * @param id
	 */
	private void setBg(Canvas canvas, int id){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
		Matrix matrix = new Matrix();
		// Fits the image to the width between the margins, e.g. view 400, padding 10 and image 190
		// give 2.0; using one factor on both axes keeps the aspect ratio.
		float scale_bg = (getWidth() - horizontalPadding * 2) / (float) bitmap.getWidth();
		matrix.postScale(scale_bg, scale_bg); // 长和宽放大缩小的比例
		// Places the scaled image so its bottom edge meets the bottom of the view.
		matrix.postTranslate(horizontalPadding, getHeight() - bitmap.getHeight() * scale_bg);
		// 虚线终点停在背景图底部以上按比例计算的位置
		drawHeight = getHeight() - bitmap.getHeight() * 0.17322835f * scale_bg;
		canvas.drawBitmap(bitmap, matrix, bgPaint);
	}
	/**
	 * 刷新
	 */
	public void notifyDataSetChanged() {
		// The setters only store values, so call this after them to redraw.
		invalidate();
	}

	public void setBgBitMap(int bgBitMap) {
		this.bgBitMap = bgBitMap;
	}

	public void setSignBitMap(int signBitMap) {
		this.signBitMap = signBitMap;
	}

	public void setSatrtValue(int satrtValue) {
		this.satrtValue = satrtValue;
	}

	public void setStopValue(int stopValue) {
		this.stopValue = stopValue;
	}

	/**
	 * 设置要显示的值
	 * 
	 * @param value
	 */
	public void setValue(int value) {
		this.value = value;
	}

	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}
}
