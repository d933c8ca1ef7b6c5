/*
 * Shows heart-rate statistics as a pager of graphs for a day, week, month or year, where the page
 * index (the subscript) counts periods back from the current one. A period switch sets type,
 * clears the shared page map and calls request. request works out that page's date, sets the range
 * label and axis callbacks, and then either reuses data cached in the map or fetches it. Today's
 * day page is loaded by App and arrives through listeners registered with App, which call getDate
 * or setMinMaxHrateDraw. Other pages go through the presenter and come back in onNext, which
 * routes them by the TagDate JSON it reads back. Both App listeners are removed in onDestroy.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.BeanHrateDrawMulti;
import com.belsaren.health.project.module.business.item.hrateDrawMulti.RequestHrateDrawMulti;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.heartRate.DateSubscript;
import com.belsaren.health.project.tool.control.heartRate.GraphHeartRateView;
import com.belsaren.health.project.tool.control.heartRate.MoreGraphHeartRateView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * @description 心率
 */
@RouterUri(path = ConstContext.create_main_heart_rate)
public class MainHeartRateActivity extends BaseActivity<RequestHrateDrawMulti>{
    @BindView(R.id.tv_main_heart_rate_average)
    TextView tvMainHeartRateAverage;
    @BindView(R.id.tv_main_heart_rate_minimum)
    TextView tvMainHeartRateMinimum;
    @BindView(R.id.tv_main_heart_rate_highest)
    TextView tvMainHeartRateHighest;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.heart_rate_time_view)
    HeartRateTimeView heartRateTimeView;
    @BindView(R.id.more_graph_hear_rate)
    GraphHeartRateView moreGraphHearRate;
    @BindView(R.id.tv_main_heart_rate_message_time)
    TextView tvMainHeartRateMessageTime;
    @BindView(R.id.tv_main_heart_rate_message_value)
    TextView tvMainHeartRateMessageValue;
    @BindView(R.id.tv_main_heart_rate_message_minute)
    TextView tvMainHeartRateMessageMinute;
    @BindView(R.id.tv_second_level_explain_title)
    TextView tvSecondLevelExplainTitle;
    @BindView(R.id.tv_second_level_explain_context)
    TextView tvSecondLevelExplainContext;
    @BindView(R.id.ll_main_heart_rate_message)
    LinearLayout llMainHeartRateMessage;
    /**
     * Also selects the tag that onNext compares against, which is type*100 as a string.
     */
    private int type = 1;  //1.日 2.周 3.月 4.年
    /**
     * Date of the page last passed to request. The axis callbacks read this field when they run,
     * not when they are created, so they describe the most recently requested page.
     */
    Date date = new Date();//请求多个范围的日期 周 月 年
    /**
     * Pages keyed by their formatted date. Each DateSubscript holds the page's subscript, its slot
     * count and, once loaded, its data. Cleared on every period switch.
     */
    Map<String, DateSubscript> beanHrateDrawMultiList = new HashMap<>();
    /**
     * Registered with App in initDate and removed in onDestroy.
     */
    OnChangeListener hrateDrawOnChangeListener;
    /**
     * Data of the page last served, whether from the cache, from App or from a response.
     */
    BeanHrateDrawMulti beanHrateDrawMulti;
    /**
     * Created only when SyConfig.beanHrateDrawType is 2, so it can still be null in onDestroy.
     */
    OnChangeListener maxMinhrateDrawOnChangeListener ;

    /**
     * Read from the intent. Passed to every presenter request and to the details screen.
     */
    String authToken;
    /**
     * The one-button dialog shown by showLoseEfficacy. It is set back to null whenever that dialog
     * is dismissed.
     */
    UpDateModuleDialog dialogLoseEfficacy;

    @Override
    protected RequestHrateDrawMulti getPresenter() {
        return new RequestHrateDrawMulti(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_heart_rate;
    }

    @Override
    protected void initDataAndEvent() {
        initDate();
    }


    /**
     * Wires the graph, period tabs, pager and App listeners, then opens the first page. The
     * intent's "type" and "date" extras choose which page that is.
     */
    private void initDate() {
        tvTitle.setText(getString(R.string.heart_rate_statistics));
        tvSecondLevelExplainTitle.setText(getString(R.string.about_the_heart_rate));
        tvSecondLevelExplainContext.setText(getString(R.string.about_the_heart_rate_explain));

        //加入列表
        moreGraphHearRate.setBeanHrvDraw(beanHrateDrawMultiList);
        // An active value of 0 hides the message panel and 1 shows it; any other value leaves it
        // as it is.
        moreGraphHearRate.getMoreGraphView().setOnTouchEvent(new MoreGraphHeartRateView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int active) {
                switch (active) {
                    case 0:
                        llMainHeartRateMessage.setVisibility(View.GONE);
                        break;
                    case 1:
                        llMainHeartRateMessage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Each tab sets type and reopens at page 0, the current period.
        heartRateTimeView.setListener(new HeartRateTimeView.OnClickItemListener() {
            @Override
            public void onDayClick() {  //日的数据
                type = 1;
                setMoreGraphHearRate(0);
            }

            @Override
            public void onWeekClick() { //周的数据
                type = 2;
                setMoreGraphHearRate(0);
            }

            @Override
            public void onMonthClick() {    //月的数据
                type = 3;
                setMoreGraphHearRate(0);
            }

            @Override
            public void onYearClick() { //年的数据
                type = 4;
                setMoreGraphHearRate(0);
            }
        });

        moreGraphHearRate.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The selected page index is used as the subscript, the number of periods back from
            // now.
            @Override
            public void onPageSelected(int i) {
                request(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // App calls this when its day report changes, and getDate copies that report into page 0.
        hrateDrawOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                getDate();
            }
        };
        App.getApp().sethrateDrawOnChangeListener(hrateDrawOnChangeListener);
        // The second listener exists only in this mode, where today's min-max text comes from
        // App.beanHrateDraw instead of the report.
        if (SyConfig.beanHrateDrawType == 2) {
            maxMinhrateDrawOnChangeListener = new OnChangeListener() {
                @Override
                public void ChangeListener(Object obj) {
                    setMinMaxHrateDraw();
                }
            };
            App.getApp().setMaxMinhrateDrawOnChangeListeners(maxMinhrateDrawOnChangeListener);
        }
        // type is still its default of 1 at this point, so either branch below opens a day page.
        authToken = getIntent().getStringExtra("authToken");
        // With a "type" extra of 2, the pager opens on the day given by the "date" extra, using
        // DateUtil.getIntervalDays from that date to now as the subscript. This path does not call
        // getDate.
        if (getIntent().getIntExtra("type", 0) == 2) {
            setMoreGraphHearRate((int) DateUtil.getIntervalDays(DateUtil.getDateByDateFormat(getIntent().getStringExtra("date")), date));
        } else {
            setMoreGraphHearRate(0);
            getDate();
        }
    }

    /**
     * Resets the pages for the current type: it clears the cache and the min-max text, sets the
     * graph layout for that type, redraws at Subscript and requests that page. It must run after
     * type changes, because cached pages belong to the old type.
     */
    private void setMoreGraphHearRate(int Subscript) {
        beanHrateDrawMultiList.clear();
        tvMainHeartRateMessageValue.setText("");
        switch (type) {
            case 1:
                // The line width sizes 24, 7, 31 and 12 match the slot counts request gives each
                // type: 24 hours, 7 days, 31 days and 12 months.
                moreGraphHearRate.getMoreGraphView().setPatternSize(6);
                moreGraphHearRate.getMoreGraphView().setPracticalLineWidthSize(24);
                moreGraphHearRate.setSubExcursion(0);
                moreGraphHearRate.notifyDataSetChanged(Subscript);
                break;
            case 2:
                moreGraphHearRate.getMoreGraphView().setPatternSize(1);
                moreGraphHearRate.getMoreGraphView().setPracticalLineWidthSize(7);
                moreGraphHearRate.setSubExcursion(-1);
                moreGraphHearRate.notifyDataSetChanged(Subscript);
                break;
            case 3:
                moreGraphHearRate.getMoreGraphView().setPatternSize(7);
                moreGraphHearRate.getMoreGraphView().setPracticalLineWidthSize(31);
                moreGraphHearRate.setSubExcursion(-1);
                moreGraphHearRate.notifyDataSetChanged(Subscript);
                break;
            case 4:
                moreGraphHearRate.getMoreGraphView().setPatternSize(1);
                moreGraphHearRate.getMoreGraphView().setCentered(true);
                moreGraphHearRate.getMoreGraphView().setPracticalLineWidthSize(12);
                moreGraphHearRate.setSubExcursion(-1);
                moreGraphHearRate.notifyDataSetChanged(Subscript);
                break;
        }
        request(Subscript);
    }

    /**
     * Identifies one request. tag is type*100 as a string, subscript is the page and size is its
     * slot count. request sends it to the presenter as JSON, and onNext parses its json argument
     * back into this class.
     */
    private static class TagDate {
        private String tag;
        private int subscript;
        private int size;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Prepares page Subscript of the current type and loads its data. Besides the range label, it
     * sets date, the cache key and request bound pageDate, and replaces the graph's axis
     * callbacks.
     */
    private void request(int Subscript) {
        String start="";
        String end="";
        String pageDate="";
        TagDate tagDate = new TagDate();
        switch (type) {
            case 1: //日数据
                tagDate.setSize(24);
                tagDate.setSubscript(Subscript);
                tagDate.setTag("100");
                // Day page: Subscript days before now, so page 2 is two days ago, shown as the
                // whole day from 0h to 24h.
                date = DateUtil.getCalcTime(new Date(), 0, 0, 0-Subscript);
                pageDate=DateUtil.getDateFormat(date);
                tvMainHeartRateMessageTime.setText(DateUtil.getStringDate(date, false) +" 0"+getString(R.string.hour_brief)+"-24" + getString(R.string.hour_brief));
                moreGraphHearRate.getMoreGraphView().setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int Position) {
                        return Position + getString(R.string.hour_brief);
                    }

                    @Override
                    public String ongetTime(int position) {
                        // Position 9 gives the page's date followed by 9h-10h.
                        return DateUtil.getStringDate(date, false) +" " + position + getString(R.string.hour_brief) + "-" + (position + 1) + getString(R.string.hour_brief);
                    }
                });
                break;
            case 2://周的数据
                tagDate.setSize(7);
                tagDate.setSubscript(Subscript);
                tagDate.setTag("200");
                // Week page: the date falls Subscript*7 days back, and the range shown is the
                // Sunday-to-Saturday week that holds it.
                date = DateUtil.getCalcTime(new Date(), 0, 0, 7 * (0 - Subscript));

                pageDate=DateUtil.getDateFormat(date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar numbers Sunday 1 through Saturday 7. Adding 1-dow therefore reaches
                // Sunday and adding 7-dow reaches Saturday: for a Wednesday (4) that means 3 days
                // back and 3 days ahead.
                int[] start_week = DateUtil.getYearMonthAndDayFromDate(DateUtil.getCalcDate(date, 1 - calendar.get(Calendar.DAY_OF_WEEK)));
                int[] end_week = DateUtil.getYearMonthAndDayFromDate(DateUtil.getCalcDate(date, 7 - calendar.get(Calendar.DAY_OF_WEEK)));
                // When both ends fall in the same year, the end drops its year and is formatted
                // with getDateMonth. Both strings add 1 to the month element.
                if (end_week[0] == start_week[0]) {
                    start = (start_week[0]) + "-" + (start_week[1] + 1) + "-" + (start_week[2]);
                    end = (end_week[1] + 1) + "-" + end_week[2];
                    tvMainHeartRateMessageTime.setText(LocaleUtils.getDateYear(start) + getString(R.string.arrive) + LocaleUtils.getDateMonth(end));
                } else {
                    start = (start_week[0]) + "-" + (start_week[1] + 1) + "-" + (start_week[2]);
                    end = (end_week[0]) + "-" + (end_week[1] + 1) + "-" + (end_week[2]);
                    tvMainHeartRateMessageTime.setText(LocaleUtils.getDateYear(start) + getString(R.string.arrive) + LocaleUtils.getDateYear(end));
                }
                moreGraphHearRate.getMoreGraphView().setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int Position) {
                        return getWeek(Position);
                    }

                    @Override
                    public String ongetTime(int position) {
                        // Subtracting DAY_OF_WEEK makes position 1 the same Sunday as start_week
                        // and position 7 the Saturday.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        return DateUtil.getStringDate(DateUtil.getCalcDate(date, position - calendar.get(Calendar.DAY_OF_WEEK)), false);
                    }
                });
                break;
            case 3://月的
                tagDate.setSize(31);
                tagDate.setSubscript(Subscript);
                tagDate.setTag("300");
                // Month page: Subscript months back. The range runs from day 1 to the month's
                // actual last day, so a 30-day month ends at 30 even though it has 31 slots.
                date = DateUtil.getCalcTime(new Date(), 0, 0 - Subscript, 0);
                pageDate=DateUtil.getDateFormat(date);
                int[] start_month = DateUtil.getYearMonthAndDayFromDate(date);
                start = (start_month[0]) + "-" + (start_month[1] + 1) + "-1";
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.setTime(date);
                end = (start_month[1] + 1) + "-" + monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                tvMainHeartRateMessageTime.setText(LocaleUtils.getDateYear(start) + getString(R.string.arrive) + LocaleUtils.getDateMonth(end));
                moreGraphHearRate.getMoreGraphView().setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int Position) {
                        // Slots are zero-based but are labelled from day 1, so slot 0 reads 1 plus
                        // the day suffix.
                        return Position + 1 + getString(R.string.day);
                    }

                    @Override
                    public String ongetTime(int position) {
                        int[] dates = DateUtil.getYearMonthAndDayFromDate(date);
                        // position is used as the day number exactly as it arrives, without the +1
                        // applied to the axis labels.
                        return LocaleUtils.getDateYear(dates[0] + "-" + (dates[1] + 1) + "-" + position);
                    }
                });
                break;
            case 4://年的
                tagDate.setSize(12);
                tagDate.setSubscript(Subscript);
                tagDate.setTag("400");
                // Year page: Subscript years back, with the title showing only the year.
                date = DateUtil.getCalcTime(new Date(), 0 - Subscript, 0, 0);
                pageDate= DateUtil.getDateFormat(date);
                int[] dates = DateUtil.getYearMonthAndDayFromDate(date);
                tvMainHeartRateMessageTime.setText(dates[0] + getString(R.string.year));
                moreGraphHearRate.getMoreGraphView().setOnAbscissa(new MoreGraphHeartRateView.OnAbscissa() {
                    @Override
                    public String onAbscissa(int Position) {
                        // Slots 0 to 11 are labelled as months 1 to 12.
                        return Position + 1 + "";
                    }

                    @Override
                    public String ongetTime(int position) {
                        // Pairs the page's year with position, used as the month number as it
                        // stands.
                        return LocaleUtils.getDateYear(DateUtil.getYearMonthAndDayFromDate(date)[0]+ "-" + position);
                    }
                });
                break;
        }

        // Cache lookup. istagDate stays true when no page has this subscript, and
        // isbeanHrateDrawMulti stays true when none has data for it. A matching page that has data
        // becomes beanHrateDrawMulti.
        boolean istagDate = true;
        boolean isbeanHrateDrawMulti = true;
        for (final String key : beanHrateDrawMultiList.keySet()) {
            if (beanHrateDrawMultiList.get(key).getSubscript() == Subscript) {
                if (beanHrateDrawMultiList.get(key).getBeanHrateDrawMulti() != null) {
                    istagDate = false;
                    isbeanHrateDrawMulti = false;
                    beanHrateDrawMulti = beanHrateDrawMultiList.get(key).getBeanHrateDrawMulti();
                } else
                    istagDate = false;
            }
        }
        // A new page is stored under its formatted date with no data yet, so a later response or
        // getDate can find it by subscript.
        if (istagDate) {
            DateSubscript dateSubscript = new DateSubscript();
            dateSubscript.setSize(tagDate.getSize());
            dateSubscript.setSubscript(tagDate.getSubscript());
           beanHrateDrawMultiList.put(DateUtil.getDateFormat(date),dateSubscript);
        }
        // Cached data is shown directly, except on page 0, which always takes the refresh path
        // below.
        if (!isbeanHrateDrawMulti&&Subscript!=0) {
            if (beanHrateDrawMulti.getVoHrateMlutis().size()==0) {
                tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
                tvMainHeartRateMessageMinute.setVisibility(View.GONE);
            } else {
                tvMainHeartRateMessageValue.setText(beanHrateDrawMulti.getMaxMinAvg().getMin()+"-"+beanHrateDrawMulti.getMaxMinAvg().getMax());
                tvMainHeartRateMessageMinute.setVisibility(View.VISIBLE);
            }
        } else {
            // Today's day page is loaded through App. Its result reaches getDate through
            // hrateDrawOnChangeListener rather than onNext.
            if (Subscript==0&&type==1) {
                App.getApp().getGetHrateDrawReport();
                if (SyConfig.beanHrateDrawType == 2) {
                    setMinMaxHrateDraw();
                }
            }else {
                if (CacheManager.getUserInfo()!=null){
                    // Requests data up to the end of pageDate. The request is skipped when no user
                    // is cached, but the min-max update below still runs.
                    mPresenter.work(ToolJson.toJson(tagDate), pageDate+" 23:59:59", type, authToken);
                }
                if (SyConfig.beanHrateDrawType == 2) {
                    setMinMaxHrateDraw();
                }
            }
        }
    }

    /**
     * Shows today's min-max from App.beanHrateDraw, but only on a day page whose date is today;
     * any other page leaves the text unchanged. A null bean or an hrMax of 0 counts as no data.
     */
    private void setMinMaxHrateDraw() {
        if (type == 1) {
            if (DateUtil.getIntervalDays(new Date(), date) == 0) {
                if(App.getApp().beanHrateDraw!=null){
                    if(App.getApp().beanHrateDraw.getHrMax()!=0){
                        tvMainHeartRateMessageValue.setText(App.getApp().beanHrateDraw.getHrMin()+"-"+App.getApp().beanHrateDraw.getHrMax());
                        tvMainHeartRateMessageMinute.setVisibility(View.VISIBLE);
                    }else {
                        tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
                        tvMainHeartRateMessageMinute.setVisibility(View.GONE);
                    }
                }else {
                    tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
                    tvMainHeartRateMessageMinute.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies App's day report into page 0 and redraws. It acts only while the day type is shown,
     * so a report arriving during another type is not applied here. In mode 2 the min-max text is
     * left to setMinMaxHrateDraw, although the minute label is still shown when there is data.
     */
    private void getDate() {
        if (type == 1) {
            if (App.getApp().beanGetHrateDrawReport != null) {
                beanHrateDrawMulti = App.getApp().beanGetHrateDrawReport;
                for (final String key : beanHrateDrawMultiList.keySet()) {
                    if (beanHrateDrawMultiList.get(key).getSubscript() == 0) {
                        beanHrateDrawMultiList.get(key).setBeanHrateDrawMulti(beanHrateDrawMulti);
                        // Only the first page found with subscript 0 receives the report.
                        break;
                    }
                }
                moreGraphHearRate.notifyDataSetChanged(0);
                if (beanHrateDrawMulti.getVoHrateMlutis().size()!=0) {
                    if (SyConfig.beanHrateDrawType != 2) {
                        tvMainHeartRateMessageValue.setText(beanHrateDrawMulti.getMaxMinAvg().getMin()+"-"+beanHrateDrawMulti.getMaxMinAvg().getMax());
                    }
                    tvMainHeartRateMessageMinute.setVisibility(View.VISIBLE);
                }else {
                    if (SyConfig.beanHrateDrawType != 2) {
                        tvMainHeartRateMessageMinute.setVisibility(View.GONE);
                    }
                }
            } else {
                moreGraphHearRate.notifyDataSetChanged(0);
                if (SyConfig.beanHrateDrawType != 2) {
                    tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
                    tvMainHeartRateMessageMinute.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each action runs only when ButtonUtils.isFastDoubleClick returns true for that view's id.
     */
    @OnClick({R.id.btn_back, R.id.ll_heart_rate_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:    //返回
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.ll_heart_rate_details:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_heart_rate_details)) {
                    // Opens the details screen with type 1 and the same authToken this screen
                    // received.
                    new DefaultUriRequest(this, "/create_heart_rate_details").putExtra("type", 1).putExtra("authToken", authToken).start();
                }
                break;
        }
    }

    @Override
    public void onNext(String json, Object t) {
        // The json argument is read as the TagDate sent from request, and its tag and subscript
        // decide where the result goes.
        TagDate tagDate = ToolJson.toBean(json, TagDate.class);
        beanHrateDrawMulti = (BeanHrateDrawMulti) t;
        switch (tagDate.getTag()) {
            case "100":
                // Today's day report is stored on App and passed on with sethrateDraw instead of
                // being drawn here. A day result for any other subscript has no break, so Java
                // falls through into the shared branch below.
                if (tagDate.getSubscript() == 0) {
                    App.getApp().beanGetHrateDrawReport = beanHrateDrawMulti;
                    App.getApp().sethrateDraw();
                    return;
                }
            case "200":
            case "300":
            case "400":
                // A response for a period other than the one now shown is not stored.
                if (!String.valueOf(type * 100).equals(tagDate.getTag())) {
                    break;
                }
                // The data is stored on every page whose subscript matches.
                for (final String key : beanHrateDrawMultiList.keySet()) {
                    if (beanHrateDrawMultiList.get(key).getSubscript() == tagDate.getSubscript()) {
                        beanHrateDrawMultiList.get(key).setBeanHrateDrawMulti(beanHrateDrawMulti);
                    }
                }
                if (beanHrateDrawMulti.getVoHrateMlutis().size()==0) {
                    tvMainHeartRateMessageValue.setText(getString(R.string.no_data));
                    tvMainHeartRateMessageMinute.setVisibility(View.GONE);
                }else {
                    tvMainHeartRateMessageValue.setText(beanHrateDrawMulti.getMaxMinAvg().getMin()+"-"+beanHrateDrawMulti.getMaxMinAvg().getMax());
                    tvMainHeartRateMessageMinute.setVisibility(View.VISIBLE);
                }
                moreGraphHearRate.notifyDataSetChanged(0);
                break;
        }
    }

    @Override
    public void onError(String json, ResponseException e) {
        // Error code "80012" opens a dialog that finishes the activity when it is dismissed. Any
        // other error only shows its message in a short toast.
        if (e.getErrorCode().equals("80012")) {
            showLoseEfficacy(e.getErrorMessage());
        } else {
            Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows limit in a one-button dialog, dismissing any dialog already open, but only when
     * ButtonUtils.isFastDoubleClick() returns true. Every dismissal, whether by the button or
     * otherwise, clears the field and finishes the activity.
     */
    public void showLoseEfficacy(String limit) {
        if (ButtonUtils.isFastDoubleClick()) {
            if (dialogLoseEfficacy != null) {
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            TextView tv_bluetooth_connect_help_hint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tv_bluetooth_connect_help_button = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                }
            });
            tv_bluetooth_connect_help_hint.setText(limit);
            tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        if(dialogLoseEfficacy!=null){
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogLoseEfficacy=null;
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both App listeners so App stops calling into this activity. The second listener
        // exists only in mode 2, hence the null check.
        App.getApp().delecthrateDrawOnChangeListener(hrateDrawOnChangeListener);
        if(maxMinhrateDrawOnChangeListener!=null){
            App.getApp().delectMaxMinhrateDrawOnChangeListeners(maxMinhrateDrawOnChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Maps slot 0 to week7 and slots 1 through 6 to week1 through week6. Any other position gives
     * an empty string.
     */
    private String getWeek(int position) {
        String week = "";
        switch (position) {
            case 0:
                week = getString(R.string.week7);
                break;
            case 1:
                week = getString(R.string.week1);
                break;
            case 2:
                week = getString(R.string.week2);
                break;
            case 3:
                week = getString(R.string.week3);
                break;
            case 4:
                week = getString(R.string.week4);
                break;
            case 5:
                week = getString(R.string.week5);
                break;
            case 6:
                week = getString(R.string.week6);
                break;
        }
        return week;
    }
}
