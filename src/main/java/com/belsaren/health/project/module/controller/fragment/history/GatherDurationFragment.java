/*
 * Shows collection-duration statistics for one date: a histogram, today's hours and minutes, and
 * monthly and app-wide averages. The date arrives through the constructor and is stored in the
 * arguments, and onCreate reads it back. initEventAndData sets up the chart's touch callback and
 * calls getRequest, which sends a day-survey request tagged "100" with the formatted date and the
 * host activity's authToken. onNext fills the views under that tag, and onError shows error
 * messages. The isNext flag, set by the first handled result, makes later setup and request calls
 * do nothing. The host must be a GatherDurationActivity, because getActivity() is cast to it.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.bindDevice.RequestBindDevice;
import com.belsaren.health.project.module.business.item.getDayValidSurvey.BeanGetDayValidSurvey;
import com.belsaren.health.project.module.business.item.getDayValidSurvey.RequestGetDayValidSurvey;
import com.belsaren.health.project.module.controller.activity.history.GatherDurationActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.lineChart.DurationView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GatherDurationFragment extends BaseFragment<RequestBindDevice> {
    @BindView(R.id.tv_gather_duration_hour_value)
    TextView tvGatherDurationHourValue;
    @BindView(R.id.tv_gather_duration_hour)
    TextView tvGatherDurationHour;
    @BindView(R.id.tv_gather_duration_minute_value)
    TextView tvGatherDurationMinuteValue;
    @BindView(R.id.tv_gather_duration_minute)
    TextView tvGatherDurationMinute;
    @BindView(R.id.tv_gather_duration_ranking_title)
    TextView tvGatherDurationRankingTitle;
    @BindView(R.id.hv_gather_duration)
    DurationView hvGatherDuration;
    @BindView(R.id.tv_gather_duration_today)
    TextView tvGatherDurationToday;
    @BindView(R.id.tv_gather_duration_month)
    TextView tvGatherDurationMonth;
    @BindView(R.id.tv_gather_duration_app)
    TextView tvGatherDurationApp;
    @BindView(R.id.tv_gather_duration_app_text)
    TextView tvGatherDurationAppText;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.tv_about_text)
    TextView tvAboutText;
    @BindView(R.id.ll_gather_duration_hour_sum_time)
    LinearLayout llGatherDurationHourSumTime;
    @BindView(R.id.ll_loading_gather_duration)
    LinearLayout llLoadingGatherDuration;
    @BindView(R.id.loading_activity)
    LottieAnimationView loadingActivity;
    @BindView(R.id.ll_gather_duration_null)
    LinearLayout llGatherDurationNull;
    @BindView(R.id.rl_date_gather_duration)
    RelativeLayout rlDateGatherDuration;
    @BindView(R.id.rsv_gather_duration)
    RecordScrollView rsvGatherDuration;
    @BindView(R.id.tv_bluetooth_connect_help_hint)
    TextView tvBluetoothConnectHelpHint;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    /**
     * Bundle key under which the constructor stores the date and onCreate reads it back.
     */
    private static final String ARG_DATE = "date";
    private Date date;
    /**
     * Stays false until onNext handles a result; once true, initEventAndData and getRequest return
     * without doing anything.
     */
    private boolean isNext = false;

    /**
     * Android recreates fragments through a public no-argument constructor; the date is then
     * restored from the arguments in onCreate.
     */
    public GatherDurationFragment() {
    }

    /**
     * The date is kept in the arguments, so a fragment the system recreates asks for the same day.
     */
    public GatherDurationFragment(Date date) {
        // Assigned directly as well, so the date is set even before onCreate runs.
        this.date = date;
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor was used without setArguments; date
        // then stays null.
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable(ARG_DATE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gather_duration;
    }

    /**
     * No presenter is supplied; getRequest builds its request object itself and passes this
     * fragment to it.
     */
    @Override
    protected RequestBindDevice getPresenter() {
        return null;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected void initEventAndData() {
        if (!isNext) {
            tvGatherDurationAppText.setText(getString(R.string.app_name) + getString(R.string.average));
            // Lottie loads this animation by file name from the app's assets.
            loadingActivity.setAnimation("loading.json");
            // DurationView reports 0 to hide the hour-sum panel and 1 to show it; any other value
            // leaves the panel as it is.
            hvGatherDuration.setOnTouchEvent(new DurationView.OnTouchEvent() {
                @Override
                public void onTouchEvent(int value) {
                    switch (value) {
                        case 0:
                            llGatherDurationHourSumTime.setVisibility(View.GONE);
                            break;
                        case 1:
                            llGatherDurationHourSumTime.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            });
            getRequest();

        }
    }


    public void getRequest() {
        if (!isNext) {
            RequestGetDayValidSurvey requestGetDayValidSurvey = new RequestGetDayValidSurvey(this);
            // Nothing is sent when CacheManager has no user info, so the loading layout stays up.
            // The tag "100" is the case that onNext handles.
            if (CacheManager.getUserInfo() != null)
                requestGetDayValidSurvey.work("100", DateUtil.getDateTimeFormat(date), (((GatherDurationActivity) getActivity()).authToken));
        }
    }

    @Override
    public void onNext(String tag, Object obj) {
        switch (tag) {
            case "100":
                // Skips all view updates when the fragment is no longer attached to an activity by
                // the time the result comes back.
                if (isAdded()) {
                    isNext = true;
                    // Turns off looping so the loading animation stops repeating after its current
                    // cycle.
                    loadingActivity.loop(false);
                    BeanGetDayValidSurvey beanGetDayValidSurvey = (BeanGetDayValidSurvey) obj;
                    List<BeanGetDayValidSurvey.HistogramBean> histogramBeans = beanGetDayValidSurvey.getHistogram();
                    rsvGatherDuration.setVisibility(View.VISIBLE);
                    llLoadingGatherDuration.setVisibility(View.GONE);
                    // A null histogram shows the empty-state layout and hides the chart area. An
                    // empty list takes the else branch and gives the chart no points.
                    if (histogramBeans == null) {
                        llGatherDurationNull.setVisibility(View.VISIBLE);
                        rlDateGatherDuration.setVisibility(View.GONE);
                    } else {
                        llGatherDurationNull.setVisibility(View.GONE);
                        rlDateGatherDuration.setVisibility(View.VISIBLE);
                        List<DurationView.Duration> durationsList = new ArrayList<>();
                        // Each histogram entry becomes one Duration of collection time and index,
                        // in the server's order.
                        for (int i = 0; i < histogramBeans.size(); i++) {
                            BeanGetDayValidSurvey.HistogramBean histogramBean = histogramBeans.get(i);
                            durationsList.add(new DurationView.Duration(histogramBean.getCollectionTime(), histogramBean.getIndex()));
                        }
                        hvGatherDuration.setData(durationsList);
                        tvGatherDurationRankingTitle.setText(beanGetDayValidSurvey.getPromptOne());
                    }
                    // Parsed only when the text has at least two characters. A one-character value
                    // skips this block but is still shown in the today label below.
                    if (beanGetDayValidSurvey.getTodayTime() != null && beanGetDayValidSurvey.getTodayTime().length()>1) {
                        int[] times=DateUtil.getHourMinute(beanGetDayValidSurvey.getTodayTime());
                        // A zero part clears its value and hides its unit label. For example, 0
                        // hours and 25 minutes shows only "25" with the minute unit.
                        if (times[0]!=0){
                            tvGatherDurationHourValue.setText(String.valueOf(times[0]));
                            tvGatherDurationHour.setVisibility(View.VISIBLE);
                        }else {
                            tvGatherDurationHourValue.setText("");
                            tvGatherDurationHour.setVisibility(View.GONE);
                        }
                        if (times[1]!=0){
                            tvGatherDurationMinuteValue.setText(String.valueOf(times[1]));
                            tvGatherDurationMinute.setVisibility(View.VISIBLE);
                        }else {
                            tvGatherDurationMinuteValue.setText("");
                            tvGatherDurationMinute.setVisibility(View.GONE);
                        }
                    }
                    // A null or empty value shows the placeholder from SyConfig. Otherwise the raw
                    // text is shown with a trailing apostrophe, as are the two averages below.
                    if (beanGetDayValidSurvey.getTodayTime() == null || beanGetDayValidSurvey.getTodayTime().equals("")) {
                        tvGatherDurationToday.setText(SyConfig.getNull());
                    } else {
                        tvGatherDurationToday.setText(beanGetDayValidSurvey.getTodayTime() + "'");
                    }
                    tvGatherDurationMonth.setText(beanGetDayValidSurvey.getOfMonthAvg() + "'");
                    tvGatherDurationApp.setText(beanGetDayValidSurvey.getYouAvg() + "'");
                }
                break;
        }
    }

    @Override
    public void onError(String tag, ResponseException e) {
        if (isAdded()) {
            // "80012" is passed to the host activity's showLoseEfficacy. "83002" puts the message
            // in the help hint and reveals rlVip. Any other code is shown as a short toast. The
            // tag is not checked.
            if (e.getErrorCode().equals("80012")) {
                ((GatherDurationActivity) getActivity()).showLoseEfficacy(e.getErrorMessage());
            } else if (e.getErrorCode().equals("83002")) {
                tvBluetoothConnectHelpHint.setText(e.getErrorMessage());
                rlVip.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getContext(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Finishes the host activity when the help button is clicked, but only when getActivity() is
     * non-null and ButtonUtils.isFastDoubleClick returns true for the button's id.
     */
    @OnClick(R.id.tv_bluetooth_connect_help_button)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bluetooth_connect_help_button:
                if (getActivity() != null && ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button))
                    getActivity().finish();
                break;
            default:
                break;
        }
    }
}
