/*
 * Shows one day's heart-rate-variability report: a chart with heart-rate, stress and fatigue
 * series, the effective collection time, and a calendar drawer for picking another day. Most of
 * the state lives on the shared HistoryCalendarFragment instance reached through getInstance():
 * the selected and hovered year, month and day, the calendar dot data, the chart data and the
 * behavior tags. This activity registers itself with that fragment in initDate and onStart and
 * unregisters in onStop. The public methods requestCalendar, upDate, setBeanGetMinuteReport and
 * setBehaviorTagRespsBean push fresh fragment data into the calendar and chart. Switches and
 * buttons change HrvView options, and each change ends with notifyDataSetChanged so the chart
 * redraws.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarViewDelegate;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getDaySurvey.BeanGetDaySurvey;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.module.controller.beanUtil.BeanGetDaySurveyUtils;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.main.HistoryCalendarFragment;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.combination.hrv.HrvView;
import com.belsaren.health.project.tool.control.combination.hrv.MoreGraphView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 心率变异性  历史报告
 */
@RouterUri(path = ConstContext.create_hrv_report)
public class HrvReportActivity extends BaseActivity<BaseRequest> {

    //UI

    @BindView(R.id.tv_hrv_report_name)//名称
            TextView tvHrvReportName;
    @BindView(R.id.tv_hrv_report_date)//月-日
            TextView tvHrvReportDate;
    @BindView(R.id.ll_hrv_report_date)//日期
            LinearLayout llHrvReportDate;
    @BindView(R.id.tv_hrv_report_rateAvg)//平均心率值
            TextView tvHrvReportRateAvg;
    @BindView(R.id.tv_hrv_report_rateAvg_sign)//心率符号
            TextView tvHrvReportRateAvgSign;
    @BindView(R.id.ll_hrv_report_rateAvg)//平均心率
            LinearLayout llHrvReportRateAvg;

    @BindView(R.id.tv_hrv_report_stressScore)//压力分数
            TextView tvHrvReportStressScore;
    @BindView(R.id.tv_hrv_report_stressScore_sign)//压力符号
            TextView tvHrvReportStressScoreSign;

    @BindView(R.id.ll_hrv_report_stressScore)//压力分数
            LinearLayout llHrvReportStressScore;

    @BindView(R.id.tv_hrv_report_bodyFatigueScore)//身体疲劳分数
            TextView tvHrvReportBodyFatigueScore;
    @BindView(R.id.tv_hrv_report_bodyFatigueScore_sign)//身体疲劳分数符号
            TextView tvHrvReportBodyFatigueScoreSign;
    @BindView(R.id.ll_hrv_report_bodyFatigueScore)//身体疲劳分
            LinearLayout llHrvReportBodyFatigueScore;
    @BindView(R.id.mgv_hrv_report)//数值view
            HrvView mgvHrvReport;
    @BindView(R.id.sv_hrv_report_broken_line_continuous)//是否显示数值连续
            SwitchView svHrvReportBrokenLineContinuous;
    @BindView(R.id.tv_broken_line_continuous)//显示数值连续的是否显示
            TextView tvBrokenLineContinuous;
    @BindView(R.id.sv_hrv_report_broken_behavior)//显示行为的button
            SwitchView svHrvReportBrokenBehavior;
    @BindView(R.id.sv_hrv_report_show_peak)//显示最大最小值
            SwitchView svHrvReportShowPeak;
    @BindView(R.id.tv_hrv_report_effective_gather)//有效采集的时长
            TextView tvHrvReportEffectiveGather;
    @BindView(R.id.iv_hrv_report_delete)//返回
            ImageView ivHrvReportDelete;
    @BindView(R.id.iv_hrv_report_arrows)//日历箭头
            ImageView ivHrvReportArrows;
    @BindView(R.id.hrv_report_lly)
    RelativeLayout hrvReportLly;
    @BindView(R.id.ll_hrv_report_title)
    LinearLayout llHrvReportTitle;
    @BindView(R.id.hrv_report_calendar)
    FrameLayout hrvReportCalendar;
    @BindView(R.id.hrv_report_sidebar)
    LinearLayout hrvReportSidebar;
    @BindView(R.id.hrv_report_dl_setting)
    DrawerLayout hrvReportDlSetting;
    @BindView(R.id.iv_hrv_report_rateAvg)//心率眼睛
            ImageView ivHrvReportRateAvg;
    @BindView(R.id.iv_hrv_report_stressScore)//压力眼睛
            ImageView ivHrvReportStressScore;
    @BindView(R.id.iv_hrv_report_bodyFatigueScore)//疲劳眼睛
            ImageView ivHrvReportBodyFatigueScore;
    @BindView(R.id.check_hrv_report_scatter_diagram)
    ImageView checkHrvReportScatterDiagram;
    @BindView(R.id.check_hrv_report_broken_line_diagram)
    ImageView checkHrvReportBrokenLineDiagram;

    //变量
    private boolean heartRateShow = true;//显示心率
    /**
     * Each visibility flag starts true and is flipped by a tap on its summary box; setEye then
     * copies it into the chart and restyles the box.
     */
    private boolean stressShow = true;//显示压力
    private boolean tiredShow = true;//显示疲劳
    /**
     * True selects the line chart and false the scatter chart; setGraph applies it, and
     * setClickable enables the two line-only switches only when it is true.
     */
    private boolean graph = true;//是否是折线图表
    private int type = 0;//报告的类型
    /**
     * continuous and brokenBehavior hold the checked states of the two line-only switches while
     * scatter mode forces them off, so setClickable can restore them on the way back.
     */
    private boolean continuous = true;//数值连续
    private boolean brokenBehavior = true;//行为标记
    /**
     * Set from the embedded calendar in initDataAndEvent, and replaced by the dialog's calendar
     * whenever showUpDateModuleDialog runs.
     */
    CalendarView calendarView;/*日历控件*/
    /**
     * requestCalendar does nothing while this is null, so it also acts as the flag that a calendar
     * has been built.
     */
    CalendarViewDelegate dialogDelegate;/*日历事件*/
    View view;// 日历view
    UpDateModuleDialog dialogLoseEfficacy;//用户过期或者删除
    /**
     * Used only as a null check: null shows the logged-in user's nickname; otherwise the name
     * comes from the JSON stored under the "authToken" preference key.
     */
    private String authToken;//分享报告的时候传递过来的值

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hrv_report;

    }

    /**
     * Returns no presenter; request results arrive through the onNext and onError overrides below.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen window flag is set before the superclass onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataAndEvent() {
        // Must run first. Its requestCalendar call returns early because dialogDelegate is still
        // null at that point, and the calendar is only built further down.
        initDate();//初始化数据
        
        //自定义日历view
        view = LayoutInflater.from(this).inflate(R.layout.dialog_hrv_history_calendar, null, false);
        calendarView = view.findViewById(R.id.calendarView);
        TextView tv_dialog_history_calendar = view.findViewById(R.id.tv_dialog_history_calendar);
        ImageView iv_dialog_history_calendar_left = view.findViewById(R.id.iv_dialog_history_calendar_left);
        ImageView iv_dialog_history_calendar_right = view.findViewById(R.id.iv_dialog_history_calendar_right);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //记住：调用的是getDefaultDisplay()
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
       
        // Storing the delegate here enables requestCalendar from now on.
        dialogDelegate = calendarView.getDelegate();
        calendarView.setSelectSingleMode();//单选
        calendarView.setWeekStarWithSun();//设置星期头
        int[] date = DateUtil.getYearMonthAndDayFromDate(new Date());
        // The selectable range runs from 2010-10-10 to today. The end month is DateUtil's month
        // value plus one.
        calendarView.setRange(2010, 10, 10, date[0], date[1] + 1, date[2]);//设置范围
        // Opens the calendar on the day already selected in the shared fragment, so the drawer and
        // the report agree from the start.
        calendarView.scrollToCalendar(getInstance().Year,getInstance().YearMonth,getInstance().YearDay,true,false);
        tv_dialog_history_calendar.setText(LocaleUtils.getDateYear(getInstance().Year + "-" + (getInstance().YearMonth )));
        dialogDelegate.setmSelectTextDotColor(getResources().getColor(R.color.theme_color));
        dialogDelegate.setDotList(getInstance().calendarUtils.dateYears);//设置哪些天是有数据的
        
        //设置颜色
        calendarView.setTextColor(getResources().getColor(R.color.color_171717),getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b)
                , getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b));
        calendarView.setSelectedColor(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        // Returning false from onCalendarIntercept blocks no date, so every day inside the range
        // can be selected.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

        //选择时间
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The selected day becomes both the report day and the hovered month. The fragment
                // reloads its data first, and then this activity's setData refreshes the labels
                // and the chart before the left drawer closes.
                getInstance().Year = calendar.getYear();//年
                getInstance().YearMonth = calendar.getMonth();//月
                getInstance().YearDay = calendar.getDay();//日
                getInstance().hoverYear = calendar.getYear();
                getInstance().hoverYearMonth = calendar.getMonth();
                getInstance().setData();//设置数据
                setData();
                hrvReportDlSetting.closeDrawer(Gravity.LEFT);
            }
        });
        
        //滚动事件
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener(){
            @Override
            public void onMonthChange(int year, int month) {
                // Paging changes only the hovered year and month, not the selected day. For
                // example, paging to March 2024 shows the header for "2024-3" and asks the
                // fragment to reload its calendar data for that month.
                String date = year + "-" + month;
                tv_dialog_history_calendar.setText(LocaleUtils.getDateYear(date));
                getInstance().hoverYear = year;
                getInstance().hoverYearMonth = month;
                getInstance().requestCalendar();
            }
        });
        iv_dialog_history_calendar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        iv_dialog_history_calendar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        // Posted because the view is inflated with a null parent and has no LayoutParams until
        // addView below gives it some. The Runnable runs after that, and -1 (MATCH_PARENT)
        // stretches the calendar over the whole container.
        hrvReportCalendar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = -1;
                layoutParams.width = -1;
                view.setLayoutParams(layoutParams);
            }
        });
        hrvReportCalendar.addView(view);
    }

    /**
     * 历史日历页面的实例
     */
    private HistoryCalendarFragment getInstance () {
        // Returns the static instance field directly. Every getInstance() call in this class reads
        // and writes the fields of that one shared object.
        return HistoryCalendarFragment.instance;
    }

    /**
     * 初始化数据 和 开启监听
     */
    private void initDate() {
        //报告的类型
        type = getIntent().getIntExtra("type", 0);
        // Report type 1 also makes the fragment load behavior data; any other value, including the
        // default 0 when no extra is given, skips this.
        if (type == 1)
            getInstance().getBehavior();
        authToken = getIntent().getStringExtra("authToken");
      
        if (authToken == null ){
            //1.显示当前报告的名称
            BeanGetUser beanGetUser = CacheManager.getUserInfo();
            tvHrvReportName.setText(beanGetUser.getNickName());
        }else {
            BeanShareList.RowsBean rowsBean = ToolJson.toBean(SharePreferenceUtil.getString("authToken", null)
                    , BeanShareList.RowsBean.class);
            tvHrvReportName.setText(rowsBean.getName());
        }
        

        //报告信息的接口
        HistoryCalendarFragment.instance.setHrvReportActivity(this);
        hrvReportDlSetting.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            // The top arrow and close icons are hidden while either drawer is open and shown again
            // once it closes.
            @Override
            public void onDrawerOpened(View drawerView) {
                ivHrvReportArrows.setVisibility(View.INVISIBLE);
                ivHrvReportDelete.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                ivHrvReportArrows.setVisibility(View.VISIBLE);
                ivHrvReportDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //数值是否连续
        svHrvReportBrokenLineContinuous.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean checked) {
                mgvHrvReport.setBrokenLineContinuous(checked);
                mgvHrvReport.notifyDataSetChanged();
            }
        });
        
        //是否显示行为
        svHrvReportBrokenBehavior.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean checked) {
                mgvHrvReport.setSatrtBehavior(checked);
                mgvHrvReport.notifyDataSetChanged();
            }
        });

        //显示最大最小值
        svHrvReportShowPeak.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean checked) {
                mgvHrvReport.getMoreGraphView().setMaxMin(checked);
                mgvHrvReport.notifyDataSetChanged();
            }
        });
        //开关的初始状态
        svHrvReportShowPeak.setChecked(false);
        mgvHrvReport.getMoreGraphView().setMaxMin(false);
        mgvHrvReport.setBrokenLineContinuous(true);
        mgvHrvReport.setSatrtBehavior(true);
        svHrvReportBrokenBehavior.setChecked(true);
        svHrvReportBrokenBehavior.setmSelectColor(getResources().getColor(R.color.theme_color));
        svHrvReportShowPeak.setmSelectColor(getResources().getColor(R.color.theme_color));
        svHrvReportBrokenLineContinuous.setmSelectColor(getResources().getColor(R.color.theme_color));
        
        //设置数据
        setData();
        //刷新日历日期
        requestCalendar();
        //画图更新
        upDate();
        //健康数据
        setBeanGetMinuteReport(BeanGetDaySurveyUtils.getInstance().getBeanGetDaySurvey(DateUtil.getDateFormat(
                getInstance().Year,getInstance().YearMonth,getInstance().YearDay)));
        //行为标记数据
        setBehaviorTagRespsBean(getInstance().behaviorTagRespsBeans);

        //设置HRVView点击后设置内部的bubble的显示
        mgvHrvReport.setStartExternalBubble(true);
        //HRVView点击事件，主要为了隐藏titile，使bubble放在HRVView的中间
        mgvHrvReport.getMoreGraphView().setOnTouchEvent(new MoreGraphView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int type) {
                // Hides the title bar while a finger is on the chart and shows it again on
                // release. Other touch actions change nothing.
                switch (type) {
                    case MotionEvent.ACTION_DOWN:
                        llHrvReportTitle.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        llHrvReportTitle.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        //设置图表
        setGraph();
    }

    /**
     * 设置是否可以点击
     *  @param isOpen 是否可以点击
     */
    private void setClickable (boolean isOpen) {
        // Scatter mode passes false, and line mode passes true. When disabling, the current
        // checked states are saved before the switches are forced off. When enabling, the saved
        // states are put back. For example, if behavior is unchecked in line mode, a switch to
        // scatter stores false, and returning to line re-checks nothing.
        svHrvReportBrokenLineContinuous.setIsClickEvent(isOpen);
        svHrvReportBrokenBehavior.setIsClickEvent(isOpen);
        if (isOpen) {
            svHrvReportBrokenLineContinuous.setBgColor(getResources().getColor(R.color.white));
            svHrvReportBrokenLineContinuous.setCircleColor(getResources().getColor(R.color.white));
            svHrvReportBrokenLineContinuous.setChecked(continuous);
            svHrvReportBrokenBehavior.setBgColor(getResources().getColor(R.color.white));
            svHrvReportBrokenBehavior.setCircleColor(getResources().getColor(R.color.white));
            svHrvReportBrokenBehavior.setChecked(brokenBehavior);
            tvBrokenLineContinuous.setTextColor(getResources().getColor(R.color.white));
        } else {
            svHrvReportBrokenLineContinuous.setBgColor(getResources().getColor(R.color.color_212121));
            svHrvReportBrokenLineContinuous.setCircleColor(getResources().getColor(R.color.color_7B7B7B));
            continuous = svHrvReportBrokenLineContinuous.isChecked();
            svHrvReportBrokenLineContinuous.setChecked(false);
            svHrvReportBrokenBehavior.setBgColor(getResources().getColor(R.color.color_212121));
            svHrvReportBrokenBehavior.setCircleColor(getResources().getColor(R.color.color_7B7B7B));
            brokenBehavior = svHrvReportBrokenBehavior.isChecked();
            svHrvReportBrokenBehavior.setChecked(false);
            tvBrokenLineContinuous.setTextColor(getResources().getColor(R.color.color_7B7B7B));
        }
    }

    /**
     * 设置数据的显示
     * @param data
     */
    public void setBeanGetMinuteReport (BeanGetDaySurvey data){
        // Formats validTime, which is expected to be "hours:minutes", into localized text. "1:05"
        // gives "1", the hour string, "5" and the minute string, because Integer.valueOf drops the
        // leading zero. "0:30" gives only the minutes part. "0:00" leaves the label empty. A null
        // bean or null validTime also clears the label.
        String setText = "";
        if (data == null || data.getValidTime() == null) {
            tvHrvReportEffectiveGather.setText(setText);
            return;
        }
        String[] split = data.getValidTime().split(":");
        // The hour part is compared as text, so it is skipped only when it is exactly "0".
        if (!split[0].equals("0")) {
            setText  += split[0];
            setText  += getString(R.string.hour);
        }
        int minute = Integer.valueOf(split[1]);
        if (minute != 0) 
            setText += minute + getString(R.string.minute);
        tvHrvReportEffectiveGather.setText(setText);
    }

    /**
     * 设置行为标记的数据
     * @param behaviorTagRespsBeans
     */
    public void setBehaviorTagRespsBean (List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans) {
        // Replaces the chart's behavior tags and redraws. It is public so new tag lists can be
        // pushed in from outside this class.
        mgvHrvReport.setBehaviorTagRespsBeans(behaviorTagRespsBeans);
        mgvHrvReport.notifyDataSetChanged();
    }

    /**
     * 设置日期和数字的显示
     */
    private void setData() {
        //1.设置当前的日期的显示
        String date = getInstance().YearMonth + "-" + getInstance().YearDay;
        tvHrvReportDate.setText(LocaleUtils.getDateMonth(date));
        //2.心率 分数显示
        tvHrvReportEffectiveGather.setText("");
        getInstance().upDate();
        getInstance().getHrvDraw();
    }

    /**
     * 登陆过期
     */
    public void showLoseEfficacy (String mag) {
        // The dialog is built only when ButtonUtils.isFastDoubleClick() returns true.
        if (ButtonUtils.isFastDoubleClick()) {
            // Any dialog already showing is dismissed before a new one replaces it, so only one
            // such dialog is referenced at a time.
            if (dialogLoseEfficacy != null)
                dialogLoseEfficacy.dismiss();
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            // Looked up after show(), once the dialog has been created.
            TextView tvHint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tvTrue = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);

            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                }
            });
            tvHint.setText(mag);
            tvTrue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button))
                        if (dialogLoseEfficacy != null) {
                            dialogLoseEfficacy.dismiss();
                    }
                }
            });
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dialog dismiss callbacks are posted, so the one from a replaced dialog
                    // arrives after the field already points at the new dialog. The identity check
                    // stops that stale callback from closing the screen. Only dismissing the
                    // current dialog clears the field and finishes the activity.
                    if (dialog != dialogLoseEfficacy) return;
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }
    }

    @Override
    public void onNext(String tag, Object o) {

    }

    @Override
    public void onError(String tag, ResponseException responseException) {
        // Error codes "80012" and "83002" go to the blocking dialog that ends the screen on
        // dismissal; every other error is shown as a short toast.
        if (responseException.getErrorCode().equals("80012"))
            showLoseEfficacy(responseException.getErrorMessage());
        else if ( responseException.getErrorCode().equals("83002"))
            showLoseEfficacy(responseException.getErrorMessage());
        else
            Toast.makeText(this, responseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.ll_hrv_report_date, R.id.ll_hrv_report_rateAvg, R.id.iv_hrv_report_delete, R.id.iv_hrv_report_get_back
            , R.id.ll_hrv_report_stressScore, R.id.ll_hrv_report_bodyFatigueScore, R.id.iv_hrv_report_arrows
            , R.id.check_hrv_report_broken_line_diagram, R.id.check_hrv_report_scatter_diagram})
    public void onViewClicked(View view) {
        // Taps on the date row open the left calendar drawer over a tinted scrim. The arrow icon
        // opens the right drawer with a transparent scrim, and the back icon closes it again.
        switch (view.getId()) {
            case R.id.ll_hrv_report_date://日期选择
                hrvReportDlSetting.setScrimColor(getResources().getColor(R.color.color_99171717));
                hrvReportDlSetting.openDrawer(Gravity.LEFT);
                break;
            case R.id.ll_hrv_report_rateAvg://显示心率
                // Each summary box flips its own flag, and setEye restyles that box and shows or
                // hides the matching chart series.
                heartRateShow = !heartRateShow;
                setEye(1);
                break;
            case R.id.ll_hrv_report_stressScore://显示压力
                stressShow = !stressShow;
                setEye(2);
                break;
            case R.id.ll_hrv_report_bodyFatigueScore://显示疲劳
                tiredShow = !tiredShow;
                setEye(3);
                break;
            case R.id.iv_hrv_report_delete: //返回
                // Finishes only when ButtonUtils.isFastDoubleClick returns true for this button
                // id.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_hrv_report_delete))
                    finish();
                break;
            case R.id.iv_hrv_report_arrows:
                hrvReportDlSetting.setScrimColor(Color.TRANSPARENT);
                hrvReportDlSetting.openDrawer(Gravity.RIGHT);
                break;
            case R.id.iv_hrv_report_get_back:
                hrvReportDlSetting.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.check_hrv_report_broken_line_diagram:
                // Each chart-type button acts only when it changes the mode, so tapping the
                // already active type does nothing.
                if (!graph) {
                    graph = true;
                    setGraph();
                }
                break;
            case R.id.check_hrv_report_scatter_diagram:
                if (graph) {
                    graph = false;
                    setGraph();
                }
                break;
            default:
        }
    }

    /**
     * 设置图形
     */
    private void setGraph() {
        // The active type's button gets the selected image and the other gets the unselected one.
        // The switch state and the chart mode are then updated to match.
        if (graph) {
            checkHrvReportScatterDiagram.setImageDrawable(ContextCompat.getDrawable(this, com.belsaren.health.project.R.drawable.elect_black_unselected));
            checkHrvReportBrokenLineDiagram.setImageDrawable(ContextCompat.getDrawable(this, com.belsaren.health.project.R.drawable.elect_white_selected));
        } else{
            checkHrvReportScatterDiagram.setImageDrawable(ContextCompat.getDrawable(this, com.belsaren.health.project.R.drawable.elect_white_selected));
            checkHrvReportBrokenLineDiagram.setImageDrawable(ContextCompat.getDrawable(this, com.belsaren.health.project.R.drawable.elect_black_unselected));
        }
        setClickable(graph);
        mgvHrvReport.setHeartRateGraph(graph);
        mgvHrvReport.notifyDataSetChanged();
    }


    /**
     * 1. 心率
     * 2. 压力
     * 3. 疲惫
     * @param type
     */
    private void setEye (int type) {
        // Codes 1, 2 and 3 map to heart rate, stress and fatigue. A visible series gets the
        // open-eye icon, a darker border and its own accent color; a hidden one is greyed out. Any
        // other code changes nothing and only triggers the redraw.
        switch (type) {
            case 1:
                if (heartRateShow) {
                    ivHrvReportRateAvg.setImageDrawable(ContextCompat.getDrawable(this,com.belsaren.health.project.R.mipmap.icon_login_open_eye));
                    llHrvReportRateAvg.setBackground(ContextCompat.getDrawable(this,com.belsaren.health.project.R.drawable.bg_hollow_8c919b_4));
                    tvHrvReportRateAvg.setTextColor(getResources().getColor(R.color.color_171717));
                    tvHrvReportRateAvgSign.setTextColor(getResources().getColor(R.color.color_FF8C00));
                } else {
                    ivHrvReportRateAvg.setImageDrawable(ContextCompat.getDrawable(this,com.belsaren.health.project.R.mipmap.icon_login_close_eye));
                    llHrvReportRateAvg.setBackground(ContextCompat.getDrawable(this,com.belsaren.health.project.R.drawable.bg_hollow_e2e2e2_4));
                    tvHrvReportRateAvg.setTextColor(getResources().getColor(R.color.color_8c919b));
                    tvHrvReportRateAvgSign.setTextColor(getResources().getColor(R.color.color_8c919b));
                }
                // Each case passes only its own flag to the graph view, leaving the other two
                // series as they were.
                mgvHrvReport.getMoreGraphView().setHeartRateShow(heartRateShow);
                break;
            case 2:
                if (stressShow) {
                    ivHrvReportStressScore.setImageDrawable(ContextCompat.getDrawable(this,com.belsaren.health.project.R.mipmap.icon_login_open_eye));
                    llHrvReportStressScore.setBackground(ContextCompat.getDrawable(this,com.belsaren.health.project.R.drawable.bg_hollow_8c919b_4));
                    tvHrvReportStressScore.setTextColor(getResources().getColor(R.color.color_171717));
                    tvHrvReportStressScoreSign.setTextColor(getResources().getColor(R.color.color_1C84E8));
                } else {
                    ivHrvReportStressScore.setImageDrawable(ContextCompat.getDrawable(this,com.belsaren.health.project.R.mipmap.icon_login_close_eye));
                    llHrvReportStressScore.setBackground(ContextCompat.getDrawable(this,com.belsaren.health.project.R.drawable.bg_hollow_e2e2e2_4));
                    tvHrvReportStressScoreSign.setTextColor(getResources().getColor(R.color.color_8c919b));
                    tvHrvReportStressScore.setTextColor(getResources().getColor(R.color.color_8c919b));
                }
                mgvHrvReport.getMoreGraphView().setStressShow(stressShow);
                break;
            case 3:
                if (tiredShow) {
                    ivHrvReportBodyFatigueScore.setImageDrawable(ContextCompat.getDrawable(this,com.belsaren.health.project.R.mipmap.icon_login_open_eye));
                    llHrvReportBodyFatigueScore.setBackground(ContextCompat.getDrawable(this,com.belsaren.health.project.R.drawable.bg_hollow_8c919b_4));
                    tvHrvReportBodyFatigueScore.setTextColor(getResources().getColor(R.color.color_171717));
                    tvHrvReportBodyFatigueScoreSign.setTextColor(getResources().getColor(R.color.color_A26BFF));
                } else {
                    ivHrvReportBodyFatigueScore.setImageDrawable(ContextCompat.getDrawable(this,com.belsaren.health.project.R.mipmap.icon_login_close_eye));
                    llHrvReportBodyFatigueScore.setBackground(ContextCompat.getDrawable(this,com.belsaren.health.project.R.drawable.bg_hollow_e2e2e2_4));
                    tvHrvReportBodyFatigueScore.setTextColor(getResources().getColor(R.color.color_8c919b));
                    tvHrvReportBodyFatigueScoreSign.setTextColor(getResources().getColor(R.color.color_8c919b));
                }
                mgvHrvReport.getMoreGraphView().setTiredShow(tiredShow);
                break;
        }
        // Shared by all cases so the redraw happens once after the flag change.
        mgvHrvReport.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        // Pairs with onStop: registration follows the started state, and the null check covers a
        // missing fragment instance.
        super.onStart();
        // Registers again with the fragment when the screen comes back after onStop.
        if (getInstance() != null)
            getInstance().setHrvReportActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getInstance() != null)
            getInstance().setHrvReportActivity(null);
    }

    /**
     * Holds the calendar dialog while it is showing; the dismiss listener sets it back to null.
     */
    UpDateModuleDialog upDateModuleDialog;

    /**
     * 打开日历组件
     */
    private void showUpDateModuleDialog () {
        // Builds the same calendar as initDataAndEvent but inside a dialog fixed to the left edge
        // with full height. It replaces calendarView and dialogDelegate with the dialog's own.
        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_hrv_history_calendar, R.style.LeftRightDialogStyleReverse);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window window = upDateModuleDialog.getWindow();
                // Runs from the dialog's onCreate, when its window exists, to pin the dialog to
                // the left edge at full height.
                window.setGravity(Gravity.LEFT);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        upDateModuleDialog.show();

        calendarView = upDateModuleDialog.findViewById(R.id.calendarView);
        TextView tv_dialog_history_calendar = upDateModuleDialog.findViewById(R.id.tv_dialog_history_calendar);
        ImageView iv_dialog_history_calendar_left = upDateModuleDialog.findViewById(R.id.iv_dialog_history_calendar_left);
        ImageView iv_dialog_history_calendar_right = upDateModuleDialog.findViewById(R.id.iv_dialog_history_calendar_right);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //记住：调用的是getDefaultDisplay()
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        dialogDelegate = calendarView.getDelegate();
        calendarView.setSelectSingleMode();//单选
        calendarView.setWeekStarWithSun();//设置星期头
        int[] date = DateUtil.getYearMonthAndDayFromDate(new Date());
        calendarView.setRange(2010, 10, 10, date[0], date[1] + 1, date[2]);//设置范围
        calendarView.scrollToCalendar(getInstance().Year,getInstance().YearMonth,getInstance().YearDay,true,false);
        tv_dialog_history_calendar.setText(LocaleUtils.getDateYear(getInstance().Year + "-" + (getInstance().YearMonth )));
        dialogDelegate.setmSelectTextDotColor(getResources().getColor(R.color.theme_color));
        dialogDelegate.setDotList(getInstance().calendarUtils.dateYears);//设置哪些天是有数据的

        //设置颜色
        calendarView.setTextColor(getResources().getColor(R.color.color_171717),getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b)
                , getResources().getColor(R.color.color_171717), getResources().getColor(R.color.color_8c919b));
        calendarView.setSelectedColor(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

        //选择时间
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                getInstance().Year = calendar.getYear();//年
                getInstance().YearMonth = calendar.getMonth();//月
                getInstance().YearDay = calendar.getDay();//日
                getInstance().hoverYear = calendar.getYear();
                getInstance().hoverYearMonth = calendar.getMonth();
                getInstance().setData();//设置数据
                setData();
                // The dialog version closes itself after a pick, where the embedded calendar
                // closes the drawer.
                upDateModuleDialog.dismiss();
            }
        });

        //滚动事件
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener(){
            @Override
            public void onMonthChange(int year, int month) {
                String date = year + "-" + month;
                tv_dialog_history_calendar.setText(LocaleUtils.getDateYear(date));
                getInstance().hoverYear = year;
                getInstance().hoverYearMonth = month;
                getInstance().requestCalendar();
            }
        });
        iv_dialog_history_calendar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        iv_dialog_history_calendar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing dialogDelegate makes requestCalendar return early until a calendar sets
                // it again.
                upDateModuleDialog = null;
                dialogDelegate = null;
            }
        });
    }

    /**
     * 修改日期的选中
     */
    public void requestCalendar () {
        // Nothing is refreshed until a calendar delegate exists and the fragment's calendar data
        // is loaded; after that the calendar redraws with the current dots.
        if (dialogDelegate == null || getInstance().calendarUtils == null) return;
        calendarView.notifyDataSetChanged();
    }

    /**
     * 更新画图的数据
     */
    public void upDate () {
        // Does nothing until the fragment has chart data; once it does, the whole data set is
        // handed to the chart, which then redraws.
        if (getInstance().beanHrvDraw == null) return;
        mgvHrvReport.setData(getInstance().beanHrvDraw);
        mgvHrvReport.notifyDataSetChanged();
    }
}
