/*
 * Shows a paged list of reports plus summary averages for one day, week, month or year, chosen by
 * the period tabs and stepped back and forth with the left and right arrows. Every change of
 * period or offset, every pull-to-refresh and every load-more ends in clear(). clear() derives the
 * date range from dataType and subscript, writes the header labels and sends tagged requests:
 * "100" and "300" for a first page, "200" for each further page. Replies come back through onNext
 * and onError keyed by those tags, where "100" replaces rows, "200" appends to them and "300"
 * fills the averages. pageIndex, pendingLoadMore and staleLoadMore are shared between the sender
 * and the reply handlers, so callers set pageIndex before calling clear(), and load-more replies
 * sent before a reload are dropped.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getPreciseMatrix.BeanGetPreciseMatrix;
import com.belsaren.health.project.module.business.item.getPreciseMatrix.RequestGetPreciseMatrix;
import com.belsaren.health.project.module.business.item.getPreciseReportList.BeanGetPreciseReportList;
import com.belsaren.health.project.module.business.item.getPreciseReportList.RequestGetPreciseReportList;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.adapter.TranquillizationAdapter;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.tabulation.pressureFatigued.StressFatiguedMoreView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registers the activity with the router under this path, so a URI request for that path opens
 * this screen.
 */
@RouterUri(path = ConstContext.create_tranquillization_statistics)
public class TranquillizationStatisticsActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.rl_tranquillization_left)
    RelativeLayout rlTranquillizationLeft;
    @BindView(R.id.tv_tranquillization_calendar)
    TextView tvTranquillizationCalendar;
    @BindView(R.id.rl_tranquillization_right)
    RelativeLayout rlTranquillizationRight;
    /**
     * The two ...Value views show the numeric averages. tvTranquillizationAveragePhysical and
     * tvTranquillizationAverageStress show the matching section label, and onNext hides them when
     * there is no average.
     */
    @BindView(R.id.tv_tranquillization_average_physical_value)
    TextView tvTranquillizationAveragePhysicalValue;
    @BindView(R.id.tv_tranquillization_average_stress_value)
    TextView tvTranquillizationAverageStressValue;
    @BindView(R.id.rlv_tranquillization)
    RecyclerView rlvTranquillization;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sfmv_tranquillization)
    StressFatiguedMoreView sfmvTranquillization;
    @BindView(R.id.ll_tranquillization_calendar)
    LinearLayout llTranquillizationCalendar;
    @BindView(R.id.hrtv_tranquillization_statistics_time_view)
    HeartRateTimeView hrtvTranquillizationStatisticsTimeView;
    @BindView(R.id.tv_tranquillization_average_physical)
    TextView tvTranquillizationAveragePhysical;
    @BindView(R.id.tv_tranquillization_average_stress)
    TextView tvTranquillizationAverageStress;
    /**
     * Shows the report count from the "300" reply, or the placeholder when that count is zero or
     * the reply is null.
     */
    @BindView(R.id.tv_tranquillization_statistics_number)
    TextView tvTranquillizationStatisticsNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * Shows the full range as yyyy.MM.dd inside full-width brackets, while
     * tvTranquillizationCalendar shows the shorter localized label.
     */
    @BindView(R.id.tv_tranquillization_statistics_time)
    TextView tvTranquillizationStatisticsTime;

    /**
     * 加载的时间间隔
     */
    private int subscript = 0;
    /**
     * 报告列表的适配器
     */
    TranquillizationAdapter tranquillizationAdapter;
    /**
     * 加载的类型
     */
    private int dataType = 0;

    /**
     * 状态页的数据合集
     */
    private List<BeanGetPreciseReportList.RowsBean> rows = new ArrayList<>();

    /**
     * 分页加载的页码
     */
    private int pageIndex = 0;

    /**
     * 每页的条数
     */
    private int pageSize = 10;

    /**
     * Load-more requests still waiting for a reply, and how many of them belong to an earlier list
     */
    private int pendingLoadMore = 0;
    /**
     * Example: with two load-mores in flight, pendingLoadMore is 2. A reload then sets this to 2,
     * so the next two "200" replies, success or error, are dropped and only the one after them is
     * applied.
     */
    private int staleLoadMore = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tranquillization_statistics;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No presenter is returned; clear() builds its requests directly with this activity passed
        // to them, and their replies arrive in onNext and onError.
        return null;
    }


    /**
     * Wires up the views and listeners, then calls clear() once to load the current day, since
     * dataType, subscript and pageIndex all start at 0.
     */
    @Override
    protected void initDataAndEvent() {
        refreshLayout.setPrimaryColorsId(R.color.color_0aab83, R.color.white);
        tvTitle.setText(getString(R.string.report_statistics));
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        /**
         * 状态栏高度适配
         */
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        // The statusBar view takes the height getStatusBarHeight reports. The cast needs its
        // parent to be a LinearLayout; with any other parent the params are of another class and
        // this throws ClassCastException.
        lp.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(lp);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlvTranquillization.setLayoutManager(manager);
        // The adapter is given rows, the list that onNext clears and fills, and
        // notifyDataSetChanged is called after each such change so the list redraws.
        tranquillizationAdapter = new TranquillizationAdapter(this, rows);
        rlvTranquillization.setAdapter(tranquillizationAdapter);
        /**
         * 报告列表的点击事件
         */
        tranquillizationAdapter.setOnItemClickListener(new TranquillizationAdapter.OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object object, int position) {
                // Opens the report screen for the tapped entry with type 1 and that row's
                // dataTime. The position is looked up in rows, so it must index the same list the
                // adapter shows.
                new DefaultUriRequest(TranquillizationStatisticsActivity.this, "/create_tranquillization_report")
                        .putExtra("type", 1)
                        .putExtra("dataTime", rows.get(position).getDataTime())
                        .start();
            }
        });

        // Each period tab sets dataType (0 day, 1 week, 2 month, 3 year), goes back to the current
        // period with subscript 0 and to the first page, then reloads.
        hrtvTranquillizationStatisticsTimeView.setListener(new HeartRateTimeView.OnClickItemListener() {
            @Override
            public void onDayClick() {
                dataType = 0;
                subscript = 0;
                pageIndex = 0;
                clear();
            }

            @Override
            public void onWeekClick() {
                dataType = 1;
                subscript = 0;
                pageIndex = 0;
                clear();
            }

            @Override
            public void onMonthClick() {
                dataType = 2;
                subscript = 0;
                pageIndex = 0;
                clear();
            }

            @Override
            public void onYearClick() {
                dataType = 3;
                subscript = 0;
                pageIndex = 0;
                clear();
            }
        });

        // Pull-to-refresh reloads the first page of the period now shown, keeping dataType and
        // subscript as they are.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                clear();
            }
        });
        // pageIndex is raised before clear() so the call takes the "200" branch; onError lowers it
        // again if that page fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                clear();
            }
        });
        // Load-more starts off; the first "100" reply turns it on only when the total is larger
        // than one page.
        clear();
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Reference date of the period last shown, rewritten by every clear() call; each case derives
     * its range bounds from it.
     */
    Date date = new Date();

    /**
     * Takes no arguments but reads dataType, subscript and pageIndex, so callers set those first.
     * It shifts today back by subscript periods, finds the first and last day of that period,
     * writes both header labels, then sends the requests for pageIndex.
     */
    private void clear() {
        // time holds today's date parts; only time[0], the year, is used, to pick the short label
        // without a year or the full one.
        int[] time = DateUtil.getYearMonthAndDayFromDate(new Date());
        Date date_left = new Date();
        Date date_right = new Date();
        switch (dataType) {
            case 0:

                // Day view: today minus subscript days, so subscript 3 gives the day three days
                // ago. The range is that single day, so date_right is set equal to date_left.
                date = DateUtil.getCalcTime(new Date(), 0, 0, 0 - subscript);
                date_left = date;
                int date_sbp[] = DateUtil.getYearMonthAndDayFromDate(date_left);
                if (time[0] == date_sbp[0]) {
                    // The month part at index 1 gets one added before display, as in every other
                    // label built in this method.
                    String sbpDate = DateUtil.zeroize(date_sbp[1] + 1, 10) + "-" + date_sbp[2];
                    tvTranquillizationCalendar.setText(LocaleUtils.getDateMonth(sbpDate));
                } else {
                    String sbpDate = date_sbp[0] + "-" + DateUtil.zeroize(date_sbp[1] + 1, 10) + "-" + DateUtil.zeroize(date_sbp[2], 10);
                    tvTranquillizationCalendar.setText(LocaleUtils.getDateYear(sbpDate));
                }
                tvTranquillizationStatisticsTime.setText("（" + DateUtil.dateFormat(date_left, "yyyy.MM.dd") + "）");
                date_right = date_left;
                break;
            case 1:
                // Week view steps back seven days per subscript, then reaches the week's ends with
                // offsets of 1 - DAY_OF_WEEK and 7 - DAY_OF_WEEK. Calendar numbers Sunday 1
                // through Saturday 7, so a Wednesday (4) gives offsets -3 and +3.
                date = DateUtil.getCalcTime(new Date(), 0, 0, 0 - subscript * 7);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                date_left = DateUtil.getCalcDate(date, 1 - calendar.get(Calendar.DAY_OF_WEEK));
                int[] sbp_left = DateUtil.getYearMonthAndDayFromDate(date_left);
                date_right = DateUtil.getCalcDate(date, 7 - calendar.get(Calendar.DAY_OF_WEEK));
                int[] sbp_right = DateUtil.getYearMonthAndDayFromDate(date_right);
                // Only the week's first day decides the format, so a week starting in an earlier
                // year shows both ends with their years.
                if (time[0] == sbp_left[0]) {
                    String sbp_leftDate = DateUtil.zeroize(sbp_left[1] + 1, 10) + "-" + DateUtil.zeroize(sbp_left[2], 10);
                    String sbp_rightDate = DateUtil.zeroize(sbp_right[1] + 1, 10) + "-" + DateUtil.zeroize(sbp_right[2], 10);
                    tvTranquillizationCalendar.setText(LocaleUtils.getDateMonth(sbp_leftDate) + "-" + LocaleUtils.getDateMonth(sbp_rightDate));
                } else {
                    String sbp_leftDate = sbp_left[0] + "-" + DateUtil.zeroize(sbp_left[1] + 1, 10) + "-" + DateUtil.zeroize(sbp_left[2], 10);
                    String sbp_rightDate = sbp_right[0] + "-" + DateUtil.zeroize(sbp_right[1] + 1, 10) + "-" + DateUtil.zeroize(sbp_right[2], 10);
                    tvTranquillizationCalendar.setText(LocaleUtils.getDateYear(sbp_leftDate) + "-" + LocaleUtils.getDateYear(sbp_rightDate));
                }
                tvTranquillizationStatisticsTime.setText("（" + DateUtil.dateFormat(date_left, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(date_right, "yyyy.MM.dd") + "）");
                break;
            case 2:
                // Month view moves subscript months back, then takes day 1 and getMonthLastDay of
                // that month as the range ends. getDate and getMonthLastDay are given the month
                // with one added.
                date = DateUtil.getCalcTime(new Date(), 0, 0 - subscript, 0);
                Calendar mColumnarSbpMonthCalendar = Calendar.getInstance();
                mColumnarSbpMonthCalendar.setTime(date);
                int[] sbpMonth = DateUtil.getYearMonthAndDayFromDate(date);
                date_left = DateUtil.getDate(sbpMonth[0], sbpMonth[1] + 1, 1);
                int[] sbpLeftMonth = DateUtil.getYearMonthAndDayFromDate(date_left);
                date_right = DateUtil.getDate(sbpMonth[0], sbpMonth[1] + 1, DateUtil.getMonthLastDay(sbpMonth[0], sbpMonth[1] + 1));
                int[] sbpRightMonth = DateUtil.getYearMonthAndDayFromDate(date_right);
                if (time[0] == sbpLeftMonth[0]) {
                    String sbp_leftDate = DateUtil.zeroize(sbpLeftMonth[1] + 1, 10) + "-" + DateUtil.zeroize(sbpLeftMonth[2], 10);
                    String sbp_rightDate = DateUtil.zeroize(sbpRightMonth[1] + 1, 10) + "-" + DateUtil.zeroize(sbpRightMonth[2], 10);
                    tvTranquillizationCalendar.setText(LocaleUtils.getDateMonth(sbp_leftDate) + "-" + LocaleUtils.getDateMonth(sbp_rightDate));
                } else {
                    String sbp_leftDate = sbpLeftMonth[0] + "-" + DateUtil.zeroize(sbpLeftMonth[1] + 1, 10) + "-" + DateUtil.zeroize(sbpLeftMonth[2], 10);
                    String sbp_rightDate = sbpRightMonth[0] + "-" + DateUtil.zeroize(sbpRightMonth[1] + 1, 10) + "-" + DateUtil.zeroize(sbpRightMonth[2], 10);
                    tvTranquillizationCalendar.setText(LocaleUtils.getDateYear(sbp_leftDate) + "-" + LocaleUtils.getDateYear(sbp_rightDate));
                }
                tvTranquillizationStatisticsTime.setText("（" + DateUtil.dateFormat(date_left, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(date_right, "yyyy.MM.dd") + "）");
                break;
            default:
                // Any dataType other than 0, 1 or 2 lands here: the whole year subscript years
                // back, from January 1 to the last day of December, labelled with the year number
                // and the year string.
                date = DateUtil.getCalcTime(new Date(), 0 - subscript, 0, 0);
                int[] sbpYear = DateUtil.getYearMonthAndDayFromDate(date);
                date_left = DateUtil.getDate(sbpYear[0], 1, 1);
                date_right = DateUtil.getDate(sbpYear[0], 12, DateUtil.getMonthLastDay(sbpYear[0], 12));
                tvTranquillizationCalendar.setText(sbpYear[0] + getString(R.string.year));
                tvTranquillizationStatisticsTime.setText("（" + DateUtil.dateFormat(date_left, "yyyy.MM.dd") + "-" + DateUtil.dateFormat(date_right, "yyyy.MM.dd") + "）");
                break;
        }
        // Page 0 starts a new list and asks for both the first page ("100") and the summary for
        // the same range ("300"). Later pages ask only for more rows with tag "200", so the
        // summary stays as it is.
        if (pageIndex == 0) {
            // Every load-more still waiting belongs to the list being replaced, so all of them are
            // marked stale and their replies will be ignored.
            staleLoadMore = pendingLoadMore;
            new RequestGetPreciseReportList(TranquillizationStatisticsActivity.this)
                    .work("100", DateUtil.dateFormat(date_left, "yyyyMMdd"), DateUtil.dateFormat(date_right, "yyyyMMdd"), pageIndex, pageSize);
            new RequestGetPreciseMatrix(TranquillizationStatisticsActivity.this)
                    .work("300", DateUtil.dateFormat(date_left, "yyyyMMdd"), DateUtil.dateFormat(date_right, "yyyyMMdd"));
        } else {
            // Counted so that a reload made before this reply arrives can mark it stale.
            pendingLoadMore++;
            new RequestGetPreciseReportList(TranquillizationStatisticsActivity.this)
                    .work("200", DateUtil.dateFormat(date_left, "yyyyMMdd"), DateUtil.dateFormat(date_right, "yyyyMMdd"), pageIndex, pageSize);
        }
        // The statistics fields are emptied only for page 0, whose branch also requests the
        // "300" data that fills them again.
        if (pageIndex == 0) {
            tvTranquillizationStatisticsNumber.setText("");
            tvTranquillizationAveragePhysicalValue.setText("");
            tvTranquillizationAveragePhysical.setText("");
            tvTranquillizationAverageStressValue.setText("");
            tvTranquillizationAverageStress.setText("");
        }
    }

    @Override
    public void onError(String type, ResponseException err) {
        // Every error closes the loading view. A failed "100" ends the refresh as failed, and a
        // failed "300" leaves the statistics fields as clear() emptied them.
        cancelLoadingFragment();
        if ("100".equals(type)) {
            refreshLayout.finishRefresh(false);
        } else if ("200".equals(type)) {
            // A stale reply only settles the counters. A current one steps pageIndex back, so the
            // next load-more asks for the same page again.
            pendingLoadMore--;
            if (staleLoadMore > 0) {
                staleLoadMore--;
                return;
            }
            pageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onNext(String type, Object object) {
        // Dispatches each reply by the tag clear() sent it with.
        switch (type) {
            case "100":
                cancelLoadingFragment();
                // rows is emptied before the reply is checked, so a null reply or one without rows
                // leaves an empty list.
                rows.clear();
                /**
                 * 首次加载
                 */
                BeanGetPreciseReportList reportList = (BeanGetPreciseReportList) object;
                if (reportList != null && reportList.getRows() != null) {
                    rows.addAll(reportList.getRows());
                    tranquillizationAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    // More pages exist when the total exceeds what pages 0 to pageIndex hold. With
                    // total 25, pageSize 10 and pageIndex 0, 25 > 10, so load-more is turned on.
                    if (reportList.getTotal() > pageSize * (pageIndex + 1)) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh(true);
                    tranquillizationAdapter.notifyDataSetChanged();
                }
                break;
            case "200":
                /**
                 * 加载更多
                 */
                pendingLoadMore--;
                // Replies from before the last reload are dropped here, after pendingLoadMore is
                // lowered, so their rows never join the new list.
                if (staleLoadMore > 0) {
                    staleLoadMore--;
                    break;
                }
                reportList = (BeanGetPreciseReportList) object;
                if (reportList != null && reportList.getRows() != null) {
                    rows.addAll(reportList.getRows());
                    tranquillizationAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    // Same test as for page 0: with total 25 and pageSize 10, page 1 gives 25 > 20
                    // and keeps load-more on, while page 2 gives 25 > 30, false, and marks no more
                    // data.
                    if (reportList.getTotal() > pageSize * (pageIndex + 1)) {
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case "300":
                /**
                 * 获取基础数据
                 */
                BeanGetPreciseMatrix statsBean = (BeanGetPreciseMatrix) object;
                // A null summary shows the placeholder in all three values with the plain color
                // and hides both section labels; the return leaves onNext just as break would.
                if (statsBean == null) {
                    tvTranquillizationStatisticsNumber.setText(SyConfig.getNull());
                    tvTranquillizationAveragePhysicalValue.setTextColor(getResources().getColor(R.color.color_222222));
                    tvTranquillizationAveragePhysicalValue.setText(SyConfig.getNull());
                    tvTranquillizationAveragePhysical.setVisibility(View.INVISIBLE);

                    tvTranquillizationAverageStressValue.setTextColor(getResources().getColor(R.color.color_222222));
                    tvTranquillizationAverageStressValue.setText(SyConfig.getNull());
                    tvTranquillizationAverageStress.setVisibility(View.INVISIBLE);
                    return;
                }
                // A count of zero is shown as the placeholder rather than as 0.
                if (statsBean.getCnt() != 0) {
                    tvTranquillizationStatisticsNumber.setText(String.valueOf(statsBean.getCnt()));
                } else {
                    tvTranquillizationStatisticsNumber.setText(SyConfig.getNull());
                }

                // A zero average is treated as no data. Otherwise getSection picks the section of
                // the fatigue list the average falls into, and that index gives both the color,
                // from the adapter, and the label, the second string of that section.
                int avgPf = statsBean.getAvgPf();
                if (avgPf != 0) {
                    List<String[]> fatigueSections = CompareConstant.getInstance().getPhysicalFatigue(TranquillizationStatisticsActivity.this);
                    int section = CompareConstant.getInstance().getSection(avgPf, fatigueSections);
                    tvTranquillizationAveragePhysicalValue.setTextColor(tranquillizationAdapter.getColorType(section));
                    tvTranquillizationAveragePhysicalValue.setText(String.valueOf(avgPf));
                    tvTranquillizationAveragePhysical.setText(fatigueSections.get(section)[1]);
                    tvTranquillizationAveragePhysical.setTextColor(tranquillizationAdapter.getColorType(section));
                    tvTranquillizationAveragePhysical.setVisibility(View.VISIBLE);
                } else {
                    tvTranquillizationAveragePhysicalValue.setTextColor(getResources().getColor(R.color.color_222222));
                    tvTranquillizationAveragePhysicalValue.setText(SyConfig.getNull());
                    tvTranquillizationAveragePhysical.setVisibility(View.INVISIBLE);
                }

                // Mental stress follows the same steps as physical fatigue above, using its own
                // section list.
                int avgMs = statsBean.getAvgMs();
                if (avgMs != 0) {
                    List<String[]> stressSections = CompareConstant.getInstance().getMentalStress(TranquillizationStatisticsActivity.this);
                    int section = CompareConstant.getInstance().getSection(avgMs, stressSections);
                    tvTranquillizationAverageStressValue.setTextColor(tranquillizationAdapter.getColorType(section));
                    tvTranquillizationAverageStressValue.setText(String.valueOf(avgMs));
                    tvTranquillizationAverageStress.setText(stressSections.get(section)[1]);
                    tvTranquillizationAverageStress.setTextColor(tranquillizationAdapter.getColorType(section));
                    tvTranquillizationAverageStress.setVisibility(View.VISIBLE);
                } else {
                    tvTranquillizationAverageStressValue.setTextColor(getResources().getColor(R.color.color_222222));
                    tvTranquillizationAverageStressValue.setText(SyConfig.getNull());
                    tvTranquillizationAverageStress.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and connects onViewClicked, so any code that
        // uses those views must run after it.
        ButterKnife.bind(this);
    }

    /**
     * Left moves one period further back. Right moves one period forward but never past the
     * current period, since subscript stops at 0. Both reload from page 0 and keep dataType.
     */
    @OnClick({R.id.btn_back, R.id.rl_tranquillization_left, R.id.rl_tranquillization_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_tranquillization_left:
                subscript++;
                pageIndex = 0;
                clear();
                break;
            case R.id.rl_tranquillization_right:
                // At subscript 0 the tap does nothing, and no request is sent.
                if (subscript > 0) {
                    subscript--;
                    pageIndex = 0;
                    clear();
                }
                break;
        }
    }
}
