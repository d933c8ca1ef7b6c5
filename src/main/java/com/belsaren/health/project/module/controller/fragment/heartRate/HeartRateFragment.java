/*
 * Shows a heart-rate chart for one of four ranges, chosen by the string type: 24 hourly slots for
 * "1", 7 weekday slots for "2", 31 day slots for "3" and 12 month slots for "4".
 * setMoreGraphHearRate resets the chart, its axis labels and the title for the current type.
 * request asks for data under tag "100", and the answer arrives in onNext. For type "1" the result
 * goes into App's shared report and is drawn by getDate, which a listener registered with App also
 * calls. Other types plot the result at once, and setDate switches the range and starts both
 * steps.
 */
package com.belsaren.health.project.module.controller.fragment.heartRate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.RequestHrateDrawMulti;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.lineChart.MoreGraphHeartRateView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class HeartRateFragment extends BaseFragment {

    /**
     * Bundle keys read in onCreate; whoever builds this fragment puts the range string under
     * ARG_TYPE and an int under ARG_POSITION.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_POSITION = "position";
    int position;
    @BindView(R.id.more_graph_hear_rate)
    MoreGraphHeartRateView moreGraphHearRate;
    @BindView(R.id.tv_main_heart_rate_message_value)
    TextView tvMainHeartRateMessageValue;
    @BindView(R.id.tv_main_heart_rate_message_minute)
    TextView tvMainHeartRateMessageMinute;
    @BindView(R.id.tv_main_heart_rate_message_time)
    TextView tvMainHeartRateMessageTime;
    /**
     * Range selector, compared as a string everywhere; it stays "1" when the fragment has no
     * arguments, and request parses it with Integer.valueOf, so it must hold digits.
     */
    public String type = "1";
    @BindView(R.id.ll_main_heart_rate_message)
    LinearLayout llMainHeartRateMessage;

    private String mParam1;
    private String mParam2;
    /**
     * Kept in a field so that the instance registered with App in initEventAndData is the same one
     * removed in onDestroy.
     */
    OnChangeListener hrateDrawOnChangeListener;
    /**
     * Most recent report shown, taken either from App's shared copy in getDate or from a response
     * in onNext.
     */
    BeanHrateDrawMulti beanHrateDrawMulti;

    public HeartRateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist but lack ARG_TYPE, Bundle.getString returns null and the later
        // type.equals calls would throw; getInt falls back to 0.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
            position = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }


    @Override
    protected void initEventAndData() {
        // Runs before any data arrives, so the chart already has its slot count, labels, title and
        // empty data.
        setMoreGraphHearRate();
        moreGraphHearRate.setStartExternalBubble(true);
        // The chart passes 0 to hide and 1 to show the min-max message row; any other code leaves
        // the row as it is.
        moreGraphHearRate.setOnTouchEvent(new MoreGraphHeartRateView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int i) {
                switch (i) {
                    case 0:
                        llMainHeartRateMessage.setVisibility(View.GONE);
                        break;
                    case 1:
                        llMainHeartRateMessage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        hrateDrawOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                getDate();
            }
        };
        // Only the day view follows App's shared report; other ranges ask App to drop this
        // listener and draw only their own responses in onNext.
        if (type.equals("1")) {
            App.getApp().sethrateDrawOnChangeListener(hrateDrawOnChangeListener);
        } else {
            App.getApp().delecthrateDrawOnChangeListener(hrateDrawOnChangeListener);
        }
        // For the day view, draws whatever shared report App already holds, before any request of
        // this fragment returns.
        if (type.equals("1")) {
            getDate();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called for every type, including ranges that asked App to drop the listener instead of
        // adding it.
        App.getApp().delecthrateDrawOnChangeListener(hrateDrawOnChangeListener);
    }

    /**
     * Changes the range after creation: the request goes out first, then the chart is reset to
     * empty with the new labels until onNext delivers data. The App listener set up in
     * initEventAndData is not changed here.
     */
    public void setDate(String type) {
        this.type = type;
        request();
        setMoreGraphHearRate();
    }

    private void request() {
        // Without cached user info no request is sent, and the chart stays empty.
        if (CacheManager.getUserInfo() != null) {
            String dateTime;
            dateTime = DateUtil.getDateTimeFormat(new Date());
            // Tag "100" is what onNext matches, and the type digit selects the range; a
            // non-numeric type makes Integer.valueOf throw NumberFormatException.
            new RequestHrateDrawMulti(this).work("100", dateTime, Integer.valueOf(type), null);
        }
    }

    private void setMoreGraphHearRate() {
        // Cleared first so a previous range's min-max text does not stay over the new, empty
        // chart.
        tvMainHeartRateMessageValue.setText("");
        // A type outside "1".."4" leaves rangeIndex at -1. No branch runs, and only the value text is
        // cleared.
        int rangeIndex = -1;
        switch (type) {
            case "1":
                rangeIndex = 0;
                break;
            case "2":
                rangeIndex = 1;
                break;
            case "3":
                rangeIndex = 2;
                break;
            case "4":
                rangeIndex = 3;
                break;
        }
        // Each case sets the slot count through setPracticalLineWidthSize (24, 7, 31 or 12) and
        // clears old data with setData(null) before redrawing.
        switch (rangeIndex) {
            case 0:
                tvMainHeartRateMessageTime.setText(DateUtil.getStringDate(new Date(), false) + " 0" + getString(R.string.hour_brief) + "-24" + getString(R.string.hour_brief));
                moreGraphHearRate.setData(null);
                moreGraphHearRate.setCentered(true);
                moreGraphHearRate.setPatternSize(6);
                moreGraphHearRate.setPracticalLineWidthSize(24);
                moreGraphHearRate.setSubExcursion(0);
                // Example: slot 5 is labelled 5 plus the hour unit, and its time text reads
                // today's date, then 5 to 6 in hour units.
                moreGraphHearRate.setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int position) {
                        return position + getString(R.string.hour_brief);
                    }

                    @Override
                    public String ongetTime(int position) {
                        return DateUtil.getStringDate(new Date(), false) + " " + position + getString(R.string.hour_brief) + "-" + (position + 1) + getString(R.string.hour_brief);
                    }
                });
                moreGraphHearRate.notifyDataSetChanged();
                break;
            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                Log.d("11111111", "setMoreGraphHearRate: " + calendar.get(Calendar.DAY_OF_WEEK));
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Wednesday
                // (4) the offsets 1 - day and 7 - day are -3 and +3, the two ends of a
                // Sunday-to-Saturday week.
                String weekStart = DateUtil.getStringDate(DateUtil.getCalcDate(new Date(), (1 - calendar.get(Calendar.DAY_OF_WEEK))), false);
                String weekEnd = DateUtil.getStringDate(DateUtil.getCalcDate(new Date(), (7 - calendar.get(Calendar.DAY_OF_WEEK))), false);
                tvMainHeartRateMessageTime.setText(weekStart + "-" + weekEnd);
                moreGraphHearRate.setData(null);
                moreGraphHearRate.setPatternSize(1);
                moreGraphHearRate.setPracticalLineWidthSize(7);
                moreGraphHearRate.setCentered(true);
                moreGraphHearRate.setSubExcursion(-1);
                moreGraphHearRate.setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int position) {
                        // Axis labels come from getWeek, so slot 0 is Sunday.
                        return getWeek(position);
                    }

                    @Override
                    public String ongetTime(int position) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        return DateUtil.getStringDate(DateUtil.getCalcDate(new Date(), (position - calendar.get(Calendar.DAY_OF_WEEK))), false);
                    }
                });
                moreGraphHearRate.notifyDataSetChanged();
                break;
            case 2:
                int[] yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date());
                // Element [1] is shown plus 1 as the month. The last day comes from
                // getCurrentMonthLastDay, so the title spans the current month while the chart
                // always has 31 slots.
                tvMainHeartRateMessageTime.setText(yearMonthAndDayFromDate[0] + "年" + (yearMonthAndDayFromDate[1] + 1) + "月1日至" + (yearMonthAndDayFromDate[1] + 1) + "月" + DateUtil.getCurrentMonthLastDay() + "日");
                moreGraphHearRate.setData(null);
                moreGraphHearRate.setCentered(true);
                moreGraphHearRate.setPatternSize(7);
                moreGraphHearRate.setPracticalLineWidthSize(31);
                moreGraphHearRate.setSubExcursion(-1);
                moreGraphHearRate.setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int position) {
                        // Labels are 1-based: slot 0 shows day 1.
                        return position + 1 + "日";
                    }

                    @Override
                    public String ongetTime(int position) {
                        int[] yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date());
                        return yearMonthAndDayFromDate[0] + "年" + (yearMonthAndDayFromDate[1] + 1) + "月" + position + "日";
                    }
                });
                moreGraphHearRate.notifyDataSetChanged();
                break;
            case 3:
                moreGraphHearRate.setData(null);
                moreGraphHearRate.setPatternSize(1);
                moreGraphHearRate.setCentered(true);
                moreGraphHearRate.setPracticalLineWidthSize(12);
                moreGraphHearRate.setSubExcursion(-1);
                // Assigns the array declared in case 2: that declaration is in scope for the rest
                // of the switch block but holds no value when this case is entered, so it must be
                // set here.
                yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date());
                tvMainHeartRateMessageTime.setText(yearMonthAndDayFromDate[0] + "年");
                moreGraphHearRate.setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int position) {
                        // Month labels are 1-based: slot 0 shows 1 and slot 11 shows 12.
                        return (position + 1) + "";
                    }

                    @Override
                    public String ongetTime(int position) {
                        int[] yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date());
                        return yearMonthAndDayFromDate[0] + "年" + (position) + "月";
                    }
                });
                moreGraphHearRate.notifyDataSetChanged();
                break;
        }
    }

    private void getDate() {
        // The shared report may be null before any day request has finished; then the chart is
        // emptied and the no-data text shown.
        if (App.getApp().beanGetHrateDrawReport != null) {
            beanHrateDrawMulti = App.getApp().beanGetHrateDrawReport;
            moreGraphHearRate.setData(beanHrateDrawMulti);
            moreGraphHearRate.notifyDataSetChanged();
            // An empty list also counts as no data. A non-empty one shows min and max, e.g. 58 and
            // 112 as "58-112", with the minute label visible.
            if (beanHrateDrawMulti.getVoHrateMlutis().size() != 0) {
                tvMainHeartRateMessageValue.setText(beanHrateDrawMulti.getMaxMinAvg().getMin() + "-" + beanHrateDrawMulti.getMaxMinAvg().getMax());
                tvMainHeartRateMessageMinute.setVisibility(View.VISIBLE);
            } else {
                tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
                tvMainHeartRateMessageMinute.setVisibility(View.GONE);
            }
        } else {
            moreGraphHearRate.setData(null);
            moreGraphHearRate.notifyDataSetChanged();
            tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
            tvMainHeartRateMessageMinute.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(String tag, Object data) {
        switch (tag) {
            case "100":
                // Relies on the request sent with tag "100" delivering a BeanHrateDrawMulti; any
                // other object throws ClassCastException.
                beanHrateDrawMulti = (BeanHrateDrawMulti) data;
                if (type.equals("1")) {
                    // The day result is stored in App instead of being plotted here; drawing
                    // happens in getDate, which this fragment's registered listener runs.
                    App.getApp().beanGetHrateDrawReport = beanHrateDrawMulti;
                    App.getApp().sethrateDraw();
                } else {
                    // Other ranges plot directly and share nothing. Unlike getDate, there is no
                    // empty-list check here, and the minute label's visibility is left unchanged.
                    moreGraphHearRate.setData(beanHrateDrawMulti);
                    moreGraphHearRate.notifyDataSetChanged();
                    tvMainHeartRateMessageValue.setText(beanHrateDrawMulti.getMaxMinAvg().getMin() + "-" + beanHrateDrawMulti.getMaxMinAvg().getMax());
                }
                break;
        }
    }

    @Override
    public void onError(String tag, ResponseException e) {

    }

    /**
     * Maps 0 for Sunday through 6 for Saturday to short Chinese weekday names; any other value
     * gives an empty label.
     */
    private String getWeek(int week) {
        String s = "";
        switch (week) {
            case 0:
                s = "周日";
                break;
            case 1:
                s = "周一";
                break;
            case 2:
                s = "周二";
                break;
            case 3:
                s = "周三";
                break;
            case 4:
                s = "周四";
                break;
            case 5:
                s = "周五";
                break;
            case 6:
                s = "周六";
                break;
        }
        return s;
    }


}
