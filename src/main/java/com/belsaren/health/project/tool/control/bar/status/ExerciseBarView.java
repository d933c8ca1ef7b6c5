/*
 * Four-tab bar with an indicator line: one label is emphasized with a bold, larger font according
 * to type, and the line's left margin is moved to sit under a tab, including fractional positions
 * while paging. Clicks on the four tab containers are forwarded to the OnClickItemListener. Clicks
 * do not change the emphasized tab; only setType does. ButterKnife binding in initView must happen
 * before setPageScrolled or reset touch the bound views.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;

public class ExerciseBarView extends RelativeLayout {
    private OnClickItemListener listener;
    /**
     * Index 0 to 3 of the emphasized tab; any other value leaves every label plain.
     */
    private int type = 0;
    private Context context;
    @BindView(R.id.tv_exercise_bar1)
    TextView tvExerciseBar1;
    @BindView(R.id.tv_exercise_bar2)
    TextView tvExerciseBar2;
    @BindView(R.id.tv_exercise_bar3)
    TextView tvExerciseBar3;
    @BindView(R.id.tv_exercise_bar4)
    TextView tvExerciseBar4;
    @BindView(R.id.exercise_line)
    View exerciseLine;

    public ExerciseBarView(Context context) {
        this(context, null);
    }

    public ExerciseBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        // Inflating with this as root attaches the layout to this view. During construction
        // nothing is laid out yet, so the widths used by setPageScrolled are zero and the line
        // gets margin 0.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_exercise_bar, this);
        ButterKnife.bind(this, view);
        setPageScrolled(type, 0);
    }

    public void setType(int type) {
        this.type = type;
        reset();
    }

    /**
     * Resets all four labels to the 14 dimension and default typeface, then emphasizes only the
     * one at type; the line also snaps to that tab with no offset.
     */
    private void reset() {
        setPageScrolled(type, 0);
        tvExerciseBar1.setTypeface(null);
        tvExerciseBar2.setTypeface(null);
        tvExerciseBar3.setTypeface(null);
        tvExerciseBar4.setTypeface(null);
        tvExerciseBar1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));
        tvExerciseBar2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));
        tvExerciseBar3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));
        tvExerciseBar4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));

        switch (type) {
            case 0:
                tvExerciseBar1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvExerciseBar1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
            case 1:
                tvExerciseBar2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvExerciseBar2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
            case 2:
                tvExerciseBar3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvExerciseBar3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
            case 3:
                tvExerciseBar4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvExerciseBar4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
        }
    }

    /**
     * Centers the line under tab position plus positionOffset, each tab being a quarter of the
     * width. Width 400, line width 20, position 1 and offset 0.5 give 50 - 10 + 100 + 50 = 190.
     * The top margin is set to the line's current top.
     */
    public void setPageScrolled(int position, float positionOffset) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) exerciseLine.getLayoutParams();
        int QuarterWidth = getWidth() / 4;
        float start = QuarterWidth / 2f - exerciseLine.getWidth() / 2 + position * QuarterWidth + positionOffset * QuarterWidth;
        layoutParams.setMargins((int) start, exerciseLine.getTop(), 0, 0);
        exerciseLine.setLayoutParams(layoutParams);
    }

    public OnClickItemListener getListener() {
        return listener;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.ll_exercise_bar1, R.id.ll_exercise_bar2, R.id.ll_exercise_bar3, R.id.ll_exercise_bar4})
    public void onViewClicked(View view) {
        // Only notifies the listener, with one callback per tab; with no listener, a click does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_exercise_bar1:
                if (listener != null) {
                    listener.onRunningOutsideClick();
                }
                break;
            case R.id.ll_exercise_bar2:
                if (listener != null) {
                    listener.onIndoorRunClick();
                }
                break;
            case R.id.ll_exercise_bar3:
                if (listener != null) {
                    listener.onCyclingClick();
                }
                break;
            case R.id.ll_exercise_bar4:
                if (listener != null) {
                    listener.onYogaClick();
                }
                break;
        }
    }

    /**
     * Callbacks in tab order, from index 0 to 3.
     */
    public interface OnClickItemListener {
        void onRunningOutsideClick();
        void onIndoorRunClick();
        void onCyclingClick();
        void onYogaClick();
    }
}
