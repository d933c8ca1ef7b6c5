/*
 * Shows one person's health report for a chosen day. The screen has a week calendar with marked
 * days, stress and fatigue scales, a sleep ring, heart figures, behavior tags and a share preview.
 * The selected date lives in Year, YearMonth and YearDay. setData scrolls the calendar to that
 * date, fetches month marks for the visible week through requestCalendar, then loads the day
 * report and the behavior tags. Every request carries a JSON TagDate as its tag, which onNext and
 * onError parse back to route each reply and to drop replies for a date no longer selected.
 * Choosing a friend in upDataFriends clears both caches and reruns the same flow.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.integration.android.IntentIntegrator;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarViewDelegate;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.drawHrvCalendar.BeanDrawHrvCalendar;
import com.belsaren.health.project.module.business.item.drawHrvCalendar.RequestDrawHrvCalendar;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getBehavior.RequestGetBehavior;
import com.belsaren.health.project.module.business.item.getDaySurvey.BeanGetDaySurvey;
import com.belsaren.health.project.module.business.item.getDaySurvey.RequestGetDaySurvey;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;
import com.belsaren.health.project.module.business.item.hrvDraw.RequestHrvDrawNew;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.business.item.shareList.RequestShareList;
import com.belsaren.health.project.module.controller.activity.history.HrvReportActivity;
import com.belsaren.health.project.module.controller.activity.history.ScanCodeActivity;
import com.belsaren.health.project.module.controller.adapter.FriendsListAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.beanUtil.BeanGetDaySurveyUtils;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.ShareReportFragment;
import com.belsaren.health.project.tool.FileUtils.BitMapUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.combination.sole.ScaleplateView;
import com.belsaren.health.project.tool.control.combination.sole.SleepProportionView;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.control.imageView.MoreCircleImageView;
import com.belsaren.health.project.tool.control.imageView.ShadowContainerView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.thirdParty.wx.OnResponseListener;
import com.belsaren.health.project.tool.thirdParty.wx.WXShare;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each data call builds a fresh request object with this fragment as its callback, so every reply
 * arrives in onNext or onError rather than through a presenter.
 */
public class HistoryCalendarFragment extends BaseFragment<BaseRequest> {

    @BindView(R.id.iv_report_example_null)
    ImageView ivReportExampleNull;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.cv_history_deep_sleep)
    CircleView cvHistoryDeepSleep;
    @BindView(R.id.cv_history_light_sleep)
    CircleView cvHistoryLightSleep;
    @BindView(R.id.cv_history_rem_sleep)
    CircleView cvHistoryRemSleep;
    @BindView(R.id.tv_history_visible_name)
    TextView tvHistoryVisibleName;
    @BindView(R.id.iv_history_visible_head)
    CircleImageView ivHistoryVisibleHead;
    @BindView(R.id.iv_history_visible_share)
    ImageView ivHistoryVisibleShare;
    @BindView(R.id.tv_history_calendar_duration)
    TextView tvHistoryCalendarDuration;
    @BindView(R.id.tv_history_calendar_abnormal)
    TextView tvHistoryCalendarAbnormal;
    @BindView(R.id.tv_history_calendar_hr)
    TextView tvHistoryCalendarHr;
    @BindView(R.id.slv_history_sleep)
    SleepProportionView slvHistorySleep;
    @BindView(R.id.tv_history_sleep_text)
    TextView tvHistorySleepText;
    @BindView(R.id.tv_history_deep_sleep)
    TextView tvHistoryDeepSleep;
    @BindView(R.id.tv_history_light_sleep)
    TextView tvHistoryLightSleep;
    @BindView(R.id.tv_history_rem_sleep)
    TextView tvHistoryRemSleep;
    @BindView(R.id.ll_history_sleep)
    LinearLayout llHistorySleep;
    @BindView(R.id.iv_history_sleep)
    ImageView ivHistorySleep;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.record_history)
    RecordScrollView recordHistory;
    @BindView(R.id.rl_refresh_layout)
    RelativeLayout rlRefreshLayout;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.ll_history_calendar_behavior_add)
    LinearLayout llHistoryCalendarBehaviorAdd;
    @BindView(R.id.more_circle_image_view)
    MoreCircleImageView moreCircleImageView;
    @BindView(R.id.rl_history_calendar_behavior)
    RelativeLayout rlHistoryCalendarBehavior;
    @BindView(R.id.scv_history_calendar_behavior)
    ShadowContainerView scvHistoryCalendarBehavior;
    @BindView(R.id.slv_mental_stress)
    ScaleplateView slvMentalStress;
    @BindView(R.id.slv_physical_fatigue)
    ScaleplateView slvPhysicalFatigue;
    @BindView(R.id.tv_history_mental_stress_text)
    TextView tvHistoryMentalStressText;
    @BindView(R.id.tv_history_physical_fatigue_text)
    TextView tvHistoryPhysicalFatigueText;
    @BindView(R.id.ll_report_example_date)
    LinearLayout llReportExampleDate;
    @BindView(R.id.ll_history_instructions)
    LinearLayout llHistoryInstructions;
    @BindView(R.id.v_keep_out)
    View vKeepOut;
    @BindView(R.id.ume_history_calendar_guidance)
    UMExpandLayout umeHistoryCalendarGuidance;


    /**
     * Static handle to the live fragment. initEventAndData sets it, and delectInstance clears it
     * from onDestroy, so it is null before initialisation and after destruction.
     */
    public static HistoryCalendarFragment instance;
    /**
     * Calendar inside the date-picker dialog. setCalendarDate refreshes it only while
     * dialogDelegate is non-null, which is from opening the dialog until it is dismissed.
     */
    CalendarView calendarView2;
    /**
     * Used by both the share sheet and the date-picker dialog, so it refers to whichever was
     * opened last. Each dialog's dismiss listener sets it back to null.
     */
    UpDateModuleDialog upDateModuleDialog;
    private UpDateModuleDialog friendsListDialog;
    /**
     * One-button error dialog opened for day-report error codes 80012 and 83002. Its dismiss
     * listener clears this field.
     */
    UpDateModuleDialog dialogLoseEfficacy;

    /**
     * Delegate of the main calendar, used to set its dot colour and dot list. A non-null value
     * lets setCalendarDate redraw the main calendar.
     */
    CalendarViewDelegate mDelegate;
    /**
     * Delegate of the dialog calendar. The dialog's dismiss listener sets it to null, so a
     * non-null value means the dialog calendar is still on screen.
     */
    CalendarViewDelegate dialogDelegate;
    /**
     * Its dateYears holds the per-month marked days that both calendars draw as dots.
     * requestCalendar treats a month already present here as loaded, and upDataFriends clears it
     * when the person changes.
     */
    public CalendarUtils calendarUtils;
    /**
     * Selected date. onCalendarSelect stores calendar.getMonth() here directly, and initCalendar
     * stores element 1 of DateUtil's array plus 1, so both sources feed one month form. The
     * day-level requests and the reply checks for tags 100, 200 and 400 compare against these
     * three fields.
     */
    public int Year;
    public int YearMonth;
    public int YearDay;
    /**
     * Month whose marks are being shown or requested. It can differ from the selected month while
     * the user pages through the calendar without picking a day.
     */
    public int hoverYear;
    public int hoverYearMonth;
    /**
     * 选中日期的数据
     */
    BeanGetDaySurvey beanGetMinuteReport = null;
    /**
     * Chart data for the selected day. Only a tag 200 reply whose date still matches sets it, and
     * upDate and pull-to-refresh null it before reloading.
     */
    public BeanHrvDraw beanHrvDraw;

    /**
     * Created, registered and given its listener on the first share, then reused for later shares.
     */
    WXShare wxShare;

    ShareReportFragment shareReportFragment;
    /**
     * Friend whose data is shown, or null for the user's own data. onResume and showFriendsList
     * compare tokens against it to decide whether a switch is needed and which list row to
     * highlight.
     */
    BeanShareList.RowsBean rowsBean;
    /**
     * Behavior tags for the selected day. getBehavior sets it to null while a request is in
     * flight. A matching tag 400 reply replaces it with a new list, which stays empty when the
     * reply has no groups.
     */
    public List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans = new ArrayList<>();
    /**
     * Set to 1 when the behavior card is tapped so that onResume reloads the tags after the user
     * returns from the behavior screens. getBehavior resets it to 0.
     */
    private int onHistoryCalendarBehavior = 0;

    public HrvReportActivity getHrvReportActivity() {
        return hrvReportActivity;
    }

    public void setHrvReportActivity(HrvReportActivity hrvReportActivity) {
        this.hrvReportActivity = hrvReportActivity;
    }

    /**
     * Activity that mirrors this fragment's data. Each push to it is guarded by a null check, so
     * it may stay unset.
     */
    public HrvReportActivity hrvReportActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_calendar;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No presenter is used; each loader method creates its own request.
        return null;
    }

    @Override
    protected void initEventAndData() {
        // Published before any loading starts, so other code can reach this fragment through the
        // static field from here on.
        instance = this;

        // Clears any stored friend choice, so a newly created fragment starts on the user's own
        // data. onResume switches to a friend only when this key holds JSON.
        SharePreferenceUtil.putString("authToken", null);
        // Picks one of two example images, shown in place of the report while the selected day has
        // no data.
        if (LocaleUtils.getLanguage()) {
            ivReportExampleNull.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.bitmap_report_example));
        } else {
            ivReportExampleNull.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.bitmap_report_example_english));
        }
        // Report figures stay hidden until setBeanGetDaySurvey receives a report with a valid
        // time.
        llReportExampleDate.setVisibility(View.GONE);
        // 初始化日历
        initCalendar();
        // 初始化 压力 体能 纸张
        initDateMentalStress(slvMentalStress);
        initDatePhysicalFatigue(slvPhysicalFatigue);

        // The share preview is kept in a field so that setBeanGetDaySurvey can feed it and the
        // share sheet can take its bitmap. It is placed into fl_container through the activity's
        // fragment manager.
        if (null == shareReportFragment) {
            shareReportFragment = new ShareReportFragment();
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, shareReportFragment).commit();

        // The spacer view is sized to the system status bar height so the content starts below the
        // bar.
        statusBar.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayout.LayoutParams baseparams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        baseparams.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(baseparams);

        // Legend dot colours match the ring segment colours set in setBeanGetDaySurvey, in the
        // order deep, light, REM.
        cvHistoryDeepSleep.setColor(getResources().getColor(R.color.color_533fe8));
        cvHistoryLightSleep.setColor(getResources().getColor(R.color.color_8170ff));
        cvHistoryRemSleep.setColor(getResources().getColor(R.color.color_f2b64b));

        ivHistoryVisibleHead.setBorderColor(ContextCompat.getColor(getActivity(), R.color.color_eeeeee));
        ivHistoryVisibleHead.setBorderWidth((int) getResources().getDimension(R.dimen.padding_1));

        // Shows the user's own name and avatar. A sex value of 2 selects the woman placeholder and
        // any other value the man placeholder; Glide shows the placeholder while loading and on
        // error.
        BeanGetUser userInfo = CacheManager.getUserInfo();
        int placeholder = R.mipmap.icon_man;
        if (userInfo.getSex() == 2) {
            placeholder = R.mipmap.icon_woman;
        }
        tvHistoryVisibleName.setText(userInfo.getNickName());
        Glide.with(getContext())
                .load(userInfo.getHeadImgUrl())
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivHistoryVisibleHead);
        scvHistoryCalendarBehavior.setVisibility(View.VISIBLE);

        // The guidance overlay and its blocking view appear only while this flag is not yet true.
        // Tapping the blocking view hides it and stores true.
        if (!SharePreferenceUtil.getBoolean("historyCalendarGuidance", false)) {
            umeHistoryCalendarGuidance.setAnimationDuration(100);
            umeHistoryCalendarGuidance.setFoldStyle(2);

            umeHistoryCalendarGuidance.setViewDimensions();

            umeHistoryCalendarGuidance.setVisibility(View.VISIBLE);
            vKeepOut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the main calendar with single selection and Sunday-first weeks, and starts the
     * selection at the date DateUtil returns. It then wires day selection, month paging and
     * pull-to-refresh to the load methods. setRange ends at that same date, so later days cannot
     * be picked.
     */
    private void initCalendar() {
        calendarUtils = new CalendarUtils();
        mDelegate = calendarView.getDelegate();
        calendarView.setSelectSingleMode();
        calendarView.setWeekStarWithSun();
        // Element 1 is increased by 1 both when it is stored as YearMonth and when it is passed to
        // setRange, so the range end and the selection use the same month form.
        int[] yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(DateUtil.getCalcDate(new Date(), 0));
        Year = yearMonthAndDayFromDate[0];
        YearMonth = yearMonthAndDayFromDate[1] + 1;
        YearDay = yearMonthAndDayFromDate[2];
        calendarView.setRange(2010, 10, 10,
                yearMonthAndDayFromDate[0],
                yearMonthAndDayFromDate[1] + 1,
                yearMonthAndDayFromDate[2]);
        // Runs before the dot colour and dot list are attached below, so the first month requests
        // are already sent when the calendar receives calendarUtils.dateYears.
        setData();
        // . 标记的颜色
        mDelegate.setmSelectTextDotColor(getResources().getColor(R.color.theme_color));
        mDelegate.setDotList(calendarUtils.dateYears);

        calendarView.setTextColor(
                getResources().getColor(R.color.color_171717),
                getResources().getColor(R.color.color_171717),
                getResources().getColor(R.color.color_8c919b),
                getResources().getColor(R.color.color_171717),
                getResources().getColor(R.color.color_8c919b));
        // 选中颜色
        calendarView.setSelectedColor(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white));
        // The intercept returns false for every day, so no day is blocked from selection.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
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

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // A tap makes the day the new selection and its month the hovered month. setData
                // then reloads the marks and the day's data.
                Year = calendar.getYear();
                YearMonth = calendar.getMonth();
                YearDay = calendar.getDay();
                hoverYear = Year;
                hoverYearMonth = calendar.getMonth();
                setData();
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Paging changes only the hovered month and asks for its marks. The selected day
                // and its report stay as they are.
                hoverYear = year;
                hoverYearMonth = month;
                requestCalendar();
            }
        });

        // Pull-to-refresh clears the chart data, forces a network reload of the day report past
        // the cache, and reloads the tags. Load-more is disabled, and the refresh header is closed
        // by the tag 100 reply or error.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                beanHrvDraw = null;
                getEcgCollection(true);
                getBehavior();
            }
        });
    }

    /**
     * Builds the four stress bands with values 54, 66, 78 and 100, with alpha rising from 0.4 to
     * 1.0. The bottom labels 0, 54, 66 and 78 each repeat the preceding band's value, so position
     * n is labelled with the value that ends band n-1, and 100 is never printed. Top labels come
     * from getMentalStressTop.
     */
    public void initDateMentalStress(ScaleplateView scaleplateView) {
        List<ScaleplateView.Colour> colours = new ArrayList<>();
        ScaleplateView.Colour colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_1C84E8);
        colour.setAlpha(0.4f);
        colour.setValue(54);
        colour.setBitMap(R.mipmap.icon_blue1);
        colours.add(colour);
        colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_1C84E8);
        colour.setAlpha(0.6f);
        colour.setValue(66);
        colour.setBitMap(R.mipmap.icon_blue2);
        colours.add(colour);
        colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_1C84E8);
        colour.setAlpha(0.8f);
        colour.setValue(78);
        colour.setBitMap(R.mipmap.icon_blue3);
        colours.add(colour);
        colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_1C84E8);
        colour.setAlpha(1.0f);
        colour.setValue(100);
        colour.setBitMap(R.mipmap.icon_blue4);
        colours.add(colour);
        scaleplateView.setColours(colours);
        scaleplateView.setTextBottomOrientation(4);
        scaleplateView.setDrawText(new ScaleplateView.DrawText() {
            @Override
            public String drawTopText(int position) {
                return getMentalStressTop(position);
            }

            @Override
            public String drawBottomText(int position) {
                switch (position) {
                    case 0:
                        return "0";
                    case 1:
                        return "54";
                    case 2:
                        return "66";
                    case 3:
                        return "78";
                    default:
                        return "";
                }
            }
        });
        scaleplateView.notifyDataSetChanged();
    }

    /**
     * Same layout as the stress scale, with the fatigue values 40, 71, 82 and 100, bottom labels
     * 0, 40, 71 and 82, and top labels from getPhysicalFatigueTop.
     */
    public void initDatePhysicalFatigue(ScaleplateView scaleplateView) {
        List<ScaleplateView.Colour> colours = new ArrayList<>();
        ScaleplateView.Colour colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_ff5f70);
        colour.setAlpha(0.4f);
        colour.setValue(40);
        colour.setBitMap(R.mipmap.icon_red1);
        colours.add(colour);
        colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_ff5f70);
        colour.setAlpha(0.6f);
        colour.setValue(71);
        colour.setBitMap(R.mipmap.icon_red2);
        colours.add(colour);
        colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_ff5f70);
        colour.setAlpha(0.8f);
        colour.setValue(82);
        colour.setBitMap(R.mipmap.icon_red3);
        colours.add(colour);
        colour = new ScaleplateView.Colour();
        colour.setColor(R.color.color_ff5f70);
        colour.setAlpha(1.0f);
        colour.setValue(100);
        colour.setBitMap(R.mipmap.icon_red4);
        colours.add(colour);
        scaleplateView.setColours(colours);
        scaleplateView.setTextBottomOrientation(4);
        scaleplateView.setDrawText(new ScaleplateView.DrawText() {
            @Override
            public String drawTopText(int position) {
                return getPhysicalFatigueTop(position);
            }

            @Override
            public String drawBottomText(int position) {
                switch (position) {
                    case 0:
                        return "0";
                    case 1:
                        return "40";
                    case 2:
                        return "71";
                    case 3:
                        return "82";
                    default:
                        return "";
                }
            }
        });
        scaleplateView.notifyDataSetChanged();
    }

    /**
     * First reloads the tags if the user left through the behavior card. Then it applies a friend
     * choice stored in the authToken preference. A stored friend is applied when no friend is
     * shown yet or when its token differs from the shown one. A matching token is left alone, so
     * the caches are not cleared and the screen does not reload needlessly.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (onHistoryCalendarBehavior == 1) {
            getBehavior();
        }
        String string = SharePreferenceUtil.getString("authToken", null);
        boolean switchFriend = true;
        if (null != string) {
            // The preference holds a RowsBean as JSON, written by upDataFriends when a friend is
            // chosen.
            BeanShareList.RowsBean rowsBeanCache = ToolJson.toBean(string, BeanShareList.RowsBean.class);
            if (null != rowsBean) {
                if (rowsBeanCache.getToken().equals(rowsBean.getToken())) {
                    switchFriend = false;
                }
            }
            if (switchFriend) {
                upDataFriends(rowsBeanCache);
            }
        }

    }

    /**
     * 更新
     */
    public void upDate() {
        // Reloads the selected day, from the cache where possible, together with its behavior
        // tags. The chart data is dropped first so a stale chart cannot be shown for the new day.
        beanHrvDraw = null;
        getEcgCollection(false);
        getBehavior();
    }

    /**
     * 获取 单日报告
     *
     * @param isLoop 为 true 时不读缓存，直接请求
     */
    public void getEcgCollection(boolean isLoop) {
        // Day report request with tag 100. Its TagDate also carries the current auth token, which
        // lets onNext drop a reply that arrives after the token has changed.
        RequestGetDaySurvey mRequestGetDaySurvey = new RequestGetDaySurvey(this);
        BeanGetUser user = CacheManager.getUserInfo();
        if (user != null) {
            String date = getDate();
            // getDate always contains a space before its time, so this cut leaves only the date
            // part for the request.
            int indexOf = date.indexOf(" ");
            if (indexOf != -1) {
                date = date.substring(0, indexOf);
            }
            TagDate tagDate = new TagDate();
            tagDate.setTag("100");
            tagDate.setAuthToken(CompareConstant.getAuthToken());
            tagDate.setYear(Year);
            tagDate.setYearMonth(YearMonth);
            tagDate.setYearDay(YearDay);
            // The cache is keyed by DateUtil.getDateFormat of the selected day. A hit fills the
            // view and ends any refresh without a network call. A miss shows the loader and
            // fetches the report.
            if (!isLoop) {
                String dateFormat = DateUtil.getDateFormat(tagDate.getYear(), tagDate.getYearMonth(), tagDate.getYearDay());
                beanGetMinuteReport = BeanGetDaySurveyUtils.getInstance()
                        .getBeanGetDaySurvey(dateFormat);
                if (null == beanGetMinuteReport) {
                    showLoadFragment();
                    mRequestGetDaySurvey.work(ToolJson.toJson(tagDate), date, CompareConstant.getAuthToken());
                } else {
                    refreshLayout.finishRefresh(true);
                    setBeanGetDaySurvey(beanGetMinuteReport);
                }
            } else {
                // Forced reload with no loader. Within this class, only the pull-to-refresh
                // listener passes true, and its header acts as the progress indicator.
                mRequestGetDaySurvey.work(ToolJson.toJson(tagDate), date, CompareConstant.getAuthToken());
            }
        }
    }

    /**
     * 获取 单日行为标签
     */
    public void getBehavior() {
        // Resets both fields first. A null list tells the behavior card click that the tags are
        // not loaded yet, so a tap requests them instead of opening a screen.
        onHistoryCalendarBehavior = 0;
        behaviorTagRespsBeans = null;
        RequestGetBehavior mRequest = new RequestGetBehavior(this);
        BeanGetUser user = CacheManager.getUserInfo();
        if (user != null) {
            String date = getDate();
            TagDate tagDate = new TagDate();
            // Tag 400 carries no auth token, so its reply is checked only against the selected
            // date.
            tagDate.setTag("400");
            tagDate.setYear(Year);
            tagDate.setYearMonth(YearMonth);
            tagDate.setYearDay(YearDay);
            mRequest.work(ToolJson.toJson(tagDate), date, 0, 0, 0, CompareConstant.getAuthToken());
        }
    }

    /**
     * Requests chart data for the selected day with tag 200. onNext keeps the reply only if the
     * date still matches and then tells the activity to update.
     */
    public void getHrvDraw() {
        RequestHrvDrawNew mRequestHrvDraw = new RequestHrvDrawNew(this);
        BeanGetUser user = CacheManager.getUserInfo();
        if (user != null) {
            String date = getDate();
            TagDate tagDate = new TagDate();
            tagDate.setTag("200");
            tagDate.setYear(Year);
            tagDate.setYearMonth(YearMonth);
            tagDate.setYearDay(YearDay);
            mRequestHrvDraw.work(ToolJson.toJson(tagDate), date, CompareConstant.getAuthToken());
        }
    }

    /**
     * Builds the selected day as year-month-day, applying zeroize to the month and day and
     * appending the end-of-day time. The same string goes to the detail screens and to the tag
     * 100, 200 and 400 requests.
     */
    private String getDate() {
        return Year + "-" + DateUtil.zeroize(YearMonth, 10) + "-" + DateUtil.zeroize(YearDay, 10) + " 23:59:59";
    }

    /**
     * 请求 月日历
     */
    public void requestCalendar() {
        // Skips the request when calendarUtils already holds marks for the hovered month. Paging
        // back and forth therefore fetches each month once, until upDataFriends clears the cache.
        if (CalendarUtils.getDay(hoverYear, hoverYearMonth, calendarUtils.dateYears) == null) {
            RequestDrawHrvCalendar mRequest = new RequestDrawHrvCalendar(this);
            BeanGetUser user = CacheManager.getUserInfo();
            if (user != null) {
                // Unlike getDate, the month and day here are not zeroized. The day part is the
                // selected YearDay, not a day of the hovered month.
                String date = hoverYear + "-" + hoverYearMonth + "-" + YearDay + " 23:59:59";
                TagDate tagDate = new TagDate();
                tagDate.setTag("300");
                tagDate.setYear(hoverYear);
                tagDate.setYearMonth(hoverYearMonth);
                tagDate.setYearDay(YearDay);
                mRequest.work(ToolJson.toJson(tagDate), date, CompareConstant.getAuthToken());
            }
        }
    }

    /**
     * Brings the calendar to the selected date and requests marks for the visible week. A week can
     * span two months: if its first day falls in month 4 and its last day in month 5, marks are
     * requested for month 4 and then month 5. Otherwise only one month is requested. The hover
     * fields end on the last day's month, and upDate then loads the day itself.
     */
    public void setData() {
        calendarView.scrollToCalendar(Year, YearMonth, YearDay, true, false);
        List<Calendar> currentWeekCalendars = calendarView.getCurrentWeekCalendars();
        Calendar calendar = currentWeekCalendars.get(0);
        hoverYear = calendar.getYear();
        hoverYearMonth = calendar.getMonth();
        requestCalendar();
        Calendar lastCalendar = currentWeekCalendars.get(currentWeekCalendars.size() - 1);
        if (lastCalendar.getMonth() != hoverYearMonth || lastCalendar.getYear() != hoverYear) {
            hoverYear = lastCalendar.getYear();
            hoverYearMonth = lastCalendar.getMonth();
            requestCalendar();
        }
        upDate();
    }

    public void delectInstance() {
        instance = null;
    }

    @Override
    public void onNext(String tag, Object response) {
        switch (tag) {
            case "500":
                hideLoadFragment();
                beanShareList = (BeanShareList) response;
                // The null entry at index 0 stands for the user's own data in the friends list.
                // showFriendsList skips it in its token search, and choosing it passes null to
                // upDataFriends.
                beanShareList.getRows().add(0, null);
                showFriendsList();
                break;
            default:
                TagDate tagDate = ToolJson.toBean(tag, TagDate.class);
                switch (tagDate.getTag()) {
                    case "400":
                        // A null reply leaves the list null, so the behavior card keeps treating
                        // the tags as not loaded.
                        if (response == null) {
                            return;
                        }
                        // A reply for a date that is no longer selected is ignored.
                        if (tagDate.getYear() != Year || tagDate.getYearMonth() != YearMonth || tagDate.getYearDay() != YearDay) {
                            break;
                        }
                        behaviorTagRespsBeans = new ArrayList<>();
                        BeanGetBehavior behavior = (BeanGetBehavior) response;
                        if (behavior.getBehaviorTagRespList() != null) {
                            // Only the first group of getBehaviorTagRespList is used. With no
                            // groups, the list stays empty and the card shows its add state.
                            behaviorTagRespsBeans.addAll(behavior.getBehaviorTagRespList().get(0).getBehaviorTagResps());
                        }
                        setBehaviorTagRespsBean();
                        if (hrvReportActivity != null) {
                            hrvReportActivity.setBehaviorTagRespsBean(behaviorTagRespsBeans);
                        }
                        break;
                    case "300":
                        if (response != null) {
                            BeanDrawHrvCalendar beanDrawHrvCalendar = (BeanDrawHrvCalendar) response;
                            // Marks are stored under the request's own year and month, not the
                            // hover fields, because the hover may have moved since the request was
                            // sent.
                            calendarUtils.setDay(tagDate.getYear(), tagDate.getYearMonth(), beanDrawHrvCalendar.getMonth());
                            setCalendarDate();
                        }
                        break;
                    case "200":
                        // Chart data for a date that is no longer selected is dropped without
                        // notifying the activity.
                        if (tagDate.getYear() == Year && tagDate.getYearMonth() == YearMonth && tagDate.getYearDay() == YearDay) {
                            beanHrvDraw = (BeanHrvDraw) response;
                            // 通知刷新
                            if (hrvReportActivity != null) {
                                hrvReportActivity.upDate();
                            }
                        }
                        break;
                    case "100":
                        // A reply fetched under a different auth token is discarded before it can
                        // touch the loader, the refresh header or the cache.
                        if (!TextUtils.equals(tagDate.getAuthToken(), CompareConstant.getAuthToken())) {
                            break;
                        }
                        hideLoadFragment();
                        refreshLayout.finishRefresh(true);
                        BeanGetDaySurvey beanGetDaySurveys = (BeanGetDaySurvey) response;
                        String dateFormat = DateUtil.getDateFormat(tagDate.getYear(), tagDate.getYearMonth(), tagDate.getYearDay());
                        // Cached under its own date even when the selection has moved, so
                        // returning to that day is served from the cache.
                        BeanGetDaySurveyUtils.getInstance().setBeanGetDaySurvey(dateFormat, beanGetDaySurveys);
                        if (tagDate.getYear() == Year && tagDate.getYearMonth() == YearMonth && tagDate.getYearDay() == YearDay) {
                            setBeanGetDaySurvey(beanGetDaySurveys);
                            if (rowsBean == null) {
                                scvHistoryCalendarBehavior.setVisibility(View.VISIBLE);
                            } else {
                                scvHistoryCalendarBehavior.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * A non-null report with a non-null valid time counts as data. Anything else shows the example
     * image and leaves beanGetMinuteReport unchanged.
     */
    private void setBeanGetDaySurvey(BeanGetDaySurvey beanGetMinuteReportNew) {
        if (beanGetMinuteReportNew != null && beanGetMinuteReportNew.getValidTime() != null) {
            beanGetMinuteReport = beanGetMinuteReportNew;
            // 显示分析图
            ivReportExampleNull.setVisibility(View.GONE);
            llReportExampleDate.setVisibility(View.VISIBLE);
            // 持续时间 心率异常次数
            tvHistoryCalendarDuration.setText(beanGetMinuteReportNew.getValidTime() + "'");
            // The abnormal heart count and the average heart rate are shown as plain numbers.
            tvHistoryCalendarAbnormal.setText(String.valueOf(beanGetMinuteReportNew.getHeartAbnNumber()));
            tvHistoryCalendarHr.setText(String.valueOf(beanGetMinuteReportNew.getHeartRateAvg()));
            // 设置体能 精神 纸张
            slvMentalStress.setBitmap(beanGetMinuteReportNew.getStressScoreValue());
            tvHistoryMentalStressText.setText(beanGetMinuteReportNew.getStressScore());
            slvPhysicalFatigue.setBitmap(beanGetMinuteReportNew.getFatigueScoreValue());
            tvHistoryPhysicalFatigueText.setText(beanGetMinuteReportNew.getFatigueScore());
            // 通知刷新
            if (hrvReportActivity != null) {
                hrvReportActivity.setBeanGetMinuteReport(beanGetMinuteReportNew);
            }
            // 通知分析报告 刷新
            if (shareReportFragment != null) {
                // The share preview date is built without padding as year-month-day and then
                // passed through LocaleUtils.getDateYear.
                String dateYearTop = Year
                        + "-" + YearMonth
                        + "-" + YearDay;
                shareReportFragment.setBeanGetDaySurvey(beanGetMinuteReportNew,
                        LocaleUtils.getDateYear(dateYearTop));
            }
            // 睡眠 圆环图
            BeanGetDaySurvey.MspfRatioRespBean mspfRatioResp = beanGetMinuteReportNew.getMspfRatioResp();
            // Without a sleep ratio block, the sleep section is hidden.
            if (mspfRatioResp != null) {
                List<SleepProportionView.Colour> colours = new ArrayList<>();
                SleepProportionView.Colour colour = new SleepProportionView.Colour();
                colour.setColor(R.color.color_533fe8);
                colour.setRatio(mspfRatioResp.getDeepSleep());
                colours.add(colour);
                colour = new SleepProportionView.Colour();
                colour.setColor(R.color.color_8170ff);
                colour.setRatio(mspfRatioResp.getLightSleep());
                colours.add(colour);
                colour = new SleepProportionView.Colour();
                colour.setColor(R.color.color_f2b64b);
                colour.setRatio(mspfRatioResp.getRemSleep());
                colours.add(colour);
                slvHistorySleep.setColours(colours);
                slvHistorySleep.notifyDataSetChanged();
                tvHistorySleepText.setText(mspfRatioResp.getSleepTips());
                // A zero total hides the percentages instead of dividing by zero.
                int sum = mspfRatioResp.getDeepSleep()
                        + mspfRatioResp.getLightSleep()
                        + mspfRatioResp.getRemSleep();
                if (sum != 0) {
                    llHistorySleep.setVisibility(View.VISIBLE);
                    double deepSleep = mspfRatioResp.getDeepSleep();
                    // deepSleep is a double so the division is not integer division, which would
                    // give 0 for any part smaller than the total. The light ratio gets the same
                    // effect through the cast on sum. Each ratio goes through
                    // SyConfig.getBigDecimal with 2, is scaled by 100 and rounded to the nearest int.
                    int deepPercent = (int) Math.round(SyConfig.getBigDecimal(deepSleep / sum, 2) * 100);
                    int lightPercent = (int) Math.round(SyConfig.getBigDecimal(mspfRatioResp.getLightSleep() / (double) sum, 2) * 100);
                    tvHistoryDeepSleep.setText(getString(R.string.depth) + " " + deepPercent + "%");
                    tvHistoryLightSleep.setText(getString(R.string.shallow) + " " + lightPercent + "%");
                    // REM takes the remainder, so the three labels always add up to 100. For
                    // example, deep 30 and light 50 give REM 20, and any rounding on deep and
                    // light is absorbed here instead of showing as a gap or an excess.
                    int remPercent = (100 - deepPercent - lightPercent);
                    tvHistoryRemSleep.setText(getString(R.string.rem) + " " + remPercent + "%");
                } else {
                    llHistorySleep.setVisibility(View.GONE);
                }
            } else {
                llHistorySleep.setVisibility(View.GONE);
            }
        } else {
            // No usable report: the example image returns and the figures are hidden.
            ivReportExampleNull.setVisibility(View.VISIBLE);
            llReportExampleDate.setVisibility(View.GONE);
        }
    }

    /**
     * 设置行为标签
     */
    private void setBehaviorTagRespsBean() {
        // Both branches pass the list to moreCircleImageView, even when it is null or empty. They
        // then switch between the add prompt on the theme background and the avatar row on the
        // white background.
        if (behaviorTagRespsBeans == null || behaviorTagRespsBeans.size() == 0) {
            moreCircleImageView.setBehaviorTagRespsBeans(behaviorTagRespsBeans);
            moreCircleImageView.notifyDataSetChanged();
            llHistoryCalendarBehaviorAdd.setVisibility(View.VISIBLE);
            moreCircleImageView.setVisibility(View.GONE);
            rlHistoryCalendarBehavior.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_theme_30));
        } else {
            moreCircleImageView.setBehaviorTagRespsBeans(behaviorTagRespsBeans);
            moreCircleImageView.notifyDataSetChanged();
            llHistoryCalendarBehaviorAdd.setVisibility(View.GONE);
            moreCircleImageView.setVisibility(View.VISIBLE);
            rlHistoryCalendarBehavior.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shadow_ffffff_30));
        }
    }

    /**
     * Redraws the marks after new month data arrives. The dialog calendar is redrawn only while
     * its delegate is set, and the activity is asked to refresh its own calendar.
     */
    public void setCalendarDate() {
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


    @Override
    public void onError(String tag, ResponseException response) {
        switch (tag) {
            case "500":
                hideLoadFragment();
                break;
            default:
                TagDate tagDate = ToolJson.toBean(tag, TagDate.class);
                switch (tagDate.getTag()) {
                    case "200":
                        if (tagDate.getYear() == Year && tagDate.getYearMonth() == YearMonth && tagDate.getYearDay() == YearDay) {
                            if (hrvReportActivity != null) {
                                hrvReportActivity.onError(tag, response);
                            }
                        }
                        break;
                    default:
                        break;
                    // Unlike the success path, there is no auth token check here. Any failed day
                    // report hides the loader, ends the refresh as failed and shows the example
                    // image.
                    case "100":
                        hideLoadFragment();
                        refreshLayout.finishRefresh(false);
                        ivReportExampleNull.setVisibility(View.VISIBLE);
                        llReportExampleDate.setVisibility(View.GONE);
                        // Codes 80012 and 83002 both open the one-button dialog with the server's
                        // message. Every other error is shown as a toast.
                        if (response.getErrorCode().equals("80012")) {
                            showLoseEfficacy(response.getErrorMessage());
                        } else if (response.getErrorCode().equals("83002")) {
                            showLoseEfficacy(response.getErrorMessage());
                        } else {
                            Toast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Every action except closing the guidance runs only when ButtonUtils.isFastDoubleClick
     * returns true for that view's own id.
     */
    @OnClick({R.id.iv_history_scan_code,
            R.id.rl_history_visible_head,
            R.id.iv_history_visible_calendar,
            R.id.iv_history_visible_share,
            R.id.ll_history_physical_fatigue,
            R.id.ll_history_mental_stress,
            R.id.ll_history_sleep,
            R.id.ll_history_calendar_duration,
            R.id.ll_history_calendar_abnormal,
            R.id.ll_history_calendar_hr,
            R.id.rl_history_calendar_behavior,
            R.id.ll_history_instructions,
            R.id.v_keep_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_history_scan_code:
                // Starts a zxing scan with ScanCodeActivity as the capture screen. The integrator
                // is built from the activity, so the scan result goes to the activity, not to this
                // fragment.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_history_scan_code)) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                    intentIntegrator.setBeepEnabled(true);
                    intentIntegrator.setCaptureActivity(ScanCodeActivity.class);
                    intentIntegrator.initiateScan();
                }
                break;
            case R.id.iv_history_visible_calendar:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_history_visible_calendar)) {
                    showUpDateModuleDialog();
                }
                break;
            case R.id.iv_history_visible_share:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_history_visible_share)) {
                    // Sharing needs a loaded report. beanGetMinuteReport is set by
                    // setBeanGetDaySurvey and by the cache lookup in getEcgCollection, which
                    // stores null on a miss.
                    if (beanGetMinuteReport != null) {
                        showShareReportDialog();
                    } else {
                        Toast.makeText(getContext(), getString(R.string.no_datecannot_share),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_history_instructions:// 使用说明
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_instructions)) {
                    // The instructions route receives only the auth token, with no date.
                    new DefaultUriRequest(getContext(), "/create_hrv_report").putExtra("authToken", CompareConstant.getAuthToken()).start();
                }
                break;
            case R.id.ll_history_physical_fatigue:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_physical_fatigue)) {
                    // The detail routes receive the full getDate string, including its time, plus
                    // the auth token.
                    new DefaultUriRequest(getContext(), "/create_physical_fatigue")
                            .putExtra("date", getDate())
                            .putExtra("authToken", CompareConstant.getAuthToken())
                            .start();
                }
                break;
            case R.id.ll_history_mental_stress:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_mental_stress)) {
                    new DefaultUriRequest(getContext(), "/create_spirit_details")
                            .putExtra("date", getDate())
                            .putExtra("authToken", CompareConstant.getAuthToken())
                            .start();
                }
                break;
            case R.id.ll_history_sleep:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_sleep)) {
                    new DefaultUriRequest(getContext(), "/create_sleep")
                            .putExtra("date", getDate())
                            .putExtra("authToken", CompareConstant.getAuthToken())
                            .start();
                }
                break;
            case R.id.ll_history_calendar_duration:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_calendar_duration)) {
                    new DefaultUriRequest(getContext(), "/create_gather_duration")
                            .putExtra("date", getDate())
                            .putExtra("authToken", CompareConstant.getAuthToken())
                            .start();
                }
                break;
            case R.id.ll_history_calendar_abnormal:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_calendar_abnormal)) {
                    new DefaultUriRequest(getContext(), "/create_heart_abnormal")
                            .putExtra("date", getDate())
                            .putExtra("authToken", CompareConstant.getAuthToken())
                            .start();
                }
                break;
            case R.id.ll_history_calendar_hr:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_history_calendar_hr)) {
                    // The heart rate route receives type 2 and a date without the time part, built
                    // with the same zeroize calls as getDate.
                    new DefaultUriRequest(getContext(), "/create_main_heart_rate")
                            .putExtra("type", 2)
                            .putExtra("authToken", CompareConstant.getAuthToken())
                            .putExtra("date", Year + "-" + DateUtil.zeroize(YearMonth, 10) + "-" + DateUtil.zeroize(YearDay, 10))
                            .start();
                }
                break;
            case R.id.rl_history_calendar_behavior:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_history_calendar_behavior)) {
                    onHistoryCalendarBehavior = 1;
                    // A null list means the tags are not loaded, so the tap fetches them and the
                    // user has to tap again. A non-empty list opens the list screen, and an empty
                    // list opens the record screen.
                    if (behaviorTagRespsBeans != null) {
                        if (behaviorTagRespsBeans.size() != 0) {
                            new DefaultUriRequest(getContext(), "/create_record_behavior_list")
                                    .putExtra("date", getDate())
                                    .putExtra("authToken", CompareConstant.getAuthToken())
                                    .start();
                        } else {
                            new DefaultUriRequest(getContext(), "/create_record_behavior")
                                    .putExtra("date", getDate())
                                    .putExtra("authToken", CompareConstant.getAuthToken())
                                    .start();
                        }
                    } else {
                        getBehavior();
                    }
                }
                break;
            case R.id.rl_history_visible_head:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_history_visible_head)) {
                    // The loader shown here is hidden by the tag 500 reply or error.
                    showLoadFragment();
                    new RequestShareList(this).work("500");
                }
                break;
            case R.id.v_keep_out:
                // Hides the blocking view, collapses the guidance if it is expanded, and saves the
                // flag so the guidance is not shown again on later launches.
                vKeepOut.setVisibility(View.GONE);
                if (umeHistoryCalendarGuidance.isExpand()) {
                    umeHistoryCalendarGuidance.collapse();
                }
                SharePreferenceUtil.putBoolean("historyCalendarGuidance", true);
                break;
        }
    }

    /**
     * Shows the bottom share sheet for the ShareReportFragment preview. Both share options send
     * the preview bitmap, true for the first and false for the second, and a false result shows an
     * upgrade toast. Saving needs READ_EXTERNAL_STORAGE; without it, the activity is asked with
     * request code 1 and nothing is saved on that tap.
     */
    private void showShareReportDialog() {
        // WXShare is created, registered and given its listener only once; later dialogs reuse it.
        if (null == wxShare) {
            wxShare = new WXShare(getContext());
            wxShare.register();
            wxShare.setListener(new OnResponseListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(getContext(), getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(getContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        upDateModuleDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_share_report, R.style.UpDownDialogStyle);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window window = upDateModuleDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        upDateModuleDialog.show();
        LinearLayout llWechatFriends = upDateModuleDialog.findViewById(R.id.ll_wechat_friends);
        llWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_wechat_friends)) {
                    if (shareReportFragment != null) {
                        Bitmap bitMap = shareReportFragment.getBitMap();
                        boolean share = wxShare.share(bitMap, true);
                        if (!share) {
                            Toast.makeText(getContext(), getString(R.string.please_upgrade_we_chat),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        LinearLayout llCircleOfRiends = upDateModuleDialog.findViewById(R.id.ll_circle_of_riends);
        llCircleOfRiends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_circle_of_riends)) {
                    if (shareReportFragment != null) {
                        Bitmap bitMap = shareReportFragment.getBitMap();
                        boolean share = wxShare.share(bitMap, false);
                        if (!share) {
                            Toast.makeText(getContext(), getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        LinearLayout llMaintainPicture = upDateModuleDialog.findViewById(R.id.ll_maintain_picture);
        llMaintainPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_maintain_picture)) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        selectPhoto();
                    }
                }
            }
        });
        // 取消弹出框时调用
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field tells selectPhoto that no share sheet is open to dismiss.
                upDateModuleDialog = null;
            }
        });
    }

    /**
     * Saves the preview bitmap through BitMapUtils.saveBitmapToPath and toasts according to
     * whether a path came back. It then closes the share sheet if it is still open.
     */
    public void selectPhoto() {
        if (shareReportFragment != null) {
            Bitmap bitMap = shareReportFragment.getBitMap();
            String path = BitMapUtils.saveBitmapToPath(bitMap, "");
            if (path != null) {
                Toast.makeText(getContext(), getString(R.string.picture_conserve_path), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.picture_generate_error), Toast.LENGTH_SHORT).show();
            }
        }
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
    }

    /**
     * Opens a month calendar at the top of the screen for picking any day up to today. It uses the
     * same dot list as the main calendar. Picking a day reruns setData and closes the dialog;
     * paging updates the title, the right arrow and the month marks.
     */
    private void showUpDateModuleDialog() {
        upDateModuleDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_history_calendar, R.style.UpDownDialogStyleReverseTranslucent);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window window = upDateModuleDialog.getWindow();
                window.setGravity(Gravity.TOP);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        upDateModuleDialog.show();

        calendarView2 = upDateModuleDialog.findViewById(R.id.calendarView);
        TextView textView = upDateModuleDialog.findViewById(R.id.tv_dialog_history_calendar);
        ImageView ivCompleted = upDateModuleDialog.findViewById(R.id.iv_dialog_history_calendar_finish);
        dialogDelegate = calendarView2.getDelegate();
        calendarView2.setSelectSingleMode();
        calendarView2.setWeekStarWithSun();
        long calcDate = new Date().getTime();
        int[] yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date(calcDate));
        calendarView2.setRange(2010, 10, 10,
                yearMonthAndDayFromDate[0],
                yearMonthAndDayFromDate[1] + 1,
                yearMonthAndDayFromDate[2]);
        calendarView2.scrollToCalendar(Year, YearMonth, YearDay, true, false);
        // The title shows the selected year and month through LocaleUtils.getDateYear and follows
        // paging in onMonthChange.
        textView.setText(LocaleUtils.getDateYear(Year + "-" + YearMonth));
        calendarView2.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
            }
        });
        ImageView ivLeft = upDateModuleDialog.findViewById(R.id.iv_dialog_history_calendar_left);
        ImageView ivRight = upDateModuleDialog.findViewById(R.id.iv_dialog_history_calendar_right);
        yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date());
        // The right arrow is shown grey when the hovered month is the current month, which is
        // where the range ends, and dark otherwise.
        if (yearMonthAndDayFromDate[0] == hoverYear && hoverYearMonth == (yearMonthAndDayFromDate[1] + 1)) {
            ivRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_right_999999));
        } else {
            ivRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_right_222222));
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.iv_dialog_history_calendar_left)) {
                    calendarView2.scrollToPre();
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.iv_dialog_history_calendar_right)) {
                    calendarView2.scrollToNext();
                }
            }
        });
        // . 标记的颜色
        dialogDelegate.setmSelectTextDotColor(getResources().getColor(R.color.theme_color));
        // This is the same dot list as the main calendar, so marks loaded while using either
        // calendar show in both.
        dialogDelegate.setDotList(calendarUtils.dateYears);
        calendarView2.setTextColor(
                getResources().getColor(R.color.color_171717),
                getResources().getColor(R.color.color_171717),
                getResources().getColor(R.color.color_8c919b),
                getResources().getColor(R.color.color_171717),
                getResources().getColor(R.color.color_8c919b));
        // 选中颜色
        calendarView2.setSelectedColor(getResources().getColor(R.color.theme_color),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white));
        calendarView2.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The hover fields are set to the picked month, but setData recomputes them from
                // the visible week anyway.
                Year = calendar.getYear();
                YearMonth = calendar.getMonth();
                YearDay = calendar.getDay();
                hoverYear = Year;
                hoverYearMonth = YearMonth;
                setData();
                // The dismiss listener nulls upDateModuleDialog and dialogDelegate, so
                // setCalendarDate stops refreshing the dialog calendar once it closes.
                upDateModuleDialog.dismiss();
            }
        });
        calendarView2.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                textView.setText(LocaleUtils.getDateYear(year + "-" + month));
                hoverYear = year;
                hoverYearMonth = month;
                long calcDate = new Date().getTime();
                int[] yearMonthAndDayFromDate = DateUtil.getYearMonthAndDayFromDate(new Date(calcDate));
                if (yearMonthAndDayFromDate[0] == hoverYear && hoverYearMonth == (yearMonthAndDayFromDate[1] + 1)) {
                    ivRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_right_999999));
                } else {
                    ivRight.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_right_222222));
                }
                // Requests marks for the newly shown month unless they are already cached.
                requestCalendar();
            }
        });
        ivCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upDateModuleDialog != null) {
                    upDateModuleDialog.dismiss();
                }
            }
        });
        // 取消弹出框时调用
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                upDateModuleDialog = null;
                dialogDelegate = null;
            }
        });
    }

    /**
     * Latest share list from a tag 500 reply, with the null own-data entry at index 0.
     */
    private BeanShareList beanShareList;
    private FriendsListAdapter friendsListAdapter;

    /**
     * Lists the user at index 0 and the friends after it in a bottom dialog, highlighting the
     * current person through setType. With own data shown, the type is 0. With a friend shown, it
     * is that friend's index found by token, or -1 if the friend is no longer in the list.
     */
    private void showFriendsList() {
        friendsListDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_friends_list, R.style.UpDownDialogStyle);
        friendsListDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window window = friendsListDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        friendsListDialog.show();
        List<BeanShareList.RowsBean> rows = beanShareList.getRows();
        RecyclerView rlvFriendsList = friendsListDialog.findViewById(R.id.rlv_friends_list);
        rlvFriendsList.setVisibility(View.VISIBLE);
        friendsListAdapter = new FriendsListAdapter(getContext(), rows);
        rlvFriendsList.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvFriendsList.setAdapter(friendsListAdapter);
        int type = 0;
        if (rowsBean != null) {
            // 未找到时为 -1
            type = -1;
            // Starts at 1 because index 0 holds the null own-data entry, which has no token.
            for (int i = 1; i < rows.size(); i++) {
                BeanShareList.RowsBean row = rows.get(i);
                if (rowsBean.getToken().equals(row.getToken())) {
                    type = i;
                    break;
                }
            }
        }
        friendsListAdapter.setType(type);
        friendsListAdapter.notifyDataSetChanged();
        friendsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object view, int position) {
                // Choosing position 0 passes null to upDataFriends, which switches back to the
                // user's own data.
                friendsListAdapter.setType(position);
                upDataFriends(rows.get(position));
                showLoadFragment();
                friendsListAdapter.notifyDataSetChanged();
                if (friendsListDialog != null) {
                    friendsListDialog.dismiss();
                }
            }
        });
        LinearLayout llFriendsListAdd = friendsListDialog.findViewById(R.id.ll_friends_list_add);
        llFriendsListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_friends_list_add)) {
                    if (friendsListDialog != null) {
                        friendsListDialog.dismiss();
                    }
                    // Closes the list and then starts the same scan flow as the header scan
                    // button.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                    intentIntegrator.setBeepEnabled(true);
                    intentIntegrator.setCaptureActivity(ScanCodeActivity.class);
                    intentIntegrator.initiateScan();
                }
            }
        });
        // 取消弹出框时调用
        friendsListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                friendsListDialog = null;
            }
        });
    }

    /**
     * Switches whose data is shown. Both caches are cleared first because they hold the previous
     * person's marks and reports. Null restores the user's own profile, clears the stored choice
     * and shows the behavior card. A friend is stored as JSON for onResume, and the behavior card
     * is hidden. setData then reloads the marks and the report for the current date.
     */
    private void upDataFriends(BeanShareList.RowsBean rowsBean) {
        // 切换分享数据
        showLoadFragment();
        this.rowsBean = rowsBean;
        // 先清空所有数据
        calendarUtils.dateYears.clear();
        // 先清空所有数据
        BeanGetDaySurveyUtils.getInstance().clear();
        if (rowsBean == null) {
            scvHistoryCalendarBehavior.setVisibility(View.VISIBLE);
            SharePreferenceUtil.putString("authToken", null);
            BeanGetUser userInfo = CacheManager.getUserInfo();
            int placeholder = R.mipmap.icon_man;
            if (userInfo.getSex() == 2) {
                placeholder = R.mipmap.icon_woman;
            }
            tvHistoryVisibleName.setText(userInfo.getNickName());
            Glide.with(getContext())
                    .load(userInfo.getHeadImgUrl())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivHistoryVisibleHead);
        } else {
            // onResume reads this JSON back to restore the same friend and compares its token with
            // rowsBean.
            SharePreferenceUtil.putString("authToken", ToolJson.toJson(rowsBean));
            scvHistoryCalendarBehavior.setVisibility(View.GONE);
            tvHistoryVisibleName.setText(rowsBean.getName());
            int placeholder = R.mipmap.icon_man;
            if (rowsBean.getSex() == 2) {
                placeholder = R.mipmap.icon_woman;
            }
            Glide.with(getContext())
                    .load(rowsBean.getHeadImageUrl())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivHistoryVisibleHead);

        }
        setData();
    }

    /**
     * Serialized with ToolJson as each request's tag and parsed back in onNext and onError, so
     * every reply carries the kind, date and token it was requested with. Kinds: 100
     * RequestGetDaySurvey, 200 RequestHrvDrawNew, 300 RequestDrawHrvCalendar, 400
     * RequestGetBehavior.
     */
    private static class TagDate {
        private String tag;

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

        private int year;
        private int yearDay;
        private int yearMonth;
        /**
         * Set only for tag 100; the other tags leave it null, and only the tag 100 reply checks
         * it.
         */
        private String authToken;

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }
    }

    /**
     * Shows the server's message in a one-button dialog. It runs only when the no-argument
     * ButtonUtils.isFastDoubleClick returns true, and it replaces any dialog of this kind that is
     * still open.
     */
    private void showLoseEfficacy(String content) {
        if (ButtonUtils.isFastDoubleClick()) {
            if (null != dialogLoseEfficacy) {
                // The old dialog's listener is removed before dismissing it, so it cannot set
                // dialogLoseEfficacy to null after the field points to the new dialog.
                dialogLoseEfficacy.setOnDismissListener(null);
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(getContext(), R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            // 提示内容
            TextView tvBluetoothConnectHelpHint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            // 按钮
            TextView tvBluetoothConnectHelpButton = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);

            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                }
            });
            // The hint view receives the message text, and the single button only closes the
            // dialog.
            tvBluetoothConnectHelpHint.setText(content);
            tvBluetoothConnectHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        if (dialogLoseEfficacy != null) {
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            // 取消弹出框时调用
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogLoseEfficacy = null;
                }
            });
        }
    }

    /**
     * Top labels for fatigue bands at positions 0 to 3, taken from string resources. Any other
     * position gets an empty string.
     */
    public String getPhysicalFatigueTop(int position) {
        switch (position) {
            case 0:
                return getString(R.string.fatigued_value_title1);
            case 1:
                return getString(R.string.fatigued_value_title2);
            case 2:
                return getString(R.string.fatigued_value_title3);
            case 3:
                return getString(R.string.fatigued_value_title4);
            default:
                return "";
        }
    }

    /**
     * Top labels for stress bands at positions 0 to 3, taken from string resources. Any other
     * position gets an empty string.
     */
    public String getMentalStressTop(int position) {
        switch (position) {
            case 0:
                return getString(R.string.spirit_details_value_title1);
            case 1:
                return getString(R.string.spirit_details_value_title2);
            case 2:
                return getString(R.string.spirit_details_value_title3);
            case 3:
                return getString(R.string.spirit_details_value_title4);
            default:
                return "";
        }
    }

    /**
     * Drops the static handle and clears the day report cache before the base class tears down.
     */
    @Override
    public void onDestroy() {
        delectInstance();
        BeanGetDaySurveyUtils.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
}
