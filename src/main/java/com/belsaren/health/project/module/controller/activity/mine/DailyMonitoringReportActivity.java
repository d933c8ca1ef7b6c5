/*
 * Shows a one-day monitoring report for the cached user. A header shows name, sex, age, date
 * range, collection time and an abnormality verdict, and below it sits a non-scrolling list of
 * five sections keyed "0" to "4". Startup sends three requests tagged "100", "200" and "300".
 * Sections 1 and 4 fetch their data ("400", "600") only when their item is clicked and the data is
 * not yet loaded. Each response lands in onNext, which stores it in a field and calls the matching
 * setHolder method. A section's view holder and its data can arrive in either order, so both the
 * first bind and each response call setHolder, and views are filled only once both are present.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.module.business.base.BaseBusiness;
import com.belsaren.health.project.module.business.item.domainIndex.BeanDomainIndex;
import com.belsaren.health.project.module.business.item.domainIndex.RequestDomainIndex;
import com.belsaren.health.project.module.business.item.ecgCollection.BeanEcgCollection;
import com.belsaren.health.project.module.business.item.ecgCollection.RequestEcgCollection;
import com.belsaren.health.project.module.business.item.getHrateDraw.BeanGetHrateDrawReport;
import com.belsaren.health.project.module.business.item.getHrateDraw.RequestGetHrateDrawReport;
import com.belsaren.health.project.module.business.item.getMaxRateDraw.BeanGetMaxRateDraw;
import com.belsaren.health.project.module.business.item.getMaxRateDraw.RequestGetMaxRateDraw;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.heartHealth.BeanHeartHealth;
import com.belsaren.health.project.module.business.item.heartHealth.RequestHeartHealth;
import com.belsaren.health.project.module.controller.adapter.DailyMonitoringReportAdapter;
import com.belsaren.health.project.module.controller.adapter.ItemDailyMonitoringReportHrvAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.adapter.RvReportAbnormalAdapter;
import com.belsaren.health.project.module.controller.adapter.RvReportHeartRateAdapter;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.lineChart.StripData;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 每日监测报告总览
 */
@RouterUri(path = ConstContext.create_daily_monitoring_report)
public class DailyMonitoringReportActivity extends BaseActivity<BaseBusiness> {

    /**
     * Fields annotated with BindView are set by DailyMonitoringReportActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that.
     */
    @BindView(R.id.tv_report_name)
    TextView tvReportName;
    @BindView(R.id.tv_report_sex)
    TextView tvReportSex;
    @BindView(R.id.tv_report_age)
    TextView tvReportAge;
    @BindView(R.id.tv_report_date)
    TextView tvReportDate;
    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    @BindView(R.id.tv_report_collection)
    TextView tvReportCollection;
    @BindView(R.id.tv_report_collection_unit)
    TextView tvReportCollectionUnit;
    @BindView(R.id.tv_report_abnormal)
    TextView tvReportAbnormal;


    /**
     * Section keys handed to DailyMonitoringReportAdapter; the bind callback switches on these
     * strings, and positions 1 and 4 in the click listener line up with keys "1" and "4" only
     * while the list keeps this order.
     */
    List<String> strings = new ArrayList<>();

    DailyMonitoringReportAdapter dailyMonitoringReportAdapter;

    RvReportHeartRateAdapter rvReportAdapter;

    RvReportAbnormalAdapter rvReportAbnormalAdapter;

    ItemDailyMonitoringReportHrvAdapter itemDailyMonitoringReportHrvAdapter;

    /**
     * Chart points for section 0, rebuilt from each "200" response: x is a ten-minute slot from
     * getIntRateMinuteTime, y is the heart-rate value.
     */
    public List<StripData> hrateDraw = new ArrayList<>();
    /**
     * Last "100" response; until it arrives setHolder0 skips the beat count.
     */
    BeanEcgCollection beanGetMinuteReport;
    /**
     * Last "200" response; its non-null state gates the chart and heart-rate figures in
     * setHolder0.
     */
    BeanGetHrateDrawReport beanGetHrateDrawReport;
    /**
     * Last "400" response; while it stays null, each click on position 1 sends the request again.
     */
    BeanGetMaxRateDraw beanGetMaxRateDraw;
    /**
     * Rows for section 1, rebuilt by setHolder1 from the max, min and rr entries that have a
     * value.
     */
    List<BeanGetMaxRateDraw.Bean> holder1List = new ArrayList<>();
    /**
     * Report time sent with every request and forwarded to the abnormal-ECG screen; initDate shows
     * only its day part.
     */
    String date = "2019-10-31 23:59:59";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_monitoring_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected BaseBusiness getPresenter() {
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        // initDate sends requests before the list is set up; responses that arrive before a
        // section binds are kept in fields and applied later by the bind callback.
        initDate();
        initRecyclerView();
    }

    private void initDate() {
        String s = date;
        // Keeps only the part before the first space, so a value of the form "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyy-MM-dd"; a value without a space is used whole.
        if (s.indexOf(" ") != -1) {
            s = date.substring(0, date.indexOf(" "));
        }
        // Shows the whole day, 00:00 to 23:59, with both ends formatted as yyyy.MM.dd.
        tvReportDate.setText(DateUtil.dateFormat(s, "yyyy.MM.dd") + " 00:00～" + DateUtil.dateFormat(s, "yyyy.MM.dd") + " 23:59");
        // Name, sex and age come from the cached user; sex goes through CompareConstant for
        // display and age is computed by DateUtil from the birth date.
        BeanGetUser userInfo = CacheManager.getUserInfo();
        tvReportName.setText(userInfo.getNickName());
        tvReportSex.setText(CompareConstant.getInstance().getSex(userInfo.getSex()));
        tvReportAge.setText(String.valueOf(DateUtil.getAge(userInfo.getBirthDate())));

        // The status bar is recolored only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21)
        {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_61B3F0));
        }
        // Only these three sections load at start; "400" and "600" wait for clicks on positions 1
        // and 4.
        getRealAbnormal();
        getEcgCollection();
        getGetHrateDrawReport();
    }


    private void initRecyclerView() {
        // The list's own size does not change with its contents.
        rvReport.setHasFixedSize(true);
        // One-column grid with vertical scrolling turned off, so this list never scrolls by
        // itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvReport.setLayoutManager(gridLayoutManager);
        strings.add("0");
        strings.add("1");
        strings.add("2");
        strings.add("3");
        strings.add("4");
        dailyMonitoringReportAdapter = new DailyMonitoringReportAdapter(this, strings);
        // Clicks on positions 1 and 4 load their section on demand; other positions do nothing.
        dailyMonitoringReportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(final Object s, int position) {
                switch (position) {
                    case 1:
                        // A null bean means no "400" response has arrived yet, so every click
                        // before then sends another request.
                        if (beanGetMaxRateDraw == null) {
                            getMaxRateDraw();
                        }
                        break;
                    case 4:
                        // Emptiness is the not-loaded signal here, so an empty "600" response lets
                        // later clicks request again.
                        if (beanGetMaxRateDrawList.size() == 0) {
                            getDomainIndex();
                        }
                        break;
                }
            }
        });
        // Runs on every bind, but the holder for a key is captured only the first time; later
        // binds of the same key are ignored, so set-up and adapters happen once per section.
        dailyMonitoringReportAdapter.setOnClickMainAdapter(new DailyMonitoringReportAdapter.OnClickMainAdapter() {
            @Override
            public void onBindViewHolder(DailyMonitoringReportAdapter.MainAdapterHolder holder, String s) {
                switch (s) {
                    case "0":
                        if (holder0 == null) {
                            holder0 = holder;
                            holder0.reportShev.setPoint(false);
                            // Fills the section at once if "100" or "200" data has already
                            // arrived.
                            setHolder0();
                        }
                        break;
                    case "1":
                        if (holder1 == null) {
                            holder1 = holder;
                            // Nested one-column list for section 1; its adapter is created in
                            // setHolder1 once data exists.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(DailyMonitoringReportActivity.this, 1);
                            holder1.rvReport.setLayoutManager(gridLayoutManager);
                            setHolder1();
                        }
                        break;
                    case "2":
                        if (holder2 == null) {
                            holder2 = holder;
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(DailyMonitoringReportActivity.this, 1);
                            holder2.rlDailyNonitoringReportAbnormal.setLayoutManager(gridLayoutManager);
                            // The adapter shares the beanGetDevice list, so refilling that list in
                            // onNext and calling notifyDataSetChanged updates this section without
                            // a new adapter.
                            rvReportAbnormalAdapter = new RvReportAbnormalAdapter(DailyMonitoringReportActivity.this, beanGetDevice);
                            rvReportAbnormalAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void OnClickItemListener(Object o, int i) {
                                    // o is the group index within beanGetDevice and i is the index
                                    // within that group's outHealths; the chosen entry is copied
                                    // into the bean passed on.
                                    BeanHeartHealth.MapsBean.OutHealthsBean outHealthsBean = beanGetDevice.get((int) o).getOutHealths().get(i);
                                    // AbnormalEcgActivity reads type, name and count from this JSON bean.
                                    BeanGetRealAbnormal.AbnormalDayListBean abnormalDayListBean = new BeanGetRealAbnormal.AbnormalDayListBean();
                                    abnormalDayListBean.setAbnormalType(String.valueOf(outHealthsBean.getType()));
                                    abnormalDayListBean.setAbnormalName(outHealthsBean.getName());
                                    abnormalDayListBean.setAbnormalNumber(outHealthsBean.getNumber());
                                    // Routes to the abnormal-ECG screen with the bean as JSON plus
                                    // the report date.
                                    new DefaultUriRequest(DailyMonitoringReportActivity.this, "/create_abnormal_ecg")
                                            .putExtra("abnormalDayListBean", ToolJson.toJson(abnormalDayListBean))
                                            .putExtra("date", date)
                                            .start();
                                }
                            });
                            holder2.rlDailyNonitoringReportAbnormal.setAdapter(rvReportAbnormalAdapter);
                            // Applies any "300" data that arrived before this bind.
                            setHolder2();
                        }
                        break;
                    case "3":
                        // Key "3" gets no set-up or data.
                        break;
                    case "4":
                        if (holder4 == null) {
                            holder4 = holder;
                            // Two-column grid; the adapter shares beanGetMaxRateDrawList, so
                            // setHolder4 only needs notifyDataSetChanged.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(DailyMonitoringReportActivity.this, 2);
                            holder4.rlDailyMonitoringReportHrv.setLayoutManager(gridLayoutManager);
                            itemDailyMonitoringReportHrvAdapter = new ItemDailyMonitoringReportHrvAdapter(DailyMonitoringReportActivity.this, beanGetMaxRateDrawList);
                            holder4.rlDailyMonitoringReportHrv.setAdapter(itemDailyMonitoringReportHrvAdapter);
                            setHolder4();
                        }
                        break;
                }
            }
        });
        rvReport.setAdapter(dailyMonitoringReportAdapter);
    }

    /**
     * Each holder stays null until its key first binds; the setHolder methods treat null as a
     * section not yet on screen.
     */
    DailyMonitoringReportAdapter.MainAdapterHolder holder0, holder1, holder2, holder3, holder4;

    /**
     * Fills section 0 from whichever of the "100" and "200" responses are present; each part is
     * checked on its own, so either response alone updates its own views.
     */
    private void setHolder0() {
        if (holder0 != null) {
            if (beanGetMinuteReport != null) {
                holder0.tvHeartRateVariability.setText(String.valueOf(beanGetMinuteReport.getBeatNum()));
            }
            if (beanGetHrateDrawReport != null) {
                holder0.reportShev.setDataList(hrateDraw);
                holder0.tvReportMinimumHeartRate.setText(String.valueOf(beanGetHrateDrawReport.getMap().getRateMin()));
                holder0.tvReportAverageHeartRate.setText(String.valueOf(beanGetHrateDrawReport.getMap().getRateAvg()));
                holder0.tvReportHighestHeartRate.setText(String.valueOf(beanGetHrateDrawReport.getMap().getRateMax()));
                holder0.tvReportTachycardia.setText(String.valueOf(beanGetHrateDrawReport.getMap().getTachyca()));
                holder0.tvReportBradycardia.setText(String.valueOf(beanGetHrateDrawReport.getMap().getBradycardia()));
                holder0.tvReportContinuedRapid.setText(String.valueOf(beanGetHrateDrawReport.getMap().getContinuTachyca()));
            }
        }
    }

    /**
     * Counts setHolder1 calls that had both a holder and data; only the first one grows the card,
     * so later calls do not add height again.
     */
    private int expandContinue = 0;

    /**
     * Needs both holder1 and a "400" response; each call rebuilds the row list and sets a fresh
     * adapter.
     */
    private void setHolder1() {
        if (holder1 != null && beanGetMaxRateDraw != null) {
            holder1List.clear();
            // Entries with a null value are left out, so the list holds 0 to 3 rows.
            if (beanGetMaxRateDraw.getMax().getValue() != null) {
                holder1List.add(beanGetMaxRateDraw.getMax());
            }
            if (beanGetMaxRateDraw.getMin().getValue() != null) {
                holder1List.add(beanGetMaxRateDraw.getMin());
            }
            if (beanGetMaxRateDraw.getRr().getValue() != null) {
                holder1List.add(beanGetMaxRateDraw.getRr());
            }

            expandContinue++;

            if (expandContinue == 1) {
                // Grows the card by one padding_280 per row on top of its current height; with max
                // and min present and rr missing, 2 rows add twice that dimension.
                holder1.electUmeTitle.expandContinue(holder1.electUmeTitle.getViewHeight() + (int) (holder1List.size() * getResources().getDimension(R.dimen.padding_280)));
            }
            rvReportAdapter = new RvReportHeartRateAdapter(this, holder1List);
            holder1.rvReport.setAdapter(rvReportAdapter);
        }
    }

    /**
     * The adapter already holds beanGetDevice, so only a refresh is needed; an empty list skips
     * it.
     */
    private void setHolder2() {
        if (holder2 != null) {
            if (beanGetDevice.size() != 0) {
                rvReportAbnormalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Once-only counter like expandContinue, for section 4.
     */
    private int Holder4Continue = 0;

    private void setHolder4() {
        if (holder4 != null) {
            // An empty list leaves the section untouched.
            if (beanGetMaxRateDrawList.size() != 0) {
                // two items per row, rounded up
                int size = beanGetMaxRateDrawList.size() / 2;
                // For example, 5 items give 5 / 2 = 2, plus 1 for the odd item, so 3 rows.
                if ((beanGetMaxRateDrawList.size() % 2) != 0) {
                    size = size + 1;
                }
                Holder4Continue++;
                if (Holder4Continue == 1) {
                    // Grows the card by one padding_30 per row, only on the first call with data.
                    holder4.electUmeTitle.expandContinue(holder4.electUmeTitle.getViewHeight() + (int) (size * getResources().getDimension(R.dimen.padding_30)));
                }
                itemDailyMonitoringReportHrvAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Each request's result comes back through onNext under the tag passed to work; nothing is
     * sent when no user is cached.
     */
    public void getEcgCollection() {
        RequestEcgCollection requestEcgCollectionReport = new RequestEcgCollection(this);
        if (CacheManager.getUserInfo() != null) {
            requestEcgCollectionReport.work("100", date, 0);
        }
    }

    public void getGetHrateDrawReport() {
        RequestGetHrateDrawReport requestGetHrateDrawReport = new RequestGetHrateDrawReport(this);
        if (CacheManager.getUserInfo() != null) {
            requestGetHrateDrawReport.work("200", date);
        }
    }

    /**
     * Called only from the position-1 click while no "400" response is stored.
     */
    public void getMaxRateDraw() {
        RequestGetMaxRateDraw requestGetMaxRateDraw = new RequestGetMaxRateDraw(this);
        if (CacheManager.getUserInfo() != null) {
            requestGetMaxRateDraw.work("400", date, 2000);
        }
    }

    /**
     * Sends a RequestHeartHealth query for the report date under tag "300"; onNext turns the
     * result into the abnormality verdict and the section 2 rows.
     */
    public void getRealAbnormal() {
        RequestHeartHealth requestQueryRealAbnormal = new RequestHeartHealth(this);
        if (CacheManager.getUserInfo() != null) {
            requestQueryRealAbnormal.work("300", date);
        }
    }

    /**
     * Heart-health groups from "300", each with outHealths entries; the same instance backs
     * rvReportAbnormalAdapter, so it is cleared and refilled, never replaced.
     */
    List<BeanHeartHealth.MapsBean> beanGetDevice = new ArrayList<>();

    /**
     * Called only from the position-4 click while beanGetMaxRateDrawList is empty.
     */
    public void getDomainIndex() {
        RequestDomainIndex requestDomainIndex = new RequestDomainIndex(this);
        if (CacheManager.getUserInfo() != null) {
            requestDomainIndex.work("600", date);
        }
    }

    /**
     * Domain index items from "600"; the same instance backs the section-4 adapter, and whether it
     * is empty decides if a click refetches.
     */
    List<BeanDomainIndex.MapsBean> beanGetMaxRateDrawList = new ArrayList<>();


    /**
     * Finishes only when ButtonUtils.isFastDoubleClick returns true for the back button's id.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onNext(String tag, Object next) {
        switch (tag) {
            case "100":
                beanGetMinuteReport = (BeanEcgCollection) next;
                // validTime needs at least two characters: all but the last two go to
                // tvReportCollection and the last two to tvReportCollectionUnit, so a 5-character
                // value splits 3 + 2.
                String validTime = beanGetMinuteReport.getValidTime();
                tvReportCollection.setText(validTime.substring(0, validTime.length() - 2));
                tvReportCollectionUnit.setText(validTime.substring(validTime.length() - 2, validTime.length()));
                setHolder0();
                break;
            case "200":
                beanGetHrateDrawReport = (BeanGetHrateDrawReport) next;
                // Cleared first so a repeated response replaces the points instead of appending to
                // them.
                hrateDraw.clear();
                for (int i = 0; i < beanGetHrateDrawReport.getMaps1().size(); i++) {
                    BeanGetHrateDrawReport.Maps1Bean maps1Bean = beanGetHrateDrawReport.getMaps1().get(i);
                    // rateValue is parsed with Integer.valueOf, so a non-numeric value throws
                    // here.
                    StripData stripData = new StripData(getIntRateMinuteTime(maps1Bean.getRateMinuteTime()), Integer.valueOf(maps1Bean.getRateValue()));
                    hrateDraw.add(stripData);
                }
                setHolder0();
                break;
            case "300":
                // Clear plus addAll keeps the list instance that rvReportAbnormalAdapter holds.
                beanGetDevice.clear();
                beanGetDevice.addAll(((BeanHeartHealth) next).getMaps());
                // Sums every outHealths count across all groups; counts 2 and 0 give 2, which
                // selects the suspected-abnormality text, while an all-zero or empty result
                // selects the no-abnormality text.
                int abnormalSum = 0;
                for (int i = 0; i < beanGetDevice.size(); i++) {
                    for (int j = 0; j < beanGetDevice.get(i).getOutHealths().size(); j++) {
                        abnormalSum = abnormalSum + beanGetDevice.get(i).getOutHealths().get(j).getNumber();
                    }
                }
                if (abnormalSum != 0) {
                    tvReportAbnormal.setText(getString(R.string.suspected_abnormality_found));
                } else {
                    tvReportAbnormal.setText(getString(R.string.no_obvious_abnormality_was_found));
                }
                setHolder2();
                break;
            case "400":
                beanGetMaxRateDraw = (BeanGetMaxRateDraw) next;
                setHolder1();
                break;
            case "600":
                // Refilled in place for the section-4 adapter; an empty result keeps the list
                // empty, so clicks on position 4 keep requesting.
                beanGetMaxRateDrawList.clear();
                beanGetMaxRateDrawList.addAll(((BeanDomainIndex) next).getMaps());
                setHolder4();
                break;
        }
    }

    /**
     * Turns an "HH:mm" string into a ten-minute slot of the day: hours times 6 plus minutes
     * divided by 10 with integer division; "13:45" gives 78 + 4 = 82, and 00:00 to 23:59 map to 0
     * to 143.
     */
    private int getIntRateMinuteTime(String rateMinuteTime) {
        String[] split = rateMinuteTime.split(":");
        return (Integer.valueOf(split[0]) * 6) + (Integer.valueOf(split[1]) / 10);
    }

    /**
     * No tag has error handling, so a failed request leaves its views as they were.
     */
    @Override
    public void onError(String tag, ResponseException e) {
    }
}
