/*
 * Shows one day's detail for a measure fetched with RequestGetMsDetail: a strip chart of timed
 * values, an average with its min–max range and a marker on a 50–100 scale, a three-part ranking
 * sentence, and a four-slice pie with a matching legend list. initEventAndData configures the
 * views and listeners and sends the request through getRequest. The response comes back to onNext
 * under the method key "200", and failures reach onError. onNext fills either an empty-state panel
 * or the chart, then the average block and the pie. The host activity is cast to
 * SpiritDetailsActivity without a check, for its authToken, setTitleColour, view pager and
 * showLoseEfficacy, so the fragment works only inside that activity.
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
import com.belsaren.health.project.module.business.item.getMsDetail.BeanGetMsDetail;
import com.belsaren.health.project.module.business.item.getMsDetail.RequestGetMsDetail;
import com.belsaren.health.project.module.controller.activity.history.SpiritDetailsActivity;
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

public class SpiritDetailsFragment extends BaseFragment<RequestGetMsDetail>{

    @BindView(R.id.report_shev)
    ScaleplateBitmapView reportShev;

    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;

    @BindView(R.id.tv_about_text)
    TextView tvAboutText;

    @BindView(R.id.rsv_spirit_details)
    RecordScrollView rsvSpiritDetails;

    @BindView(R.id.tv_spirit_details_ranking1)
    TextView tvSpiritDetailsRanking1;

    @BindView(R.id.tv_spirit_details_ranking2)
    TextView tvSpiritDetailsRanking2;

    @BindView(R.id.tv_spirit_details_ranking3)
    TextView tvSpiritDetailsRanking3;

    @BindView(R.id.tv_null_date)
    TextView tvNullDate;
    @BindView(R.id.ll_null_date)
    RelativeLayout llNullDate;
    @BindView(R.id.ll_date1)
    LinearLayout llDate1;
    @BindView(R.id.ll_date2)
    LinearLayout llDate2;
    @BindView(R.id.ll_residue)
    LinearLayout llResidue;

    @BindView(R.id.tv_null_date_tips)
    TextView tvNullDateTips;

    @BindView(R.id.tv_spirit_details_value)
    TextView tvSpiritDetailsValue;
    @BindView(R.id.tv_spirit_details_date)
    TextView tvSpiritDetailsDate;
    @BindView(R.id.tv_spirit_details_describe)
    TextView tvSpiritDetailsDescribe;
    @BindView(R.id.tv_spirit_details_describe_center)
    TextView tvSpiritDetailsDescribeCenter;

    @BindView(R.id.sfv_spirit_details)
    SimpleFatiguedView sfvSpiritDetails;
    @BindView(R.id.tv_spirit_details_average_value)
    TextView tvSpiritDetailsAverageValue;
    @BindView(R.id.tv_spirit_details_average_describe)
    TextView tvSpiritDetailsAverageDescribe;
    @BindView(R.id.tv_spirit_details_min_max_value)
    TextView tvSpiritDetailsMinMaxValue;

    @BindView(R.id.pv_spirit_details)
    PieView pvSpiritDetails;
    @BindView(R.id.rlv_pie)
    RecyclerView rlvPie;
    @BindView(R.id.iv_fatigued_line_chart)
    ImageView ivFatiguedLineChart;
    @BindView(R.id.iv_null_date)
    ImageView ivNullDate;
    @BindView(R.id.padding)
    View padding;
    @BindView(R.id.tv_bluetooth_connect_help_hint)
    TextView tvBluetoothConnectHelpHint;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;

    /**
     * Legend list for the pie, built in initScaleplateBitmapView over beanImgTexts. initPieView
     * refills that same list in place and then notifies this adapter, so the list object is never
     * swapped for a new one.
     */
    private FatiguedPieAdapter fatiguedPieAdapter;
    /**
     * Guard read by initEventAndData and getRequest: setup and requests happen only while it is
     * false.
     */
    private boolean isNext = false;
    List<BeanImgText> beanImgTexts = new ArrayList<>();

    /**
     * Last scroll offset reported by rsvSpiritDetails, written by the scroll listener and read
     * through getScrollY.
     */
    private float scrollY = 0;

    /**
     * Entries of the latest response. onNext builds strip i from entry i, so the position handed
     * to onAction indexes this list directly.
     */
    List<BeanGetMsDetail.DataListBean> dataListBeans = new ArrayList<>();
    private static final String ARG_DATE = "date";
    /**
     * Day to request: set by the constructor, restored from the arguments in onCreate, then
     * formatted as yyyy-MM-dd in getRequest.
     */
    private Date date;

    public SpiritDetailsFragment(){
    }

    /**
     * The date decides which day is requested and is kept for every later request, in the
     * arguments too, so a fragment the system recreates asks for the same day.
     */
    public SpiritDetailsFragment(Date date){
        super();
        this.date = date;
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the field, so a fragment the system recreates through the
        // no-argument constructor still gets its date; with no arguments, date stays null.
        if (getArguments() != null) {
            date = (Date) getArguments().getSerializable(ARG_DATE);
        }
    }
    @Override
    protected void initEventAndData() {
        // All setup sits behind isNext, so while it is true the views get no text, listeners or
        // chart settings.
        if (!isNext){

            getRequest();

            // Sets the scale's 50–100 range and creates fatiguedPieAdapter, which initPieView
            // later notifies.
            initScaleplateBitmapView();

            getRequest();

            tvAboutTitle.setText(getString(R.string.about_spirit_details_title));
            tvAboutText.setText(getString(R.string.about_spirit_details_text));

            // Each scroll stores the offset in scrollY and hands it, with getSumHeight, to the
            // activity's setTitleColour; the null check skips this when the fragment has no
            // activity.
            rsvSpiritDetails.setOnScrollListener(new RecordScrollView.OnScrollListener() {
                @Override
                public void onScroll(int scrollY) {
                    float sumHeight = getSumHeight();
                    if (SpiritDetailsFragment.this.getActivity() != null){
                        ((SpiritDetailsActivity) SpiritDetailsFragment.this.getActivity()).setTitleColour(SpiritDetailsFragment.this.scrollY = (float) scrollY, sumHeight);
                    }

                }
            });

            sfvSpiritDetails.setBgColor(getResources().getColor(R.color.color_4a9ded));

            sfvSpiritDetails.setOnListener(new SimpleFatiguedView.OnListener() {
                @Override
                public int[] getTime(SimpleFatiguedView.StripData stripData) {
                    return null;
                }

                @Override
                public void onAction(int position, SimpleFatiguedView.StripData stripData) {
                    if (position != -1 && dataListBeans != null){
                        BeanGetMsDetail.DataListBean dataListBean = dataListBeans.get(position);
                        tvSpiritDetailsValue.setText(String.valueOf(dataListBean.getValue()));
                        tvSpiritDetailsValue.setVisibility(View.VISIBLE);
                        tvSpiritDetailsDate.setText(String.valueOf(dataListBean.getTime()));
                        tvSpiritDetailsDescribe.setText(String.valueOf(dataListBean.getDesc()));
                        tvSpiritDetailsDescribeCenter.setVisibility(View.GONE);
                        tvSpiritDetailsDescribe.setVisibility(View.VISIBLE);
                    }else {
                        if (stripData != null){
                            tvSpiritDetailsValue.setVisibility(View.GONE);
                            tvSpiritDetailsDescribeCenter.setText(getString(R.string.sleep_view_no_data));
                            tvSpiritDetailsDescribeCenter.setVisibility(View.VISIBLE);
                            tvSpiritDetailsDescribe.setVisibility(View.GONE);
                            tvSpiritDetailsDate.setText(stripData.getTitle());
                        }
                    }
                }

                @Override
                public void onTouchEvent(MotionEvent ev) {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ((SpiritDetailsActivity) SpiritDetailsFragment.this.getActivity()).getViewPager().setNoScroll(false);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            ((SpiritDetailsActivity) SpiritDetailsFragment.this.getActivity()).getViewPager().setNoScroll(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            ((SpiritDetailsActivity) SpiritDetailsFragment.this.getActivity()).getViewPager().setNoScroll(true);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public float getScrollY(){
        return scrollY;
    }

    public float getSumHeight(){
        // Passed with the scroll offset to setTitleColour; read from padding_410 as a pixel value.
        return getResources().getDimension(R.dimen.padding_410);
    }

    private void initScaleplateBitmapView(){
        // The scale runs from 50 to 100, and onNext later places the day's average on it with
        // setValue; notifyDataSetChanged applies these settings.
        reportShev.setBgBitMap(R.mipmap.bitmap_stress_curve);
        reportShev.setSatrtValue(50);
        reportShev.setStopValue(100);
        reportShev.setSignBitMap(R.mipmap.icon_stress_sign);
        reportShev.setPaintColor(getResources().getColor(R.color.color_1C84E8));
        reportShev.notifyDataSetChanged();

        // A one-column grid lays the legend rows out as a vertical list, one row per pie slice.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        rlvPie.setLayoutManager(gridLayoutManager);

        fatiguedPieAdapter = new FatiguedPieAdapter(getContext(), beanImgTexts);
        rlvPie.setAdapter(fatiguedPieAdapter);

        // Slices carry null labels, so text drawing is off and the legend list names them instead.
        pvSpiritDetails.setDrawText(false);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }



    @Override
    public void onNext(String method, Object data) {
        switch (method) {
            case "200":
                if (isAdded()){
                    BeanGetMsDetail beanGetMsDetail = (BeanGetMsDetail) data;

                    // A null list selects the empty state with the response's two tip texts; a
                    // non-null but empty list still takes the chart branch, with no strips.
                    if (beanGetMsDetail.getDataList() == null){
                        tvNullDate.setText(beanGetMsDetail.getTips1());
                        tvNullDateTips.setText(beanGetMsDetail.getTips2());
                        tvNullDateTips.setVisibility(View.VISIBLE);

                        llNullDate.setVisibility(View.VISIBLE);
                        llDate1.setVisibility(View.GONE);
                        // A non-zero percentHigher shows the line-chart image, the spacer and the
                        // lock icon; zero hides the image and spacer and shows the no-data icon
                        // instead.
                        if (beanGetMsDetail.getPercentHigher() != 0){
                            ivFatiguedLineChart.setVisibility(View.VISIBLE);
                            ivNullDate.setVisibility(View.VISIBLE);
                            padding.setVisibility(View.VISIBLE);
                            ivNullDate.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_stress_lock));
                        }else {
                            ivFatiguedLineChart.setVisibility(View.GONE);
                            padding.setVisibility(View.GONE);
                            ivNullDate.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_null_stress));
                        }
                    }else {
                        llDate1.setVisibility(View.VISIBLE);
                        llNullDate.setVisibility(View.GONE);

                        // Default label covering the whole day; onAction replaces it when a point
                        // is touched.
                        tvSpiritDetailsDate.setText("00:00-24:00");
                        List<SimpleFatiguedView.YAxis> yAxisList = new ArrayList<>();

                        Log.d("11111111111", "onNext: " + beanGetMsDetail.getReleaseDesc());

                        // Y-axis labels go in the order release, normal, medium, high, the reverse
                        // of the pie and legend order.
                        yAxisList.add(beanGetMsDetail.getYAxis(beanGetMsDetail.getReleaseDesc()));
                        yAxisList.add(beanGetMsDetail.getYAxis(beanGetMsDetail.getNormalDesc()));
                        yAxisList.add(beanGetMsDetail.getYAxis(beanGetMsDetail.getMediumDesc()));
                        yAxisList.add(beanGetMsDetail.getYAxis(beanGetMsDetail.getHighDesc()));


                        sfvSpiritDetails.setyAxisList(yAxisList);
                        dataListBeans = beanGetMsDetail.getDataList();
                        List<SimpleFatiguedView.StripData> stripDatas = new ArrayList<>();
                        for (int i = 0; i < dataListBeans.size(); i++) {
                            BeanGetMsDetail.DataListBean dataListBean = dataListBeans.get(i);
                            // Each strip takes its entry's time and value, keeping the response
                            // order.
                            stripDatas.add(new SimpleFatiguedView.StripData(dataListBean.getTime(), dataListBean.getValue()));
                        }

                        sfvSpiritDetails.setDataList(stripDatas);
                    }

                    // An average of 0 hides the whole average, scale and ranking block; its views
                    // keep their earlier text, but hidden.
                    if (beanGetMsDetail.getAvg() == 0){
                        llDate2.setVisibility(View.GONE);
                    }else {
                        llDate2.setVisibility(View.VISIBLE);
                        tvSpiritDetailsAverageValue.setText(String.valueOf(beanGetMsDetail.getAvg()));
                        tvSpiritDetailsAverageDescribe.setText(beanGetMsDetail.getDesc());
                        // The two values are joined with a hyphen, so a min of 32 and a max of 78
                        // read "32-78".
                        tvSpiritDetailsMinMaxValue.setText(beanGetMsDetail.getMin() + "-" + beanGetMsDetail.getMax());

                        reportShev.setValue(beanGetMsDetail.getAvg());
                        reportShev.notifyDataSetChanged();

                        // The ranking text is split around its bracketed part, and the middle gets
                        // a space on each side: for "ab[cd]ef" the three views show "ab", " cd "
                        // and "ef".
                        String strings = CompareConstant.userCountOther(beanGetMsDetail.getPercentHigher(), 1);
                        String[] describe = getDescribe(strings);
                        tvSpiritDetailsRanking1.setText(describe[0]);
                        tvSpiritDetailsRanking2.setText(" " + describe[1] + " ");
                        tvSpiritDetailsRanking3.setText(describe[2]);
                    }

                    // The pie is rebuilt on every successful response, whether or not a data list
                    // came back.
                    initPieView(beanGetMsDetail);
                }
                break;
        }
    }

    /**
     * Builds legend rows and pie slices in the same order (high, medium, normal, release) with the
     * same four colours, so legend row i describes slice i.
     */
    private void initPieView(BeanGetMsDetail beanGetMsDetail){
        // Cleared first, so a repeated response replaces the four rows instead of appending four
        // more.
        beanImgTexts.clear();

        BeanImgText high = new BeanImgText();
        high.setName(beanGetMsDetail.getHighDesc());
        high.setImgNo(beanGetMsDetail.getHigh());
        high.setImg(getResources().getColor(R.color.color_483dda));
        beanImgTexts.add(high);

        BeanImgText medium = new BeanImgText();
        medium.setName(beanGetMsDetail.getMediumDesc());
        medium.setImgNo(beanGetMsDetail.getMedium());
        medium.setImg(getResources().getColor(R.color.color_1C84E8));
        beanImgTexts.add(medium);

        BeanImgText normal = new BeanImgText();
        normal.setName(beanGetMsDetail.getNormalDesc());
        normal.setImgNo(beanGetMsDetail.getNormal());
        normal.setImg(getResources().getColor(R.color.color_7cccff));
        beanImgTexts.add(normal);

        BeanImgText release = new BeanImgText();
        release.setName(beanGetMsDetail.getReleaseDesc());
        release.setImgNo(beanGetMsDetail.getRelease());
        release.setImg(getResources().getColor(R.color.color_b9ebff));
        beanImgTexts.add(release);

        fatiguedPieAdapter.notifyDataSetChanged();

        // Slice sizes are the raw values from the response; colors stays index-aligned with
        // pieEntries.
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        pieEntries.add(new PieEntry(beanGetMsDetail.getHigh(), null));
        pieEntries.add(new PieEntry(beanGetMsDetail.getMedium(), null));
        pieEntries.add(new PieEntry(beanGetMsDetail.getNormal(), null));
        pieEntries.add(new PieEntry(beanGetMsDetail.getRelease(), null));

        colors.add(getResources().getColor(R.color.color_483dda));
        colors.add(getResources().getColor(R.color.color_1C84E8));
        colors.add(getResources().getColor(R.color.color_7cccff));
        colors.add(getResources().getColor(R.color.color_b9ebff));
        pvSpiritDetails.setData(pieEntries);
        pvSpiritDetails.setColors(colors);
    }

    @Override
    public void onError(String method, ResponseException error) {

        if (isAdded()){
            if (error.getErrorCode().equals("80012")){
                ((SpiritDetailsActivity)getActivity()).showLoseEfficacy(error.getErrorMessage());
            }else {
                if (error.getErrorCode().equals("83002")){
                    tvBluetoothConnectHelpHint.setText(error.getErrorMessage());
                    rlVip.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spirit_details;
    }

    @Override
    protected RequestGetMsDetail getPresenter() {
        return null;
    }

    /**
     * Sends nothing while isNext is true or no user info is cached. Otherwise it asks for the date
     * formatted as yyyy-MM-dd with the activity's authToken, tagging the call "200" for onNext and
     * onError.
     */
    public void getRequest(){
        if (!isNext && CacheManager.getUserInfo() != null){
            new RequestGetMsDetail(this).work("200", DateUtil.dateFormat(date, "yyyy-MM-dd"), 1, ((SpiritDetailsActivity)getActivity()).authToken);
        }
    }

    // Splits "before[middle]after" into its three parts
    private String[] getDescribe(String stringDescribe){
        // Parts default to empty strings, so a null input yields three blanks, and a missing
        // bracket leaves the later parts blank.
        String[] parts = {"", "", ""};

        if (stringDescribe == null){
            return parts;
        }

        // Without "[", the whole text becomes the first part: "abc" gives "abc", "", "".
        int openIndex = stringDescribe.indexOf("[");
        if (openIndex == -1){
            parts[0] = stringDescribe;
            return parts;
        }else {
            parts[0] = stringDescribe.substring(0, openIndex);
        }

        // Without "]", everything after "[" becomes the middle: "ab[cd" gives "ab", "cd", "".
        int closeIndex = stringDescribe.indexOf("]");
        if (closeIndex == -1){
            parts[1] = stringDescribe.substring(openIndex + 1, stringDescribe.length());
        }else {
            parts[1] = stringDescribe.substring(openIndex + 1, closeIndex);
            parts[2] = stringDescribe.substring(closeIndex + 1, stringDescribe.length());
        }

        return parts;
    }

    

    @OnClick({R.id.tv_bluetooth_connect_help_button})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.tv_bluetooth_connect_help_button:
                if (getActivity() != null) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        return;
                    }
                    getActivity().finish();
                }
                break;
        }
    }
}
