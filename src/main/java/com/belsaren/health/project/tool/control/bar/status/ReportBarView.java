/*
 * Provides a three-tab header bar with a sliding indicator line. The constructor inflates
 * view_report_bar into this view and binds three labels, the line and four click containers
 * through ButterKnife. setType selects a tab: reset moves the line to it, returns every label to
 * normal weight and 14 size, and then makes the chosen label bold at 16. setPageScrolled can also
 * be called on its own while paging to slide the line between tabs. Taps are only forwarded to an
 * optional OnClickItemListener and do not change the selection; a caller has to call setType
 * itself.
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

public class ReportBarView extends RelativeLayout {

    private Context context;
    @BindView(R.id.tv_report_bar1)
    TextView tvReportBar1;
    @BindView(R.id.tv_report_bar2)
    TextView tvReportBar2;
    @BindView(R.id.tv_report_bar3)
    TextView tvReportBar3;
    @BindView(R.id.report_line)
    View ReportLine;
    /**
     * Index of the highlighted tab, starting at 0; values outside 0 to 2 highlight no label.
     */
    private int type = 0;
    private OnClickItemListener listener;

    /**
     * Callbacks for the first three containers in order; each one fires only when a listener has
     * been set.
     */
    public interface OnClickItemListener {
        void onRunningOutsideClick();

        void onIndoorRunClick();

        void onCyclingClick();

    }

    public ReportBarView(Context context) {
        this(context, null);
    }

    public ReportBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout and returns this view, so the
        // bind below searches this view's own children.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_report_bar, this);
        ButterKnife.bind(this, view);
        setPageScrolled(type, 0);
    }

    public void setType(int type) {
        this.type = type;
        reset();
    }

    private void reset() {
        // Runs before the labels are restyled, so the line moves even when type matches no label.
        setPageScrolled(this.type, 0);
        // Every label is reset first, so the previously selected tab does not stay bold or large
        // after the selection moves.
        tvReportBar1.setTypeface(null);
        tvReportBar2.setTypeface(null);
        tvReportBar3.setTypeface(null);
        tvReportBar1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));
        tvReportBar2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));
        tvReportBar3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_14));
        switch (this.type) {
            case 0:
                tvReportBar1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvReportBar1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
            case 1:
                tvReportBar2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvReportBar2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
            case 2:
                tvReportBar3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvReportBar3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_16));
                break;
        }
    }

    // Centers the indicator line in the current quarter-width section, shifted by the scroll offset.
    public void setPageScrolled(int position, float positionOffset) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) ReportLine.getLayoutParams();
        // Integer division, so a width of 403 gives sections of 100. Before layout the width is 0,
        // and so is every section term.
        int sectionWidth = getWidth() / 4;
        // Example: bar width 400 and line width 40 at position 1 with offset 0.5 give 50 - 20 +
        // 100 + 50 = 180 px of left margin. The top margin reuses the line's current top.
        layoutParams.setMargins((int) (sectionWidth / 2.0f - (ReportLine.getWidth() / 2) + sectionWidth * position + sectionWidth * positionOffset), ReportLine.getTop(), 0, 0);
        ReportLine.setLayoutParams(layoutParams);
    }

    public OnClickItemListener getListener() {
        return listener;
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.ll_report_bar1, R.id.ll_report_bar2, R.id.ll_report_bar3, R.id.ll_report_bar4})
    public void onViewClicked(View view) {
        // Ids are compared at run time, and ll_report_bar4 matches no callback, so a tap on it has
        // no effect.
        switch (view.getId()) {
            case R.id.ll_report_bar1:
                if (listener != null) {
                    listener.onRunningOutsideClick();
                }
                break;
            case R.id.ll_report_bar2:
                if (listener != null) {
                    listener.onIndoorRunClick();
                }
                break;
            case R.id.ll_report_bar3:
                if (listener != null) {
                    listener.onCyclingClick();
                }
                break;
            case R.id.ll_report_bar4:
                break;
        }
    }
}
