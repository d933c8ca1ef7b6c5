/*
 * Shows a looping image banner on a ViewPagerCopy and slides an indicator bar across its track as
 * pages scroll. setImageUrlData copies the items and builds a PagerAdapter whose bind callback
 * asks the ImageLoader to fill each page, so the loader must be set before pages bind.
 * startAutoPlay runs a background thread that, every delayTime ms while drawFlag holds, posts
 * message 0 to the handler, which then advances the pager one page. Touching the pager clears
 * drawFlag to pause, and lifting or cancelling the touch starts auto play again.
 */
package com.belsaren.health.project.tool.control.combination.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

public class ClothesBannerView extends LinearLayout {

    Context context;
    int delayTime = 5000;//切换延迟 毫秒
    View bannerView;//滚动条
    RelativeLayout bannerRl;//滚动条
    ViewPagerCopy bannerVp;//Viewpage

    private PagerAdapter mAdapter;
    Thread threadAutoPlay;
    ImageLoader imageLoader;
    OnItemClickListener onItemClickListener;
    int indicatorGravity = 0;//指示器位置 left center right

    /**
     * A copy owned by the banner; setImageUrlData replaces its contents instead of keeping the
     * caller's list.
     */
    List<Object> imageUrlData = new ArrayList<>();
    /**
     * Shared by the UI thread and the auto-play thread; clearing it ends the thread's loop after
     * its current sleep.
     */
    boolean drawFlag = true;
    /**
     * Built without an explicit Looper, so it uses the looper of the thread that constructs the
     * view, and the page advance runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                bannerVp.setCurrentItem(bannerVp.getCurrentItem() + 1);
            }
        }
    };

    public interface OnItemClickListener {
        void OnClickItemListener(Object holder, int position);
    }

    /**
     * Loads one item into a page's ImageView, and is called each time the adapter binds a page.
     */
    public interface ImageLoader {
        void displayImage(Context context, Object object, ImageView imageView);
    }

    public ClothesBannerView(Context context) {
        this(context, null);
    }

    public ClothesBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClothesBannerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initDate() {
        // Holds 0 to n-1 so that the adapter's real count equals the item count.
        List<Integer> pageIndexes = new ArrayList<>();
        for (int j = 0; j < imageUrlData.size(); j++) {
            pageIndexes.add(j);
        }
        // Six page views are cached and reused in turn, chosen by page position modulo 6.
        mAdapter = new PagerAdapter(6);
        mAdapter.setOnItemClickListener(new com.belsaren.health.project.module.controller.adapter.OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object holder, int position) {
                // The adapter has already reduced position modulo the item count, so it indexes
                // imageUrlData directly.
                imageLoader.displayImage(context, imageUrlData.get(position), ((PagerAdapter.ViewHolder)holder).banner_img);
            }
        });

        mAdapter.setTextList(pageIndexes);
        bannerVp.setAdapter(mAdapter);

        bannerVp.addOnPageChangeListener(new ViewPagerCopy.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager is at rest, so the margin is left as it is.
                if (positionOffset != 0) {
                    // Free travel of the bar, which is the track width minus the bar width.
                    float shuiping_kedong = bannerRl.getWidth() - bannerView.getWidth();
                    RelativeLayout.LayoutParams params_bot = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();

                    // Example: with travel 200 and offset 0.25, the margin is 50 from page 0 and
                    // 150 from any other page.
                    if (position == 0) {
                        //    0   >
                        params_bot.setMargins((int) (shuiping_kedong * positionOffset), 0, 0, 0);
                    } else {
                        //    <     1
                        params_bot.setMargins((int) (shuiping_kedong * (1 - positionOffset)), 0, 0, 0);
                    }
                    bannerView.setLayoutParams(params_bot);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bannerVp.setOnTouchEventListener(new ViewPagerCopy.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN://0
                        // Pauses page advances while a finger is down.
                        drawFlag = false;
                        break;
                    case MotionEvent.ACTION_MOVE://2
                        break;
                    case MotionEvent.ACTION_UP://1
                    case MotionEvent.ACTION_CANCEL://3
                        startAutoPlay();
                        break;
                    default:
                        break;
                }
            }
        });

        // Starts deep in the adapter's endless range, so the user can also swipe backwards from
        // the first page shown.
        bannerVp.setCurrentItem(100);
    }

    public List<Object> getImageUrlData() {
        return imageUrlData;
    }

    public void setImageUrlData(List<Object> imageUrlData) {
        this.imageUrlData.clear();
        // Clearing and refilling the list keeps the same list object that getImageUrlData returns.
        this.imageUrlData.addAll(imageUrlData);
        initDate();
    }

    /**
     * Synchronized with the thread's exit block. A start call finds either a running thread and
     * reuses it, or null and creates one. A start that arrives while the old thread is finishing
     * is kept, because the exit block restarts playback when drawFlag is set again.
     */
    public synchronized void startAutoPlay() {
        drawFlag = true;
        if (threadAutoPlay == null) {
            threadAutoPlay = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawFlag) {
                        try {
                            Thread.sleep(delayTime);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed, and the loop then checks drawFlag
                            // again.
                            e.printStackTrace();
                        }
                        // Checks the flag again after the sleep, so a stop that arrives during the
                        // sleep posts no advance.
                        if (drawFlag) {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                    synchronized (ClothesBannerView.this) {
                        threadAutoPlay = null;
                        if (drawFlag) {
                            startAutoPlay();
                        }
                    }
                }
            });
            threadAutoPlay.start();
        }
    }

    public void stopAutoPlay() {
        drawFlag = false;
    }

    private void initView() {
        // Inflates into this layout; the pager, bar and track fields must be set here before
        // setImageUrlData is used.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, this);
        bannerVp = view.findViewById(R.id.banner_vp);
        bannerView = view.findViewById(R.id.banner_view);
        bannerRl = view.findViewById(R.id.banner_rl);
    }


    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
