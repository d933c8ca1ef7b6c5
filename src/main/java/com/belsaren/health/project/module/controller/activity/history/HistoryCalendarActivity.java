/*
 * Shows one chosen day of heart-rate-variability history: a calendar whose days carry dots from
 * fetched month data, the day's collection time, a behavior summary, and three charts for stress,
 * fatigue and average heart rate. Selecting a day, on the inline calendar or in a pop-up dialog,
 * writes Year, YearMonth and YearDay and calls setData. setData scrolls the calendar, fetches dot
 * data for the visible week's months through requestCalendar, and then calls upDate, which clears
 * the charts and fires three day requests. Every request carries a JSON TagDate as its tag, and
 * onNext and onError decode it to route each answer by its code and to drop answers for a day that
 * is no longer selected. A linked HrvReportActivity, when set, receives the same day data and
 * calendar refreshes.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarViewDelegate;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.business.item.drawHrvCalendar.BeanDrawHrvCalendar;
import com.belsaren.health.project.module.business.item.drawHrvCalendar.RequestDrawHrvCalendar;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getBehavior.RequestGetBehavior;
import com.belsaren.health.project.module.business.item.getDaySurvey.BeanGetDaySurvey;
import com.belsaren.health.project.module.business.item.getDaySurvey.RequestGetDaySurvey;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;
import com.belsaren.health.project.module.business.item.hrvDraw.RequestHrvDrawNew;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.imageView.MoreCircleImageView;
import com.belsaren.health.project.tool.control.lineChart.MoreGraphThumbnailView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 历史数据日历
 */
@RouterUri(path = ConstContext.create_history_calendar)
public class HistoryCalendarActivity extends BaseActivity<BaseRequest> {

    /**
     * Static handle to this activity. The shown code sets it only just before routing to the
     * report or behavior screens, and delectInstance clears it.
     */
    public static HistoryCalendarActivity instance;

    /**
     * Getter paired with setHrvReportActivity; while the returned activity is non-null, onNext and
     * setCalendarDate push updates to it.
     */
    public HrvReportActivity getHrvReportActivity() {
        return hrvReportActivity;
    }

    public void setHrvReportActivity(HrvReportActivity hrvReportActivity) {
        this.hrvReportActivity = hrvReportActivity;
    }

    /**
     * Optional report screen that mirrors this day's data; each use in this class checks it for
     * null first.
     */
    public HrvReportActivity hrvReportActivity;
    /**
     * Latest stress, fatigue and heart-rate answer for the selected day. upDate resets it to null,
     * and onNext sets it back to null when the answer has no max/min block.
     */
    BeanHrvDraw beanHrvDraw;
    /**
     * Latest collection-time answer for the selected day; when it has a valid time it is also
     * handed to hrvReportActivity.
     */
    BeanGetDaySurvey beanGetMinuteReport;
    @BindView(R.id.record_history)
    RecordScrollView recordHistory;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_history_effective)
    TextView tvHistoryEffective;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.data_title)
    TextView dataTitle;
    @BindView(R.id.tv_history_calendar)
    TextView tvHistoryCalendar;
    @BindView(R.id.iv_history_calendar)
    ImageView ivHistoryCalendar;
    @BindView(R.id.tv_history_calendar2)
    TextView tvHistoryCalendar2;
    @BindView(R.id.iv_history_calendar2)
    ImageView ivHistoryCalendar2;

    @BindView(R.id.iv_history_mental_stress)
    ImageView ivHistoryMentalStress;
    @BindView(R.id.tv_history_mental_stress)
    TextView tvHistoryMentalStress;
    @BindView(R.id.tv_history_mental_stress_max)
    TextView tvHistoryMentalStressMax;
    @BindView(R.id.tv_history_mental_stress_min)
    TextView tvHistoryMentalStressMin;
    @BindView(R.id.mgtv_history_mental_stress)
    MoreGraphThumbnailView mgtvHistoryMentalStress;
    @BindView(R.id.iv_history_physical_fatigue)
    ImageView ivHistoryPhysicalFatigue;
    @BindView(R.id.tv_history_physical_fatigue)
    TextView tvHistoryPhysicalFatigue;
    @BindView(R.id.tv_history_physical_fatigue_max)
    TextView tvHistoryPhysicalFatigueMax;
    @BindView(R.id.tv_history_physical_fatigue_min)
    TextView tvHistoryPhysicalFatigueMin;
    @BindView(R.id.mgtv_history_physical_fatigue)
    MoreGraphThumbnailView mgtvHistoryPhysicalFatigue;
    @BindView(R.id.iv_history_average_heart_rate)
    ImageView ivHistoryAverageHeartRate;
    @BindView(R.id.tv_history_average_heart_rate)
    TextView tvHistoryAverageHeartRate;
    @BindView(R.id.tv_history_average_heart_rate_max)
    TextView tvHistoryAverageHeartRateMax;
    @BindView(R.id.tv_history_average_heart_rate_min)
    TextView tvHistoryAverageHeartRateMin;
    @BindView(R.id.mgtv_history_average_heart_rate)
    MoreGraphThumbnailView mgtvHistoryAverageHeartRate;
    @BindView(R.id.ll_history_calendar_behavior_add)
    LinearLayout llHistoryCalendarBehaviorAdd;
    @BindView(R.id.more_circle_image_view)
    MoreCircleImageView moreCircleImageView;
    @BindView(R.id.rl_history_calendar_behavior)
    RelativeLayout rlHistoryCalendarBehavior;
    @BindView(R.id.ll_calendar_suspension)
    LinearLayout llCalendarSuspension;
    @BindView(R.id.ll_history_calendar)
    LinearLayout llHistoryCalendar;
    @BindView(R.id.ll_history_instructions)
    RelativeLayout llHistoryInstructions;
    @BindView(R.id.ll_history_calendar2)
    LinearLayout llHistoryCalendar2;
    @BindView(R.id.ll_history_visible)
    LinearLayout llHistoryVisible;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    /**
     * Calendar inside the date dialog. It is only refreshed while dialogDelegate is non-null,
     * which holds from showUpDateModuleDialog until the dialog is dismissed.
     */
    CalendarView calendarView2;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.ll_history_top)
    LinearLayout llHistoryTop;
    @BindView(R.id.iv_history_instructions)
    ImageView ivHistoryInstructions;

    /**
     * Delegates of the inline and dialog calendars. setCalendarDate refreshes a calendar only when
     * its delegate is non-null, and dialogDelegate is cleared when the dialog is dismissed.
     */
    CalendarViewDelegate mDelegate;
    CalendarViewDelegate dialogDelegate;

    /**
     * Holds dateYears, the per-month day data filled from requestCalendar answers. Both calendars
     * are given this same list for their dots, so one answer serves both.
     */
    CalendarUtils calendarUtils;

    /**
     * Selected year, month and day. The month uses the calendar library's numbering, so today's
     * month is stored as newDate[1] + 1. onNext compares response tags against these three values
     * to discard stale answers.
     */
    public int Year;

    public int YearMonth;

    public int YearDay;

    /**
     * Year and month of the calendar page being looked at, which can differ from the selected day;
     * requestCalendar fetches dots for this month.
     */
    public int hoverYear;

    public int hoverYearMonth;

    boolean llCalendarSuspensionisVisibility = false;

    /**
     * Behavior tags for the selected day. getBehavior sets it to null while its request is
     * pending, and an empty list means nothing is recorded; the behavior tap acts differently in
     * each case.
     */
    public List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans = new ArrayList<>();

    /**
     * Set to 1 when the behavior screen is opened, so onResume reloads behavior and collection
     * time on return. getBehavior sets it back to 0, so that reload happens once.
     */
    private int onHistoryCalendarBehavior = 0;

    UpDateModuleDialog upDateModuleDialog;

    /**
     * Token read from the launching intent and passed to every request.
     */
    private String authToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the static handle; the assignment through this still targets the static field.
     */
    public void delectInstance() {
        this.instance = null;
    }

    @Override
    protected void initDataAndEvent() {
        // The token must be read before initCalendar, because initCalendar already reaches setData
        // and sends the first requests.
        authToken = getIntent().getStringExtra("authToken");
        initCalendar();
        initDate();
    }

    private void initCalendar() {
        calendarUtils = new CalendarUtils();


        // Fades in the floating calendar bar once the scroll passes the header. top is how far the
        // scroll has gone past the header, and alpha rises linearly over the padding_40 dimension,
        // capped at 1. For example, with that dimension at 80 px and top at 20 px, alpha is 0.25;
        // when top is 0 or less the bar is hidden with alpha 0.
        recordHistory.setOnScrollListener(new RecordScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                float top = (scrollY - llHistoryTop.getHeight());
                if (top > 0) {
                    if (top > getResources().getDimension(R.dimen.padding_40)) {
                        llCalendarSuspension.setAlpha(1);
                    } else {
                        llCalendarSuspension.setAlpha(top / getResources().getDimension(R.dimen.padding_40));
                    }
                    llCalendarSuspension.setVisibility(View.VISIBLE);
                } else {
                    llCalendarSuspension.setVisibility(View.GONE);
                    llCalendarSuspension.setAlpha(0);
                }
            }

        });


        // The delegate is taken before setData, so the non-null check in setCalendarDate lets this
        // calendar be refreshed when month data arrives.
        mDelegate = calendarView.getDelegate();
        calendarView.setSelectSingleMode();
        calendarView.setWeekStarWithSun();
        // Today as year, month and day. The month is shifted by one to match the calendar's
        // numbering, and today becomes both the first selection and the upper end of the
        // selectable range.
        int[] newDate = DateUtil.getYearMonthAndDayFromDate(DateUtil.getCalcDate(new Date(), 0));
        Year = newDate[0];
        YearMonth = newDate[1] + 1;
        YearDay = newDate[2];
        calendarView.setRange(2010, 10, 10
                , newDate[0], newDate[1] + 1, newDate[2]);//设置一个最大值和最小值
        // Loads the initial day. The month data this requests is stored in
        // calendarUtils.dateYears, the list handed to the delegate two lines below.
        setData();

        mDelegate.setmSelectTextDotColor(getResources().getColor(R.color.theme_color));
        mDelegate.setDotList(calendarUtils.dateYears);

        calendarView.setTextColor(getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b), getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b));
        calendarView.setSelectedColor(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        // Returning false from onCalendarIntercept leaves every day in range clickable.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                //返回false表示正常,可以点击
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {


            }

            // A tap stores the day as the new selection and its month as the hover month, then
            // setData reloads everything for it.
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Year = calendar.getYear();
                YearMonth = calendar.getMonth();
                YearDay = calendar.getDay();
                hoverYear = Year;
                hoverYearMonth = calendar.getMonth();

                setData();
            }
        });

        // Paging to another month only fetches that month's dots; the selected day and its data
        // stay as they are.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                hoverYear = year;
                hoverYearMonth = month;
                requestCalendar();
            }
        });

    }

    /**
     * Sets the header, gives the three charts the same setup, then calls upDate, which empties the
     * charts and sends the day requests again.
     */
    private void initDate() {

        ivTitle.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_the_body_of_data));
        tvTitle.setText(getString(R.string.daily_monitoring_report));
        tvTitle.setTextColor(getResources().getColor(R.color.color_171717));
        tvTitle.setTextSize(17);
        dataTitle.setVisibility(View.GONE);

        ivDelete.setVisibility(View.VISIBLE);

        mgtvHistoryMentalStress.setHeartRateGraph(false);
        mgtvHistoryMentalStress.setPattern(4);
        mgtvHistoryMentalStress.setTitle(getString(R.string.mental_stress));
        mgtvHistoryMentalStress.setStartExternalBubble(true);
        // Each chart hides its caption text while pressed and shows it again on ACTION_UP; any
        // other action leaves the caption as it is.
        mgtvHistoryMentalStress.setOnTouchEvent(new MoreGraphThumbnailView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int ACTION) {
                switch (ACTION) {
                    case MotionEvent.ACTION_DOWN:
                        tvHistoryMentalStress.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        tvHistoryMentalStress.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mgtvHistoryPhysicalFatigue.setHeartRateGraph(false);
        mgtvHistoryPhysicalFatigue.setPattern(4);
        mgtvHistoryPhysicalFatigue.setTitle(getString(R.string.physical_fatigue));
        mgtvHistoryPhysicalFatigue.setStartExternalBubble(true);
        mgtvHistoryPhysicalFatigue.setOnTouchEvent(new MoreGraphThumbnailView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int ACTION) {
                switch (ACTION) {
                    case MotionEvent.ACTION_DOWN:
                        tvHistoryPhysicalFatigue.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        tvHistoryPhysicalFatigue.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mgtvHistoryAverageHeartRate.setHeartRateGraph(false);
        mgtvHistoryAverageHeartRate.setPattern(4);
        mgtvHistoryAverageHeartRate.setTitle(getString(R.string.average_heart_rate));
        mgtvHistoryAverageHeartRate.setStartExternalBubble(true);
        mgtvHistoryAverageHeartRate.setOnTouchEvent(new MoreGraphThumbnailView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int ACTION) {
                switch (ACTION) {
                    case MotionEvent.ACTION_DOWN:
                        tvHistoryAverageHeartRate.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        tvHistoryAverageHeartRate.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // upDate already ran from setData inside initCalendar; this call empties the charts and
        // sends the three day requests again.
        upDate();

        // Posted to the view's queue, so the bar is hidden after the work already queued, and the
        // screen starts with it gone until the scroll listener shows it.
        llCalendarSuspension.post(new Runnable() {
            @Override
            public void run() {
                llCalendarSuspension.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the behavior screen was opened from here. Behavior is reloaded first,
        // and getBehavior resets the flag.
        if (onHistoryCalendarBehavior == 1) {
            getBehavior();
            getEcgCollection();
        }


    }

    /**
     * 刷新
     */
    public void upDate() {
        // Empties all three charts and drops the old answer before requesting, so the previous
        // day's curves do not stay on screen while the new ones load. The three requests go out in
        // a fixed order: collection time, behavior, then charts.
        beanHrvDraw = null;
        mgtvHistoryMentalStress.setData(new ArrayList<MoreGraphThumbnailView.HrvDrawResps>(), getResources().getColor(R.color.color_1C84E8));
        mgtvHistoryMentalStress.notifyDataSetChanged();
        mgtvHistoryPhysicalFatigue.setData(new ArrayList<MoreGraphThumbnailView.HrvDrawResps>(), getResources().getColor(R.color.color_8ADCFD));
        mgtvHistoryPhysicalFatigue.notifyDataSetChanged();
        mgtvHistoryAverageHeartRate.setData(new ArrayList<MoreGraphThumbnailView.HrvDrawResps>(), getResources().getColor(R.color.color_FF8C00));
        mgtvHistoryAverageHeartRate.notifyDataSetChanged();
        getEcgCollection();
        getBehavior();
        getHrvDraw();
    }

    /**
     * 心电采集时长
     */
    public void getEcgCollection() {
        // The label is cleared first; it stays empty if no user is cached or the answer has no
        // valid time.
        tvHistoryEffective.setText("");
        RequestGetDaySurvey requestGetDaySurvey = new RequestGetDaySurvey(this);
        if (CacheManager.getUserInfo() != null) {
            String jsonData = getDate();
            String date = jsonData;
            // The day survey request takes only the date part, so the " 23:59:59" suffix from
            // getDate is cut at the first space.
            if (date.indexOf(" ") != -1) {
                date = date.substring(0, date.indexOf(" "));
            }
            // Tag code 100, together with the requested day, lets onNext recognise this answer and
            // ignore it if another day has been selected since.
            TagDate tagDate = new TagDate();
            tagDate.setTag("100");
            tagDate.setYear(Year);
            tagDate.setYearMonth(YearMonth);
            tagDate.setYearDay(YearDay);
            requestGetDaySurvey.work(ToolJson.toJson(tagDate), date, authToken);
        }
    }


    /**
     * 每日行为
     */
    public void getBehavior() {
        // Both resets happen before sending. Clearing the flag stops onResume from reloading
        // again, and setting the list to null makes a tap on the behavior card during the wait
        // request again instead of navigating.
        onHistoryCalendarBehavior = 0;
        behaviorTagRespsBeans = null;
        tvHistoryEffective.setText("");
        RequestGetBehavior requestGetBehavior = new RequestGetBehavior(this);
        if (CacheManager.getUserInfo() != null) {
            String jsonData = getDate();
            TagDate tagDate = new TagDate();
            tagDate.setTag("400");
            tagDate.setYear(Year);
            tagDate.setYearMonth(YearMonth);
            tagDate.setYearDay(YearDay);
            requestGetBehavior.work(ToolJson.toJson(tagDate), jsonData, 0, 0, 0, authToken);
        }
    }


    /**
     * HrvDraw压力疲劳平均心率
     */
    public void getHrvDraw() {
        RequestHrvDrawNew requestHrvDrawNew = new RequestHrvDrawNew(this);
        if (CacheManager.getUserInfo() != null) {
            String jsonData = getDate();
            TagDate tagDate = new TagDate();
            // Tag code 200; its answer fills the three charts and their max/min labels.
            tagDate.setTag("200");
            tagDate.setYear(Year);
            tagDate.setYearMonth(YearMonth);
            tagDate.setYearDay(YearDay);
            requestHrvDrawNew.work(ToolJson.toJson(tagDate), jsonData, authToken);
        }
    }

    /**
     * The selected day as year, month and day joined by dashes, followed by " 23:59:59", with
     * month and day passed through DateUtil.zeroize. The behavior and chart requests use it as is,
     * the day survey cuts it to the date, and it is the date extra for the behavior screens.
     */
    private String getDate() {
        return Year + "-" + DateUtil.zeroize(YearMonth, 10) + "-" + DateUtil.zeroize(YearDay, 10) + " 23:59:59";
    }

    /**
     * Fetches day dots for the hover month only when CalendarUtils.getDay returns null for it from
     * dateYears; if a calendar is found, nothing is sent. The request date combines the hover year
     * and month with the selected day number, and the tag carries the same three values, so onNext
     * stores the answer under the hover month.
     */
    public void requestCalendar() {
        Calendar calendar = CalendarUtils.getDay(hoverYear, hoverYearMonth, calendarUtils.dateYears);
        if (calendar == null) {
            RequestDrawHrvCalendar requestDrawHrvCalendar = new RequestDrawHrvCalendar(this);
            if (CacheManager.getUserInfo() != null) {
                String jsonData = hoverYear + "-" + hoverYearMonth + "-" + YearDay + " 23:59:59";
                TagDate tagDate = new TagDate();
                tagDate.setTag("300");
                tagDate.setYear(hoverYear);
                tagDate.setYearMonth(hoverYearMonth);
                tagDate.setYearDay(YearDay);
                requestDrawHrvCalendar.work(ToolJson.toJson(tagDate), jsonData, authToken);
            }
        }
    }


    /**
     * 日历初始化数据
     */
    public void setData() {
        // Both header labels show the selected month and day through LocaleUtils.getDateMonth.
        String date = YearMonth + "-" + YearDay;
        tvHistoryCalendar2.setText(LocaleUtils.getDateMonth(date));
        tvHistoryCalendar.setText(LocaleUtils.getDateMonth(date));
        // The scroll must come first, because the visible week read on the next line depends on
        // it.
        calendarView.scrollToCalendar(Year, YearMonth, YearDay, true, false);

        // A week can cross a month or year boundary. Dots are therefore requested for the month of
        // its first day and, if it differs, for the month of its last day. For example, a
        // Sunday-start week running from the 28th of one month to the 3rd of the next sends two
        // requests.
        List<Calendar> calendarList = calendarView.getCurrentWeekCalendars();
        Calendar startCalendar = calendarList.get(0);
        hoverYear = startCalendar.getYear();
        hoverYearMonth = startCalendar.getMonth();
        requestCalendar();
        Calendar endCalendar = calendarList.get(calendarList.size() - 1);
        if (endCalendar.getMonth() != hoverYearMonth || endCalendar.getYear() != hoverYear) {
            hoverYear = endCalendar.getYear();
            hoverYearMonth = endCalendar.getMonth();
            requestCalendar();
        }
        // The day's own data is reloaded only after the calendar work.
        upDate();
    }

    @Override
    public void onNext(String tag, Object data) {
        // Each tag is the TagDate JSON built by one of the request methods. Its code string picks
        // the branch, and its date guards against stale answers.
        TagDate tagDate = ToolJson.toBean(tag, TagDate.class);
        switch (tagDate.getTag()) {
            case "100":
                // A collection-time answer for any day other than the current selection is
                // ignored.
                if (tagDate.getYear() == Year && tagDate.getYearMonth() == YearMonth && tagDate.getYearDay() == YearDay) {
                    //心电采集时长
                    beanGetMinuteReport = (BeanGetDaySurvey) data;
                    if (beanGetMinuteReport.getValidTime() != null) {
                        // Values longer than two characters are shown as given, and shorter ones
                        // get the hours unit appended. For example, "3" gets the unit and "3.5"
                        // does not.
                        if (beanGetMinuteReport.getValidTime().length() > 2) {
                            tvHistoryEffective.setText("（  当日采集时长" + beanGetMinuteReport.getValidTime() + " ）");
                        } else {
                            tvHistoryEffective.setText("（  当日采集时长" + beanGetMinuteReport.getValidTime() + "小时 ）");
                        }
                        if (hrvReportActivity != null) {
                            hrvReportActivity.setBeanGetMinuteReport(beanGetMinuteReport);
                        }
                    }
                }
                break;
            case "200":
                if (tagDate.getYear() == Year && tagDate.getYearMonth() == YearMonth && tagDate.getYearDay() == YearDay) {
                    //压力疲劳平均心率
                    beanHrvDraw = (BeanHrvDraw) data;
                    if (hrvReportActivity != null) {
                        hrvReportActivity.upDate();
                    }
                    List<BeanHrvDraw.HrvDrawRespsBean> data_hrv_draw_resps = beanHrvDraw.getHrvDrawResps();
                    // Without a max/min block, the day counts as having no data: the field is
                    // cleared, the labels show dashes, and this branch leaves the charts
                    // untouched.
                    if (beanHrvDraw.getMaxMin() == null) {
                        beanHrvDraw = null;
                        showNoMaxMin();
                        return;
                    }
                    tvHistoryMentalStressMax.setText(String.valueOf(beanHrvDraw.getMaxMin().getMaxStressScore()));
                    tvHistoryMentalStressMin.setText(String.valueOf(beanHrvDraw.getMaxMin().getMinStressScore()));
                    tvHistoryPhysicalFatigueMax.setText(String.valueOf(beanHrvDraw.getMaxMin().getMaxBodyFatigueScore()));
                    tvHistoryPhysicalFatigueMin.setText(String.valueOf(beanHrvDraw.getMaxMin().getMinBodyFatigueScore()));
                    tvHistoryAverageHeartRateMax.setText(String.valueOf(beanHrvDraw.getMaxMin().getMaxRateAvg()));
                    tvHistoryAverageHeartRateMin.setText(String.valueOf(beanHrvDraw.getMaxMin().getMinRateAvg()));
                    List<MoreGraphThumbnailView.HrvDrawResps> stress_points_resps = new ArrayList<>();
                    List<MoreGraphThumbnailView.HrvDrawResps> fatigue_points_resps = new ArrayList<>();
                    List<MoreGraphThumbnailView.HrvDrawResps> rate_points_resps = new ArrayList<>();
                    // If max/min is present but there are no points, showNoMaxMin overwrites the
                    // labels just written with dashes, and the charts below receive empty lists.
                    if (data_hrv_draw_resps != null && data_hrv_draw_resps.size() != 0) {
                        llHistoryInstructions.setVisibility(View.VISIBLE);
                    } else {
                        showNoMaxMin();
                    }
                    // Each response entry becomes three chart points, one per metric, all sharing
                    // the entry's subscript.
                    for (int i = 0; data_hrv_draw_resps != null && i < data_hrv_draw_resps.size(); i++) {
                        BeanHrvDraw.HrvDrawRespsBean hrvDrawRespsBean = data_hrv_draw_resps.get(i);
                        stress_points_resps.add(new MoreGraphThumbnailView.HrvDrawResps(hrvDrawRespsBean.getStressScore(), hrvDrawRespsBean.getSubscript()));
                        fatigue_points_resps.add(new MoreGraphThumbnailView.HrvDrawResps(hrvDrawRespsBean.getBodyFatigueScore(), hrvDrawRespsBean.getSubscript()));
                        rate_points_resps.add(new MoreGraphThumbnailView.HrvDrawResps(hrvDrawRespsBean.getRateAvg(), hrvDrawRespsBean.getSubscript()));
                    }
                    mgtvHistoryMentalStress.setData(stress_points_resps, getResources().getColor(R.color.color_1C84E8));
                    // The stress and fatigue charts share a fixed maximum of 99 and a high-min
                    // scale of 25.
                    mgtvHistoryMentalStress.setDataMAX(99f);
                    mgtvHistoryMentalStress.setHighMinScale(25f);
                    mgtvHistoryMentalStress.notifyDataSetChanged();

                    mgtvHistoryPhysicalFatigue.setData(fatigue_points_resps, getResources().getColor(R.color.color_A26BFF));
                    mgtvHistoryPhysicalFatigue.setDataMAX(99f);
                    mgtvHistoryPhysicalFatigue.setHighMinScale(25f);
                    mgtvHistoryPhysicalFatigue.notifyDataSetChanged();

                    mgtvHistoryAverageHeartRate.setData(rate_points_resps, getResources().getColor(R.color.color_FF8C00));
                    // The heart-rate chart maximum is at least 140. A day maximum of 120 gives
                    // 140, and a day maximum of 165 gives 165.
                    if (beanHrvDraw.getMaxMin().getMaxRateAvg() < 140) {
                        mgtvHistoryAverageHeartRate.setDataMAX(140f);
                    } else {
                        mgtvHistoryAverageHeartRate.setDataMAX(beanHrvDraw.getMaxMin().getMaxRateAvg());
                    }

                    mgtvHistoryAverageHeartRate.setHighMinScale(50f);
                    mgtvHistoryAverageHeartRate.notifyDataSetChanged();
                }
                break;
            case "300":
                // Stores the month's day data under the tag's year and month, which were the hover
                // values when the request was sent, then refreshes the calendars.
                calendarUtils.setDay(tagDate.getYear(), tagDate.getYearMonth(), ((BeanDrawHrvCalendar) data).getMonth());
                setCalendarDate();
                break;
            case "400":
                // Behavior answers for other days are dropped before the list is touched, so the
                // null set by getBehavior stays in place while the matching answer is pending.
                if (tagDate.getYear() != Year || tagDate.getYearMonth() != YearMonth || tagDate.getYearDay() != YearDay) {
                    break;
                }
                behaviorTagRespsBeans = new ArrayList<>();
                BeanGetBehavior beanGetBehavior = (BeanGetBehavior) data;
                if (beanGetBehavior.getBehaviorTagRespList() != null) {
                    // Only the first group of the response is read. A null group list leaves the
                    // new list empty, which shows the add prompt.
                    behaviorTagRespsBeans.addAll(beanGetBehavior.getBehaviorTagRespList().get(0).getBehaviorTagResps());
                }
                setBehaviorTagRespsBean();
                if (hrvReportActivity != null) {
                    hrvReportActivity.setBehaviorTagRespsBean(behaviorTagRespsBeans);
                }

                break;
        }
    }

    /**
     * 设置行为显示
     */
    private void setBehaviorTagRespsBean() {
        // Both branches pass the list to the circle view. The null or empty case shows the add
        // prompt with the themed background, and the filled case shows the circles with the white
        // background.
        if (behaviorTagRespsBeans == null || behaviorTagRespsBeans.size() == 0) {
            moreCircleImageView.setBehaviorTagRespsBeans(behaviorTagRespsBeans);
            moreCircleImageView.notifyDataSetChanged();
            llHistoryCalendarBehaviorAdd.setVisibility(View.VISIBLE);
            moreCircleImageView.setVisibility(View.GONE);
            rlHistoryCalendarBehavior.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shadow_theme_30));
        } else {
            moreCircleImageView.setBehaviorTagRespsBeans(behaviorTagRespsBeans);
            moreCircleImageView.notifyDataSetChanged();
            llHistoryCalendarBehaviorAdd.setVisibility(View.GONE);
            moreCircleImageView.setVisibility(View.VISIBLE);
            rlHistoryCalendarBehavior.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shadow_ffffff_30));
        }

    }

    /**
     * 刷新日历的值
     */
    public void setCalendarDate() {
        // Only calendars whose delegate is set are refreshed, so the dialog calendar is skipped
        // once dismissed; the report screen is then asked to request its own calendar.
        if (mDelegate != null) {
            calendarView.notifyDataSetChanged();
        }
        if (dialogDelegate != null) {
            calendarView2.notifyDataSetChanged();
        }
        if (hrvReportActivity != null) {
            hrvReportActivity.requestCalendar();
        }
    }

    /** The max and min labels show "--" and the report entry is hidden. */
    private void showNoMaxMin() {
        tvHistoryMentalStressMax.setText("--");
        tvHistoryMentalStressMin.setText("--");
        tvHistoryPhysicalFatigueMax.setText("--");
        tvHistoryPhysicalFatigueMin.setText("--");
        tvHistoryAverageHeartRateMax.setText("--");
        tvHistoryAverageHeartRateMin.setText("--");
        llHistoryInstructions.setVisibility(View.GONE);
    }

    /**
     * Only failures of the tag-200 request change the screen: the three charts get empty lists,
     * the heart-rate maximum falls back to 140, and the labels show dashes. Failures of any other
     * tag leave the screen unchanged.
     */
    @Override
    public void onError(String tag, ResponseException e) {
        TagDate tagDate = ToolJson.toBean(tag, TagDate.class);
        int tagInt = -1;
        switch (tagDate.getTag()) {
            case "200":
                tagInt = 0;
                break;
        }
        switch (tagInt) {
            case 0:
                mgtvHistoryMentalStress.setData(new ArrayList<MoreGraphThumbnailView.HrvDrawResps>(), getResources().getColor(R.color.color_1C84E8));
                mgtvHistoryPhysicalFatigue.setData(new ArrayList<MoreGraphThumbnailView.HrvDrawResps>(), getResources().getColor(R.color.color_A26BFF));
                mgtvHistoryAverageHeartRate.setData(new ArrayList<MoreGraphThumbnailView.HrvDrawResps>(), getResources().getColor(R.color.color_FF8C00));
                mgtvHistoryAverageHeartRate.setDataMAX(140f);

                showNoMaxMin();
                break;
        }
    }

    /**
     * No presenter is supplied; each request method creates its own request object and passes it
     * this activity.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_calendar;
    }

    /**
     * For the first six ids, the action runs only when ButtonUtils.isFastDoubleClick returns true
     * for that id; the three chart toggles run on every tap.
     */
    @OnClick({R.id.ll_history_calendar, R.id.ll_history_instructions, R.id.ll_history_calendar2, R.id.iv_delete, R.id.iv_history_calendar, R.id.rl_history_calendar_behavior, R.id.rl_history_mental_stress, R.id.rl_history_physical_fatigue, R.id.rl_history_average_heart_rate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_history_calendar:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_calendar)) {
                    showUpDateModuleDialog();
                }

                break;
            case R.id.ll_history_instructions:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_instructions)) {
                    // Set before the route starts, which makes this activity reachable through the
                    // static field.
                    HistoryCalendarActivity.instance = this;
                    new DefaultUriRequest(this, "/create_hrv_report").start();
                }

                break;
            case R.id.ll_history_calendar2:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_calendar2)) {
                    showUpDateModuleDialog();
                }
                break;
            case R.id.iv_delete:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_delete)) {
                    finish();
                }

                break;
            case R.id.rl_history_calendar_behavior:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_history_calendar_behavior)) {
                    HistoryCalendarActivity.instance = this;
                    // The action depends on the cached list. If it is null, nothing is loaded yet,
                    // so the list is requested again instead of navigating, and getBehavior clears
                    // the flag at once. If it is empty, the record screen opens; otherwise the
                    // list screen opens. Both routes get getDate() as the date extra, and the flag
                    // makes onResume reload on return.
                    onHistoryCalendarBehavior = 1;
                    if (behaviorTagRespsBeans != null) {
                        if (behaviorTagRespsBeans.size() == 0) {
                            new DefaultUriRequest(HistoryCalendarActivity.this, "/create_record_behavior").putExtra("date", getDate()).start();
                        } else {
                            new DefaultUriRequest(HistoryCalendarActivity.this, "/create_record_behavior_list").putExtra("date", getDate()).start();
                        }
                    } else {
                        getBehavior();
                    }
                }
                break;
            case R.id.rl_history_mental_stress:
                // The icon is chosen from the mode before the toggle: leaving heart-rate-graph
                // mode shows the line-chart icon, and entering it shows the scatter icon. The
                // chart is then flipped and redrawn; the two cases below work the same way.
                if (mgtvHistoryMentalStress.isHeartRateGraph()) {
                    ivHistoryMentalStress.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_line_chart));
                } else {
                    ivHistoryMentalStress.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_scatter_diagram));
                }
                mgtvHistoryMentalStress.setHeartRateGraph(!mgtvHistoryMentalStress.isHeartRateGraph());
                mgtvHistoryMentalStress.notifyDataSetChanged();
                break;
            case R.id.rl_history_physical_fatigue:
                if (mgtvHistoryPhysicalFatigue.isHeartRateGraph()) {
                    ivHistoryPhysicalFatigue.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_line_chart));
                } else {
                    ivHistoryPhysicalFatigue.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_scatter_diagram));
                }
                mgtvHistoryPhysicalFatigue.setHeartRateGraph(!mgtvHistoryPhysicalFatigue.isHeartRateGraph());
                mgtvHistoryPhysicalFatigue.notifyDataSetChanged();
                break;
            case R.id.rl_history_average_heart_rate:
                if (mgtvHistoryAverageHeartRate.isHeartRateGraph()) {
                    ivHistoryAverageHeartRate.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_line_chart));
                } else {
                    ivHistoryAverageHeartRate.setImageDrawable(ContextCompat.getDrawable(HistoryCalendarActivity.this, R.mipmap.icon_scatter_diagram));
                }
                mgtvHistoryAverageHeartRate.setHeartRateGraph(!mgtvHistoryAverageHeartRate.isHeartRateGraph());
                mgtvHistoryAverageHeartRate.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds a new dialog on each call, placed at the top and full width, and sets up its calendar
     * like the inline one. The views are looked up only after show(), once the dialog's layout has
     * been created.
     */
    private void showUpDateModuleDialog() {
        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_history_calendar, R.style.UpDownDialogStyleReverse);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window window = upDateModuleDialog.getWindow();
                window.setGravity(Gravity.TOP);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });

        upDateModuleDialog.show();
        calendarView2 = upDateModuleDialog.findViewById(R.id.calendarView);
        TextView tvDialogHistoryCalendar = upDateModuleDialog.findViewById(R.id.tv_dialog_history_calendar);
        ImageView iv_dialog_history_calendar_finish = upDateModuleDialog.findViewById(R.id.iv_dialog_history_calendar_finish);

        dialogDelegate = calendarView2.getDelegate();
        calendarView2.setSelectSingleMode();
        calendarView2.setWeekStarWithSun();
        // The upper bound of the range is computed directly from new Date(), with the month
        // shifted by one as in initCalendar.
        int[] newDate = DateUtil.getYearMonthAndDayFromDate(new Date());
        calendarView2.setRange(2010, 10, 10
                , newDate[0], newDate[1] + 1, newDate[2]);//设置一个最大值和最小值
        // The dialog opens on the current selection, with its year and month as the title.
        calendarView2.scrollToCalendar(Year, YearMonth, YearDay, true, false);
        tvDialogHistoryCalendar.setText(LocaleUtils.getDateYear(Year + "-" + YearMonth));

        calendarView2.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

        dialogDelegate.setmSelectTextDotColor(getResources().getColor(R.color.theme_color));
        // Uses the same shared dot list as the inline calendar, so months already fetched show
        // their dots at once.
        dialogDelegate.setDotList(calendarUtils.dateYears);

        calendarView2.setTextColor(getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b), getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b));
        calendarView2.setSelectedColor(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.white), getResources().getColor(R.color.white));

        calendarView2.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            // Picking a day here updates the selection the same way as the inline calendar's
            // handler, then closes the dialog.
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Year = calendar.getYear();
                YearMonth = calendar.getMonth();
                YearDay = calendar.getDay();
                hoverYear = Year;
                hoverYearMonth = YearMonth;
                setData();
                upDateModuleDialog.dismiss();
            }
        });

        // Paging updates the dialog title and requests dots for that month. The answer refreshes
        // this calendar through setCalendarDate while dialogDelegate is set.
        calendarView2.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String date = year + "-" + month;
                tvDialogHistoryCalendar.setText(LocaleUtils.getDateYear(date));
                hoverYear = year;
                hoverYearMonth = month;
                requestCalendar();
            }
        });

        iv_dialog_history_calendar_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener nulls the field, so a tap after dismissal does nothing.
                if (upDateModuleDialog != null) {
                    upDateModuleDialog.dismiss();
                }
            }
        });

        // Clearing both references stops setCalendarDate from touching the dismissed dialog
        // calendar.
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                upDateModuleDialog = null;
                dialogDelegate = null;
            }
        });
    }

    /**
     * Request tag that travels, as JSON, with each request and back to onNext or onError. tag is
     * the request code (100 collection time, 200 charts, 300 month dots, 400 behavior), and the
     * three ints are the date the request was sent for.
     */
    private static class TagDate {
        private String tag;
        private int year;
        private int yearMonth;
        private int yearDay;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getYearDay() {
            return yearDay;
        }

        public void setYearDay(int yearDay) {
            this.yearDay = yearDay;
        }

        public int getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(int yearMonth) {
            this.yearMonth = yearMonth;
        }
    }


}
