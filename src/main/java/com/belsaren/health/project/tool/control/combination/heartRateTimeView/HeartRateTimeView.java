/*
 * Shows a day, week, month and year tab bar with a slider view that moves under the selected tab.
 * initView inflates and binds the layout and records the slider's starting left margin. After
 * layout it also sizes the slider to the day tab. A tab click resets three marker views, animates
 * the slider from the current type index to the new one, and makes some markers fully transparent.
 * It then reports the tab to the listener if one is set and stores the new index in type. Only
 * click handling changes type, so type starts at 0 with the slider under the day tab.
 */
package com.belsaren.health.project.tool.control.combination.heartRateTimeView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;

public class HeartRateTimeView extends LinearLayout {
    @BindView(R.id.tv_view_heart_rate_time_day)
    TextView tvViewHeartRateTimeDay;
    @BindView(R.id.tv_view_heart_rate_time_week)
    TextView tvViewHeartRateTimeWeek;
    @BindView(R.id.tv_view_heart_rate_time_month)
    TextView tvViewHeartRateTimeMonth;
    @BindView(R.id.tv_view_heart_rate_time_year)
    TextView tvViewHeartRateTimeYear;
    @BindView(R.id.v_view_heart_rate_time_day)
    View vViewHeartRateTimeDay;
    @BindView(R.id.v_view_heart_rate_time_week)
    View vViewHeartRateTimeWeek;
    @BindView(R.id.v_view_heart_rate_time_month)
    View vViewHeartRateTimeMonth;
    @BindView(R.id.tv_move_background)
    TextView tv_move_background;
    /**
     * Read once from the layout params during initView. setAnimation uses it as the first tab's
     * offset and as the gap added on each side of a tab.
     */
    private float left = 0f;//最左边到父控件的左边距
    /**
     * setAnimation uses this as the animation's start index, so it may only be updated after
     * setAnimation has read it.
     */
    private int type = 0;//当前的类型
    /**
     * Optional. Every callback is guarded by a null check.
     */
    private OnClickItemListener listener;
    private Context context;

    public HeartRateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public HeartRateTimeView(Context context) {
        this(context, null);
    }

    public HeartRateTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_heart_rate_time, this);
        ButterKnife.bind(this, view);
        // This cast requires the parent of tv_move_background in the inflated layout to be a
        // RelativeLayout. The same requirement holds in the posted runnable and in setAnimation.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_move_background.getLayoutParams();
        left = params.leftMargin;
        // Widths read as zero before layout, so copying the day tab's width is deferred with post
        // to run after the view has been laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_move_background.getLayoutParams();
                params.width = tvViewHeartRateTimeDay.getWidth();
                tv_move_background.setLayoutParams(params);
            }
        });
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_view_heart_rate_time_day, R.id.tv_view_heart_rate_time_week, R.id.tv_view_heart_rate_time_month, R.id.tv_view_heart_rate_time_year})
    public void onViewClicked(View view) {
        // Each case calls reset before changing any alpha, so only the markers set in that case
        // stay hidden. For example, week leaves the day and week markers at 0 and the month marker
        // at 0.1.
        switch (view.getId()) {
            case R.id.tv_view_heart_rate_time_day:
                reset();
                setAnimation(0);
                vViewHeartRateTimeDay.setAlpha(0f);
                // Day sets type before notifying the listener and the other tabs set it after.
                // Either way, setAnimation has already captured the old value as its start.
                type = 0;
                if (null != listener) {
                    listener.onDayClick();
                }
                break;
            case R.id.tv_view_heart_rate_time_week:
                reset();
                setAnimation(1);
                vViewHeartRateTimeDay.setAlpha(0f);
                vViewHeartRateTimeWeek.setAlpha(0f);
                if (null != listener) {
                    listener.onWeekClick();
                }
                type = 1;
                break;
            case R.id.tv_view_heart_rate_time_month:
                reset();
                setAnimation(2);
                vViewHeartRateTimeWeek.setAlpha(0f);
                vViewHeartRateTimeMonth.setAlpha(0f);
                if (null != listener) {
                    listener.onMonthClick();
                }
                type = 2;
                break;
            case R.id.tv_view_heart_rate_time_year:
                reset();
                setAnimation(3);
                vViewHeartRateTimeMonth.setAlpha(0f);
                if (null != listener) {
                    listener.onYearClick();
                }
                type = 3;
                break;
        }
    }

    private void setAnimation(final int newType) {
        // Animates a float index from the old tab to the new one over 150 ms. Going from 0 to 3
        // passes smoothly through the positions in between instead of jumping.
        ValueAnimator animator = ValueAnimator.ofFloat(type, newType);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float i = (float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_move_background.getLayoutParams();
                params.width = tvViewHeartRateTimeDay.getWidth();
                // The stride per tab is the slider width plus the month marker width plus left on
                // both sides. With left 10, a slider width of 100 and a marker width of 1, the
                // stride is 121. At index 2 the left margin becomes 121 * 2 + 10 = 252, and at
                // index 0 it is 10.
                float leftMargin = tv_move_background.getWidth() + vViewHeartRateTimeMonth.getWidth() + (left * 2);
                params.setMargins((int) (leftMargin * (i) + left), params.topMargin, 0, params.bottomMargin);
                tv_move_background.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    /**
     * 重置view透明度
     */
    private void reset() {
        // Returns all three markers to 0.1 alpha so that markers hidden by the previous selection
        // show again. There are only three marker views for four tabs.
        vViewHeartRateTimeDay.setAlpha(0.1f);
        vViewHeartRateTimeWeek.setAlpha(0.1f);
        vViewHeartRateTimeMonth.setAlpha(0.1f);
    }


    /**
     * Exactly one callback fires per tab click, after the animation has started and the marker
     * alphas are set. No callback receives the index, which is kept only in type.
     */
    public interface OnClickItemListener {
        /**
         * 日
         */
        void onDayClick();

        /**
         * 周
         */
        void onWeekClick();

        /**
         * 月
         */
        void onMonthClick();

        /**
         * 年
         */
        void onYearClick();
    }
}
