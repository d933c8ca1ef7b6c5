/*
 * Bottom navigation bar with four tabs, each an icon and a label: the selected tab shows its
 * highlighted icon and the theme text color, and the rest use grey inactive versions. A tap stores
 * the tab index in type, redraws through reset, then calls the matching OnClickItemListener
 * method. setType redraws without notifying, so code can select a tab without triggering
 * navigation. A separate hint image on the fourth tab is shown or hidden through setIvHint4.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;

public class MainNavigationBarView extends LinearLayout {
    private OnClickItemListener listener;
    /**
     * Selected tab index 0 to 3. It starts at 0, but the tabs keep the look set in the layout
     * until reset first runs through a tap or setType.
     */
    private int type = 0;
    private Context context;
    @BindView(R.id.iv_main_navigation_bar1)
    ImageView ivMainNavigationBar1;
    @BindView(R.id.tv_main_navigation_bar1)
    TextView tvMainNavigationBar1;
    @BindView(R.id.iv_main_navigation_bar2)
    ImageView ivMainNavigationBar2;
    @BindView(R.id.tv_main_navigation_bar2)
    TextView tvMainNavigationBar2;
    @BindView(R.id.iv_main_navigation_bar3)
    ImageView ivMainNavigationBar3;
    @BindView(R.id.tv_main_navigation_bar3)
    TextView tvMainNavigationBar3;
    @BindView(R.id.iv_main_navigation_bar4)
    ImageView ivMainNavigationBar4;
    @BindView(R.id.iv_main_navigation_bar4_hint)
    ImageView ivMainNavigationBar4Hint;
    @BindView(R.id.tv_main_navigation_bar4)
    TextView tvMainNavigationBar4;

    public MainNavigationBarView(Context context) {
        this(context, null);
    }

    public MainNavigationBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates into this view and binds the fields; no tab is styled here.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_main_navigation_bar, this);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.ll_main_navigation_bar1, R.id.ll_main_navigation_bar2, R.id.ll_main_navigation_bar3, R.id.ll_main_navigation_bar4})
    public void onViewClicked(View view) {
        // The selection is redrawn before the listener runs, so a listener that calls setType
        // afterward overrides it. Tapping the selected tab redraws it and calls its listener
        // again.
        switch (view.getId()) {
            case R.id.ll_main_navigation_bar1:
                type = 0;
                reset();

                if (listener != null) {
                    listener.onHomePageClick();
                }
                break;
            case R.id.ll_main_navigation_bar2:
                type = 1;
                reset();
                if (listener != null) {
                    listener.onExerciseClick();
                }
                break;
            case R.id.ll_main_navigation_bar3:
                type = 2;
                reset();
                if (listener != null) {
                    listener.onDailyMonitoringReportClick();
                }
                break;
            case R.id.ll_main_navigation_bar4:
                type = 3;
                reset();
                if (listener != null) {
                    listener.onMineClick();
                }
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
        reset();
    }

    /**
     * Sets every tab to its inactive icon and grey color first, then activates only the one at
     * type; a type outside 0 to 3 leaves all four inactive. Drawables are fetched from resources
     * on every call.
     */
    private void reset() {
        ivMainNavigationBar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_home_age_no));
        ivMainNavigationBar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_main_exercise_no));
        ivMainNavigationBar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_daily_monitoring_report_no));
        ivMainNavigationBar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_mine_no));

        tvMainNavigationBar1.setTextColor(getResources().getColor(R.color.color_cccccc));
        tvMainNavigationBar2.setTextColor(getResources().getColor(R.color.color_cccccc));
        tvMainNavigationBar3.setTextColor(getResources().getColor(R.color.color_cccccc));
        tvMainNavigationBar4.setTextColor(getResources().getColor(R.color.color_cccccc));

        switch (type) {
            case 0:
                ivMainNavigationBar1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_home_age_yes));
                tvMainNavigationBar1.setTextColor(getResources().getColor(R.color.theme_6b57fe));
                break;
            case 1:
                ivMainNavigationBar2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_main_exercise_yes));
                tvMainNavigationBar2.setTextColor(getResources().getColor(R.color.theme_6b57fe));
                break;
            case 2:
                ivMainNavigationBar3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_daily_monitoring_report_yes));
                tvMainNavigationBar3.setTextColor(getResources().getColor(R.color.theme_6b57fe));
                break;
            case 3:
                ivMainNavigationBar4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_mine_yes));
                tvMainNavigationBar4.setTextColor(getResources().getColor(R.color.theme_6b57fe));
                break;
        }
    }

    public void setIvHint4(int state) {
        // state goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        ivMainNavigationBar4Hint.setVisibility(state);
    }

    public OnClickItemListener getListener() {
        return listener;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each method matches one tab, in order from index 0 to 3.
     */
    public interface OnClickItemListener {
        void onHomePageClick();
        void onExerciseClick();
        void onDailyMonitoringReportClick();
        void onMineClick();
    }
}
