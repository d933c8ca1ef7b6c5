/*
 * Draws one dot per page of the attached ViewPager's adapter, joined by line segments and coloured
 * by the current page. setViewPager must come before create, which reads the current item,
 * registers a page-change listener that updates current and redraws, and requests layout. The page
 * count is read from the adapter on every draw through getPoints, so count changes show on the
 * next redraw. onMeasure sizes the height to fit one dot, and the width comes from the layout.
 */
package com.belsaren.health.project.tool.control.dotLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Step indicator for a ViewPager: one dot per page, joined by lines. Dots and lines up to the
 * current page are in the theme colour, the rest grey; it follows page changes.
 */
public class DotLineViewPager extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DotPoint> points = new ArrayList<>();
    private ViewPager viewPager;
    private float pointRadius;
    /**
     * Dots and segments with an index up to and including this one get selectColor.
     */
    private int current = 0;
    private int selectColor;
    private int normalColor;

    public DotLineViewPager(Context context) {
        this(context, null);
    }

    public DotLineViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotLineViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pointRadius = getResources().getDimension(R.dimen.padding_5);
        selectColor = getResources().getColor(R.color.theme_color);
        normalColor = getResources().getColor(R.color.color_dddddd);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * @param radius dot radius in dp
     */
    public void setPointRadius(int radius) {
        // Converts dp to px with the display density, so 4 at density 2.75 gives 11 px. It neither
        // re-measures nor redraws by itself.
        this.pointRadius = radius * getResources().getDisplayMetrics().density;
    }

    /**
     * Reads the page count and current page from the ViewPager and starts following it.
     */
    public void create() {
        if (viewPager == null) {
            return;
        }
        current = viewPager.getCurrentItem();
        // Every call to create adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // A re-layout is needed so onMeasure picks up the current pointRadius for the height.
        requestLayout();
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, and no dots are drawn.
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    /**
     * Dot centres across the width, first and last inset by the radius.
     */
    public List<DotPoint> getPoints() {
        // The same list instance is rebuilt on every call, including each draw, so a returned list
        // does not stay stable for callers.
        points.clear();
        int count = getCount();
        float y = getHeight() / 2f;
        float span = getWidth() - 2 * pointRadius;
        for (int i = 0; i < count; i++) {
            DotPoint p = new DotPoint();
            // Example: width 300, radius 10 and 3 pages give a span of 280 and x of 10, 150 and
            // 290. A single page is centred, which also avoids dividing by count - 1 = 0.
            p.X = count == 1 ? getWidth() / 2f : pointRadius + span * i / (count - 1);
            p.Y = y;
            p.radius = pointRadius;
            points.add(p);
        }
        return points;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the dot diameter rounded up plus vertical padding, resolved against
        // the parent's spec. The dots themselves are centred on the full height.
        int h = resolveSize((int) Math.ceil(pointRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<DotPoint> ps = getPoints();
        // Segments are half a radius thick. The paint keeps its default fill style, so the circles
        // are solid.
        paint.setStrokeWidth(pointRadius / 2f);
        for (int i = 0; i < ps.size(); i++) {
            DotPoint p = ps.get(i);
            // The segment leading into dot i takes dot i's colour, so the segment that reaches the
            // current page is also selected.
            paint.setColor(i <= current ? selectColor : normalColor);
            if (i > 0) {
                DotPoint prev = ps.get(i - 1);
                // The segment is drawn before its dot so the dot covers the segment's end.
                canvas.drawLine(prev.X, prev.Y, p.X, p.Y, paint);
            }
            canvas.drawCircle(p.X, p.Y, p.radius, paint);
        }
    }
}
