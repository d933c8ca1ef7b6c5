/*
 * Shows a list of strings one at a time, each in its own TextView, and cycles through them. A
 * background thread sleeps animinterval ms, then posts to a UI-thread handler: message 0 slides
 * the current text up and out, and message 1 slides the next one up from below. setData rebuilds
 * the child views and clears runFlag, so startEffect must be called again to resume cycling.
 * runFlag, index and thread are shared by the UI thread and the worker thread.
 */
package com.belsaren.health.project.tool.control.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.health.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字上下滚动切换的控件
 */
public class ScrollTopView extends LinearLayout {
    /**
     * Non-null while a worker thread is running. It is set and cleared while holding this view's
     * monitor, by startEffect and the worker's exit block.
     */
    Thread thread;
    private boolean runFlag = true;
    /**
     * Position of the child currently shown; the worker advances it and wraps it to 0.
     */
    private int index = 0;
    /*上移、消失、出现动画*/
    private Animation anim_out, anim_in;

    private List<String> list = new ArrayList<>();
    private Context context;
    /**
     * Pause between switches, in milliseconds; the worker reads it again before each sleep.
     */
    private int animinterval = 3000;
    private int animTime = 300;
    private Handler mHandler;     //接收消息的Handler


    public ScrollTopView(Context context) {
        this(context, null);
    }

    public ScrollTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        init();
    }

    private void init() {
        // Moves the outgoing text from its place to one full own-height above.
        anim_out = new TranslateAnimation(//移动动画
                Animation.RELATIVE_TO_PARENT, 0f, //起始value x轴-方向相对偏移量
                Animation.RELATIVE_TO_PARENT, 0f,//结束value x轴-方向相对移量
                Animation.RELATIVE_TO_SELF, 0f,//起始value Y轴-方向相对偏移量
                Animation.RELATIVE_TO_SELF, -1.0f); //结束value Y轴-方向相对偏移量
        // Durations start from animTime when the constructor runs; a later setAnimTime updates
        // both animations.
        anim_out.setDuration(animTime);//设定动画时间
        // Brings the incoming text from one own-height below up to its place.
        anim_in = new TranslateAnimation(//移动动画
                Animation.RELATIVE_TO_PARENT, 0f, //起始value x轴-方向相对偏移量
                Animation.RELATIVE_TO_PARENT, 0f,//结束value x轴-方向相对移量
                Animation.RELATIVE_TO_SELF, 1.0f,//起始value Y轴-方向相对偏移量
                Animation.RELATIVE_TO_SELF, 0f); //结束value Y轴-方向相对偏移量
        anim_in.setDuration(animTime);//设定动画时间
        // Built on the constructing thread's looper, normally the UI thread, so the worker never
        // touches views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:

                        final TextView text0 = (TextView) msg.obj;
                        if (text0 == null) {
                            break;
                        }
                        text0.startAnimation(anim_out);

                        // GONE is set right after the slide-out starts, so the text stays hidden
                        // once the slide ends.
                        text0.setVisibility(View.GONE);

                        break;
                    case 1:

                        TextView text1 = (TextView) msg.obj;
                        if (text1 == null) {
                            break;
                        }

                        text1.startAnimation(anim_in);
                        text1.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    /**
     * 设置动画时间
     *
     * @param animTime
     */
    public void setAnimTime(int animTime) {
        this.animTime = animTime;
        anim_out.setDuration(animTime);
        anim_in.setDuration(animTime);
    }

    /**
     * 设置动画触发间隔
     *
     * @param animinterval
     */
    public void setAnimInterval(int animinterval) {
        this.animinterval = animinterval;
    }


    /**
     * 设置数据源
     *
     * @param list
     */
    public void setData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        // A two-item list is stored twice, so ["a","b"] becomes ["a","b","a","b"] and four views
        // are built.
        if (list.size() == 2) {
            this.list.addAll(list);
        }
        // This only clears runFlag; a running worker stops after its current sleep, and
        // startEffect must be called again to resume.
        stopEffect();
        this.removeAllViews();
        index = 0;
        if (this.list.size() > 1) {
            for (int i = 0; i < this.list.size(); i++) {
                TextView text = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                params.gravity = Gravity.CENTER;
                text.setGravity(Gravity.CENTER);
                text.setText(this.list.get(i));
                text.setTextSize(13);
                text.setTextColor(getResources().getColor(R.color.color_222222));
                // Child ids are 10000 plus the position, so the first is 10000 and the fourth is
                // 10003.
                text.setId(i + 10000);
                text.setLayoutParams(params);
                this.addView(text);

            }
        } else if (this.list.size() == 1) {
            TextView text = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            params.gravity = Gravity.CENTER;
            text.setGravity(Gravity.CENTER);
            text.setTextSize(13);
            text.setTextColor(getResources().getColor(R.color.color_222222));
            text.setId(10000);
            text.setLayoutParams(params);
            text.setText(this.list.get(0));
            this.addView(text);
        }
    }

    /**
     * 停止特效
     */
    public void stopEffect() {
        // The worker is not interrupted; it sees the flag when its sleep ends.
        runFlag = false;
    }

    /**
     * 加载特效
     */
    public synchronized void startEffect() {

        // An empty or one-item list starts nothing.
        if (list.size() > 1) {
            runFlag = true;
            // If a worker is already running, only runFlag is set again, and that worker keeps
            // looping.
            if (thread == null) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (runFlag) {
                            try {
                                Thread.sleep(animinterval);// 按设定的间隔暂停，单位毫秒
                                if (runFlag) {
                                    TextView text0 = (TextView) getChildAt(index);
                                    mHandler.obtainMessage(0, text0).sendToTarget();
                                    // Example with three children and index 2: child 2 is hidden,
                                    // index becomes 3, which equals the count, so it wraps to 0
                                    // and child 0 is shown.
                                    if (index < (ScrollTopView.this.getChildCount())) {
                                        index++;
                                        if (index == ScrollTopView.this.getChildCount()) {
                                            index = 0;
                                        }
                                        TextView text1 = (TextView) getChildAt(index);
                                        mHandler.obtainMessage(1, text1).sendToTarget();
                                    }
                                }
                            } catch (InterruptedException e) {
                                // An interrupt ends the loop the same way stopEffect does.
                                runFlag = false;
                                e.printStackTrace();
                            }
                        }
                        // Cleared on exit so that the next startEffect creates a new thread. If
                        // startEffect ran while this thread was finishing, a new one starts here.
                        synchronized (ScrollTopView.this) {
                            thread = null;
                            if (runFlag) {
                                startEffect();
                            }
                        }
                    }

                });
                thread.start();// 线程启动
            }
        }
    }


}
