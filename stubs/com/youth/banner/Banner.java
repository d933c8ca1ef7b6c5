/*
 * Shows one page at a time by switching page visibility inside this FrameLayout and draws the
 * indicator dots itself in dispatchDraw; unlike the library's Banner, which pages through a
 * ViewPager, this stub gives no swipe gesture and no slide animation between pages.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's carousel (com.youth.banner.Banner), only the members this app
 * calls: start() makes one page per element of the list through the loader, shows them one at a
 * time, moves to the next page every delay, and draws one indicator dot per page.
 */
public class Banner extends FrameLayout {

    private ImageLoaderInterface imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private int delayTime = 2000;
    private int indicatorGravity = Gravity.CENTER;
    private int current;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                show((current + 1) % pages.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** 5 left, 6 centre, 7 right (the library's indicator positions). */
    public Banner setIndicatorGravity(int type) {
        switch (type) {
            case 5:
                indicatorGravity = Gravity.LEFT;
                break;
            case 7:
                indicatorGravity = Gravity.RIGHT;
                break;
            default:
                indicatorGravity = Gravity.CENTER;
                break;
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        pages.clear();
        if (imageLoader != null) {
            for (Object image : images) {
                View page = imageLoader.createImageView(getContext());
                if (page == null) {
                    continue;
                }
                if (page.getParent() == null) {
                    addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                imageLoader.displayImage(getContext(), image, page);
                pages.add(page);
            }
        }
        show(0);
        if (pages.size() > 1) {
            postDelayed(turn, delayTime);
        }
        return this;
    }

    public int getCurrentItem() {
        return current;
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pages.size() > 1) {
            removeCallbacks(turn);
            postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = pages.size();
        if (n < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float r = 3 * density;
        float gap = 10 * density;
        float total = gap * (n - 1);
        float x0;
        if (indicatorGravity == Gravity.LEFT) {
            x0 = gap;
        } else if (indicatorGravity == Gravity.RIGHT) {
            x0 = getWidth() - gap - total;
        } else {
            x0 = (getWidth() - total) / 2f;
        }
        float y = getHeight() - 8 * density;
        for (int i = 0; i < n; i++) {
            dotPaint.setColor(i == current ? Color.WHITE : Color.argb(0x88, 0xff, 0xff, 0xff));
            canvas.drawCircle(x0 + gap * i, y, r, dotPaint);
        }
    }
}
