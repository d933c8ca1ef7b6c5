/*
 * Shows one day's physical fatigue detail: initEventAndData prepares the gauge, pie legend and
 * strip chart and sends a request tagged "200", and onNext fills the views from the
 * BeanGetPfDetail reply. A reply with no data list shows a no-data panel in place of the chart,
 * and the average, range, ranking, gauge and pie are shown only for a non-zero average. Tapping a
 * strip shows that entry's value, time and description from dataListBeans, kept from the last
 * reply. The host must be a PhysicalFatigueActivity, which gets scroll offsets for its title
 * colour, supplies the auth token and has its view pager locked while the chart is touched.
 */
package com.belsaren.health.project.module.controller.fragment.history;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.module.business.item.getPfDetail.BeanGetPfDetail;
import com.belsaren.health.project.module.business.item.getPfDetail.RequestGetPfDetail;
import com.belsaren.health.project.module.controller.activity.history.PhysicalFatigueActivity;
import com.belsaren.health.project.module.controller.adapter.FatiguedPieAdapter;
import com.belsaren.health.project.module.controller.bean.BeanImgText;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.combination.piechartview.Entity.PieEntry;
import com.belsaren.health.project.tool.control.combination.piechartview.View.PieView;
import com.belsaren.health.project.tool.control.lineChart.ScaleplateBitmapView;
import com.belsaren.health.project.tool.control.lineChart.SimpleFatiguedView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhysicalFatigueFragment extends BaseFragment<RequestGetPfDetail> {

    /**
     * Gauge whose scale initScaleplateBitmapView sets to run from 20 to 100, and whose mark onNext
     * moves to the day's average.
     */
    @BindView(R.id.report_shev)
    ScaleplateBitmapView reportShev;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.tv_about_text)
    TextView tvAboutText;

    @BindView(R.id.rsv_physical_fatigue)
    RecordScrollView rsvPhysicalFatigue;
    /**
     * Written from two places: onNext puts the percent-higher figure here, and a tapped strip
     * replaces it with that entry's value, so whichever ran last is what shows.
     */
    @BindView(R.id.tv_physical_fatigue_value)
    TextView tvPhysicalFatigueValue;
    /**
     * The three ranking views take the before, highlighted and after parts that getDescribe splits
     * out of one sentence.
     */
    @BindView(R.id.tv_physical_fatigue_ranking1)
    TextView tvPhysicalFatigueRanking1;
    @BindView(R.id.tv_physical_fatigue_ranking2)
    TextView tvPhysicalFatigueRanking2;
    @BindView(R.id.tv_physical_fatigue_ranking3)
    TextView tvPhysicalFatigueRanking3;
    //无数据
    @BindView(R.id.tv_null_date)
    TextView tvNullDate;
    //无数据
    @BindView(R.id.ll_null_date)
    RelativeLayout llNullDate;
    //有数据
    @BindView(R.id.ll_date1)
    LinearLayout llDate1;
    @BindView(R.id.ll_date2)
    LinearLayout llDate2;
    //无数据tips
    @BindView(R.id.tv_null_date_tips)
    TextView tvNullDateTips;

    /**
     * Strip chart of the day's entries; onNext builds one strip per entry of dataListBeans in the
     * same order, so a strip's index is also its entry's index.
     */
    @BindView(R.id.sfv_physical_fatigue)
    SimpleFatiguedView sfvPhysicalFatigue;

    @BindView(R.id.tv_physical_fatigue_date)
    TextView tvPhysicalFatigueDate;
    @BindView(R.id.tv_physical_fatigue_describe)
    TextView tvPhysicalFatigueDescribe;
    @BindView(R.id.tv_physical_fatigue_describe_center)
    TextView tvPhysicalFatigueDescribeCenter;
    @BindView(R.id.ll_bitmap_bg_physical_fatigue)
    LinearLayout llBitmapBgPhysicalFatigue;

    //平均值
    @BindView(R.id.tv_physical_fatigue_average_value)
    TextView tvPhysicalFatigueAverageValue;
    // 平均值描述
    @BindView(R.id.tv_physical_fatigue_average_describe)
    TextView tvPhysicalFatigueAverageDescribe;
    //最大值，最小值
    @BindView(R.id.tv_physical_fatigue_min_max_value)
    TextView tvPhysicalFatigueMinMaxValue;

    /**
     * Pie of four slices in the order high, medium, normal, release; rlvPie lists the same four in
     * the same order and colours as its legend.
     */
    @BindView(R.id.pv_physical_fatigue)
    PieView pvPhysicalFatigue;
    @BindView(R.id.rlv_pie)
    RecyclerView rlvPie;

    @BindView(R.id.iv_stress_line_chart)
    ImageView ivStressLineChart;
    @BindView(R.id.iv_null_date)
    ImageView ivNullDate;
    @BindView(R.id.padding)
    View padding;

    /**
     * This hint text and the rlVip panel below are filled and shown only by onError for error code
     * "80012"'s sibling code "83002".
     */
    @BindView(R.id.tv_bluetooth_connect_help_hint)
    TextView tvBluetoothConnectHelpHint;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    /**
     * Bundle key under which the constructor stores the day and onCreate reads it back.
     */
    private static final String ARG_DATE = "date";
    private Date date;
    /**
     * initEventAndData and getRequest both do nothing while this is true; it starts as false.
     */
    private boolean isNext = false;
    private FatiguedPieAdapter fatiguedPieAdapter;
    /**
     * Last offset reported by rsvPhysicalFatigue, read by the activity through getScrollY.
     */
    private float scrollY = 0;

    /**
     * Backing list handed to fatiguedPieAdapter; initPieView clears and refills this same list so
     * the adapter sees the new rows after it is notified.
     */
    List<BeanImgText> beanImgTexts = new ArrayList<>();

    /**
     * Replaced by each reply's data list; the strip chart's onAction reads entries from it by
     * index.
     */
    List<BeanGetPfDetail.DataListBean> dataListBeans = new ArrayList<>();

    /**
     * Used when the system recreates the fragment; date then comes only from the arguments read in
     * onCreate.
     */
    public PhysicalFatigueFragment() {
    }

    /**
     * This date selects the day that getRequest asks for, formatted as yyyy-MM-dd. It is kept in
     * the arguments, so a fragment the system recreates asks for the same day.
     */
    public PhysicalFatigueFragment(Date date) {
        this.date = date;
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the day back here gives both constructors the same date once arguments have been
        // set.
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable(ARG_DATE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_physical_fatigue;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * No presenter is supplied; getRequest builds a new RequestGetPfDetail on each call, passing
     * this fragment and the tag "200" that onNext switches on.
     */
    @Override
    protected RequestGetPfDetail getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {
        // Setup and the request both run only while isNext is false.
        if(!isNext){
            initScaleplateBitmapView();
            // initScaleplateBitmapView must come first, since it creates fatiguedPieAdapter, which
            // initPieView needs when the reply reaches onNext.
            getRequest();
            tvAboutTitle.setText(getString(R.string.about_fatigued_details_title));
            tvAboutText.setText(getString(R.string.about_fatigued_details_text));

            // Each scroll stores the offset and hands it, with getSumHeight, to the activity's
            // setTitleColour; nothing happens once the fragment has no activity.
            rsvPhysicalFatigue.setOnScrollListener(new RecordScrollView.OnScrollListener() {
                @Override
                public void onScroll(int scrollY) {
                    float sumHeight = getSumHeight();
                    if (getActivity() != null) {
                        // The cast requires the host to be a PhysicalFatigueActivity; any other
                        // host throws ClassCastException here.
                        PhysicalFatigueActivity physicalFatigueActivity = (PhysicalFatigueActivity) getActivity();
                        PhysicalFatigueFragment.this.scrollY = scrollY;
                        physicalFatigueActivity.setTitleColour(PhysicalFatigueFragment.this.scrollY, sumHeight);
                    }
                }
            });

            sfvPhysicalFatigue.setBgColor(getResources().getColor(R.color.color_f05f6e));
            sfvPhysicalFatigue.setOnListener(new SimpleFatiguedView.OnListener() {
                @Override
                public void onAction(int index, SimpleFatiguedView.StripData stripData) {
                    // An index of -1 swaps the value and description for the no-data text and
                    // shows the strip's own title as the time; with a null stripData the views are
                    // left as they are.
                    if(index==-1||dataListBeans==null){
                        if(stripData != null) {
                            tvPhysicalFatigueValue.setVisibility(View.GONE);
                            tvPhysicalFatigueDescribeCenter.setText(getString(R.string.sleep_view_no_data));
                            tvPhysicalFatigueDescribeCenter.setVisibility(View.VISIBLE);
                            tvPhysicalFatigueDescribe.setVisibility(View.GONE);
                            tvPhysicalFatigueDate.setText(stripData.getTitle());
                        }
                        return;
                    }

                    // The index is used on dataListBeans as it stands, which works because onNext
                    // built the chart's strips from that list one for one in order.
                    BeanGetPfDetail.DataListBean dataListBean = dataListBeans.get(index);
                    tvPhysicalFatigueValue.setText(String.valueOf(dataListBean.getValue()));
                    tvPhysicalFatigueValue.setVisibility(View.VISIBLE);

                    tvPhysicalFatigueDate.setText(String.valueOf(dataListBean.getTime()));
                    tvPhysicalFatigueDescribe.setText(String.valueOf(dataListBean.getDesc()));

                    tvPhysicalFatigueDescribeCenter.setVisibility(View.GONE);
                    tvPhysicalFatigueDescribe.setVisibility(View.VISIBLE);

                }

                // No time range is given to the chart; it gets null.
                @Override
                public int[] getTime(SimpleFatiguedView.StripData stripData) {
                    return null;
                }


                @Override
                public void onTouchEvent(MotionEvent event) {
                    // Keep the view pager from paging while the chart is being touched
                    switch (event.getAction()) {
                        // DOWN and MOVE both lock paging, and only UP or CANCEL unlock it, so
                        // paging stays locked until one of those two arrives.
                        case MotionEvent.ACTION_DOWN:
                            ((PhysicalFatigueActivity) getActivity()).getViewPager().setNoScroll(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            ((PhysicalFatigueActivity) getActivity()).getViewPager().setNoScroll(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ((PhysicalFatigueActivity) getActivity()).getViewPager().setNoScroll(false);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fixed height from the padding_410 dimension, passed with each scroll offset to
     * setTitleColour.
     */
    public float getSumHeight (){
        return getResources().getDimension(R.dimen.padding_410);
    }

    public float getScrollY (){
        return scrollY;
    }

    /**
     * Sets the gauge range from 20 to 100 with its background and mark images, gives the pie
     * legend a single-column grid backed by beanImgTexts, and turns off text on the pie.
     */
    private void initScaleplateBitmapView() {
        reportShev.setBgBitMap(R.mipmap.bitmap_tired_curve);
        reportShev.setSatrtValue(20);
        reportShev.setStopValue(100);
        reportShev.setSignBitMap(R.mipmap.icon_tired_sign);
        reportShev.setPaintColor(getResources().getColor(R.color.color_ff5f70));
        reportShev.notifyDataSetChanged();

        // A GridLayoutManager with span count 1 lays the legend rows out as one column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        rlvPie.setLayoutManager(manager);
        fatiguedPieAdapter = new FatiguedPieAdapter(getContext(),beanImgTexts);
        rlvPie.setAdapter(fatiguedPieAdapter);
        pvPhysicalFatigue.setDrawText(false);
    }

    /**
     * Skips the request while isNext is true or no user info is cached; otherwise asks for the day
     * in date, formatted as year-month-day, with the activity's auth token.
     */
    public void getRequest() {
        if (isNext || CacheManager.getUserInfo() == null) {
            return;
        }
        // The "200" passed here is the tag that onNext and onError receive for this request.
        new RequestGetPfDetail(this).work("200", DateUtil.dateFormat(date, "yyyy-MM-dd"), 0,((PhysicalFatigueActivity) getActivity()).authToken);

    }

    @Override
    public void onNext(String tag, Object data) {
        switch (tag) {
            case "200":
                // The reply can arrive after the fragment has left its activity, where getString,
                // getResources and getContext cannot be used, so it is dropped.
                if(!isAdded()){
                    return;
                }
                BeanGetPfDetail beanGetPfDetail = (BeanGetPfDetail) data;
                // With no data list, the no-data panel shows tips1 and tips2; a non-zero
                // percent-higher figure picks the lock icon and shows the chart image and padding,
                // while zero picks the empty icon and hides both.
                if (beanGetPfDetail.getDataList()==null) {
                    tvNullDate.setText(beanGetPfDetail.getTips1());
                    tvNullDateTips.setText(beanGetPfDetail.getTips2());
                    tvNullDateTips.setVisibility(View.VISIBLE);
                    llNullDate.setVisibility(View.VISIBLE);
                    llDate1.setVisibility(View.GONE);
                    if(beanGetPfDetail.getPercentHigher()!=0) {
                        ivStressLineChart.setVisibility(View.VISIBLE);
                        ivNullDate.setVisibility(View.VISIBLE);
                        padding.setVisibility(View.VISIBLE);
                        ivNullDate.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_stress_lock));
                    }else{
                        ivStressLineChart.setVisibility(View.GONE);
                        padding.setVisibility(View.GONE);
                        ivNullDate.setImageDrawable(ContextCompat.getDrawable(getContext(),R.mipmap.icon_null_stress));
                    }
                } else {
                    llNullDate.setVisibility(View.GONE);
                    llDate1.setVisibility(View.VISIBLE);
                    // The header starts on the whole day, 00:00-24:00, until a strip is tapped.
                    tvPhysicalFatigueDate.setText("00:00-24:00");

                    List<SimpleFatiguedView.YAxis> yAxisList = new ArrayList<>();
                    Log.d("11111111111", "onNext: "+ beanGetPfDetail.getReleaseDesc());
                    // Axis labels go in the order release, normal, medium, high, the reverse of
                    // the pie and legend order in initPieView.
                    yAxisList.add(beanGetPfDetail.getYAxis(beanGetPfDetail.getReleaseDesc() ));
                    yAxisList.add(beanGetPfDetail.getYAxis(beanGetPfDetail.getNormalDesc() ));
                    yAxisList.add(beanGetPfDetail.getYAxis(beanGetPfDetail.getMediumDesc() ));
                    yAxisList.add(beanGetPfDetail.getYAxis(beanGetPfDetail.getHighDesc() ));
                    sfvPhysicalFatigue.setyAxisList(yAxisList);

                    // The list kept here is the one onAction reads, and each strip is built from
                    // the entry at the same index, so strip n maps to entry n.
                    dataListBeans = beanGetPfDetail.getDataList();
                    List<SimpleFatiguedView.StripData>stripDataList = new ArrayList<>();
                    for(int i=0;i < dataListBeans.size();i++){
                        BeanGetPfDetail.DataListBean dataListBean = dataListBeans.get(i);
                        stripDataList.add(new SimpleFatiguedView.StripData(dataListBean.getTime(),dataListBean.getValue()));
                    }
                    sfvPhysicalFatigue.setDataList(stripDataList);
                }
                // A zero average hides the whole summary block, whichever branch above ran; only a
                // non-zero average refreshes the gauge, ranking and pie.
                if(beanGetPfDetail.getAvg()==0){
                    llDate2.setVisibility(View.GONE);
                }else{
                    llDate2.setVisibility(View.VISIBLE);
                    tvPhysicalFatigueAverageValue.setText(String.valueOf(beanGetPfDetail.getAvg()));
                    tvPhysicalFatigueAverageDescribe.setText(beanGetPfDetail.getDesc());
                    // Minimum and maximum are joined with a dash, so a minimum of 32 and a maximum
                    // of 78 show as "32-78".
                    tvPhysicalFatigueMinMaxValue.setText(beanGetPfDetail.getMin()+"-"+beanGetPfDetail.getMax());
                    reportShev.setValue(beanGetPfDetail.getAvg());
                    reportShev.notifyDataSetChanged();

                    // The percent-higher figure is shown in the same view a tapped strip later
                    // writes its value into.
                    tvPhysicalFatigueValue.setText(String.valueOf(beanGetPfDetail.getPercentHigher()));
                    // The sentence from CompareConstant.userCountOther is split by getDescribe
                    // into the three ranking parts.
                    String describe[] = getDescribe(CompareConstant.userCountOther(beanGetPfDetail.getPercentHigher(), 0));
                    tvPhysicalFatigueRanking1.setText(describe[0]);
                    // Spaces on both sides set the highlighted part apart from the text around it.
                    tvPhysicalFatigueRanking2.setText(" "+describe[1]+" ");
                    tvPhysicalFatigueRanking3.setText(describe[2]);

                    initPieView(beanGetPfDetail);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Legend rows and pie slices are built in the same order, high, medium, normal, release, with
     * the same four colours, so row i describes slice i; a change to one list must be made to the
     * other.
     */
    private void initPieView(BeanGetPfDetail beanGetPfDetail) {
        // Clearing first keeps a repeated reply from adding a second set of four rows.
        beanImgTexts.clear();

        BeanImgText high = new BeanImgText();
        high.setName(beanGetPfDetail.getHighDesc());
        high.setImgNo(beanGetPfDetail.getHigh());
        high.setImg(getResources().getColor(R.color.color_eb4c5d));
        beanImgTexts.add(high);

        BeanImgText medium = new BeanImgText();
        medium.setName(beanGetPfDetail.getMediumDesc());
        medium.setImgNo(beanGetPfDetail.getMedium());
        medium.setImg(getResources().getColor(R.color.color_ff7c8a));
        beanImgTexts.add(medium);

        BeanImgText normal = new BeanImgText();
        normal.setName(beanGetPfDetail.getNormalDesc());
        normal.setImgNo(beanGetPfDetail.getNormal());
        normal.setImg(getResources().getColor(R.color.color_ffd87f));
        beanImgTexts.add(normal);

        BeanImgText release = new BeanImgText();
        release.setName(beanGetPfDetail.getReleaseDesc());
        release.setImgNo(beanGetPfDetail.getRelease());
        release.setImg(getResources().getColor(R.color.color_c6e46f));
        beanImgTexts.add(release);

        // The adapter is notified only after all four rows are in the shared list.
        fatiguedPieAdapter.notifyDataSetChanged();

        ArrayList<PieEntry> values = new ArrayList<>();
        ArrayList<Integer> colors  = new ArrayList<>();

        // Slices get no labels, which matches the text turned off on the pie in initPieView.
        values.add(new PieEntry(beanGetPfDetail.getHigh(),null));
        values.add(new PieEntry(beanGetPfDetail.getMedium(),null));
        values.add(new PieEntry(beanGetPfDetail.getNormal(),null));
        values.add(new PieEntry(beanGetPfDetail.getRelease(),null));

        colors.add(getResources().getColor(R.color.color_eb4c5d));
        colors.add(getResources().getColor(R.color.color_ff7c8a));
        colors.add(getResources().getColor(R.color.color_ffd87f));
        colors.add(getResources().getColor(R.color.color_c6e46f));

        pvPhysicalFatigue.setData(values);
        pvPhysicalFatigue.setColors(colors);
    }


    /**
     * Acts only while attached: "80012" hands the message to the activity's showLoseEfficacy and
     * returns, "83002" puts the message in the hint and shows the rlVip panel, and any other code
     * shows the message in a short toast.
     */
    @Override
    public void onError(String tag, ResponseException e) {
        if(isAdded()) {
            if (e.getErrorCode().equals("80012")) {
                ((PhysicalFatigueActivity) getActivity()).showLoseEfficacy(e.getErrorMessage());
                return;
            }else if(e.getErrorCode().equals("83002")){
                tvBluetoothConnectHelpHint.setText(e.getErrorMessage());
                rlVip.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(getContext(), e.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Splits "before[highlight]after" into its three parts
    private String[] getDescribe(String string) {
        // All three parts start empty, so a null input gives three empty strings.
        String[] data = new String[]{
                "", "", ""
        };

        if (string == null) {
            return data;
        }
        // Without a "[" the whole string goes in the first part and the other two stay empty.
        int firstIndex = string.indexOf("[");
        if (firstIndex == -1) {
            data[0] = string;
            return data;
        }
        data[0] = string.substring(0, firstIndex);
        // The "]" is searched for from the start of the string; for "top [12%] today" the "[" is
        // at 4 and the "]" at 8, giving "top ", "12%" and " today".
        int lastIndex = string.indexOf("]");
        if (lastIndex == -1) {
            // With no "]", everything after the "[" becomes the middle part and the last part
            // stays empty.
            data[1] = string.substring(firstIndex + 1, string.length());
        } else {
            data[1] = string.substring(firstIndex + 1, lastIndex);
            data[2] = string.substring(lastIndex + 1, string.length());
        }
        return data;

    }

    /**
     * Reached through the view binding's debounced listener on the help button; the finish call
     * runs only when the activity exists and ButtonUtils.isFastDoubleClick returns true for this
     * button's id.
     */
    @OnClick(R.id.tv_bluetooth_connect_help_button)
    public void onViewClicked(View view) {
        if(view.getId()==R.id.tv_bluetooth_connect_help_button){
            if(getActivity()!=null&&ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)){
                getActivity().finish();
            }
        }

    }
}
