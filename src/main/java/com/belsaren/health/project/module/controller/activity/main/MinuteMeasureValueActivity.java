/*
 * Shows the result of a sixty-second measurement: minimum, average and maximum heart rate, ST, PR
 * and QT/QTc values, stress and fatigue rings, and a mood label with an icon. The launching
 * intent's "type" extra picks one of two paths. With 0, the page sits behind a loading overlay
 * until a broadcast from within the app supplies a minute time. With 1, it parses a history record
 * passed as JSON and asks for that record's report at once. Both paths call mPresenter.work with
 * code "100", whose answer comes back through onNext and is drawn by setView and getMood, while
 * onScroll tints the status bar once the overlay is hidden.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getHistoryReport.BeanGetHistoryReport;
import com.belsaren.health.project.module.business.item.getMinuteReport.BeanGetMinuteReport;
import com.belsaren.health.project.module.business.item.getMinuteReport.RequestGetHistoryMinuteReport;
import com.belsaren.health.project.module.controller.adapter.EcgAbnormalHeartRateAdapter;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.scrollView.RecordScrollView;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.circleProgress.QuantityView;
import com.belsaren.health.project.tool.function.ColorPickGradient;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered with the router under the ConstContext path; results from the presenter arrive in
 * onNext and scroll offsets from recordSv arrive in onScroll.
 */
@RouterUri(path = ConstContext.create_minute_measure_value)
public class MinuteMeasureValueActivity extends BaseActivity<RequestGetHistoryMinuteReport> implements RecordScrollView.OnScrollListener {


    @BindView(R.id.record_sv)
    RecordScrollView recordSv;
    @BindView(R.id.tv_minute_test_result)
    TextView tvMinuteTestResult;
    @BindView(R.id.tv_minute_test_result_value)
    TextView tvMinuteTestResultValue;
    @BindView(R.id.iv_minute_test_result_value)
    ImageView ivMinuteTestResultValue;
    /**
     * In onScroll, the height of llBinuteBgTop bounds the tinted range and the height of
     * llBinuteBg divides the scroll offset.
     */
    @BindView(R.id.ll_minute_bg)
    LinearLayout llBinuteBg;
    @BindView(R.id.ll_ll_minute_bg_top)
    LinearLayout llBinuteBgTop;
    @BindView(R.id.tv_rateMin)
    TextView tvRateMin;
    @BindView(R.id.tv_rateAvg)
    TextView tvRateAvg;
    @BindView(R.id.tv_rateMax)
    TextView tvRateMax;
    @BindView(R.id.tv_spirit_result60_snew)
    TextView tvSpiritResult60Snew;
    @BindView(R.id.qv_spirit_result60_snew)
    QuantityView qvSpiritResult60Snew;
    @BindView(R.id.tv_tired_result60_snew)
    TextView tvTiredResult60Snew;
    @BindView(R.id.qv_tired_result60_snew)
    QuantityView qvTiredResult60Snew;
    @BindView(R.id.tv_elect)
    TextView tvElect;
    @BindView(R.id.tv_elect_num)
    TextView tvElectNum;
    @BindView(R.id.tv_st)
    TextView tvSt;
    @BindView(R.id.tv_st_num)
    TextView tvStNum;
    @BindView(R.id.tv_pr)
    TextView tvPr;
    @BindView(R.id.tv_pr_num)
    TextView tvPrNum;
    @BindView(R.id.tv_qt)
    TextView tvQt;
    @BindView(R.id.tv_qt_normal)
    TextView tvQtNormal;
    @BindView(R.id.tv_qt_num)
    TextView tvQtNum;
    @BindView(R.id.tv_qt_find)
    TextView tvQtFind;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rv_abnormal_heart_rate)
    RecyclerView rvAbnormalHeartRate;
    @BindView(R.id.ll_particulars_result60_snew)
    LinearLayout llParticularsResult60Snew;
    @BindView(R.id.ll_abnormal_heart_rate)
    LinearLayout llAbnormalHeartRate;
    @BindView(R.id.iv_60s_loading)
    ImageView iv60sLoading;
    @BindView(R.id.tv_60s_loading)
    TextView tv60sLoading;
    /**
     * Loading overlay on the live path; it stays visible until a type "0" broadcast hides it, and
     * its visibility also gates the tinting in onScroll.
     */
    @BindView(R.id.yin_chang)
    LinearLayout yinChang;
    @BindView(R.id.rl_minute_history_report)
    RelativeLayout rlMinuteHistoryReport;

    /**
     * Built in initDataAndEvent from two colors and sampled by onScroll with a scroll fraction.
     */
    ColorPickGradient colorPickGradient;
    EcgAbnormalHeartRateAdapter ecgAbnormalHeartRateAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_minute_measure_value;
    }

    @Override
    protected RequestGetHistoryMinuteReport getPresenter() {
        return new RequestGetHistoryMinuteReport(this);
    }

    /**
     * Remains null unless the type extra is 0, which is why onDestroy checks it before
     * unregistering.
     */
    private BroadcastReceiver mBroadcastReceiver;


    @Override
    protected void initDataAndEvent() {
        // The two gradient stops are theme_color first and color_39C1FE second.
        colorPickGradient = new ColorPickGradient(new int[]{getResources().getColor(R.color.theme_color), getResources().getColor(R.color.color_39C1FE),});
        recordSv.setOnScrollListener(this);
        // Both rings hide their own text and draw in color_f2f2f2; setView writes the numbers into
        // the neighbouring TextViews.
        qvSpiritResult60Snew.setTextVisibility(false);
        qvSpiritResult60Snew.setCircleColor(getResources().getColor(R.color.color_f2f2f2));
        qvSpiritResult60Snew.setTextColor(getResources().getColor(R.color.color_f2f2f2));
        qvTiredResult60Snew.setTextVisibility(false);
        qvTiredResult60Snew.setCircleColor(getResources().getColor(R.color.color_f2f2f2));
        qvTiredResult60Snew.setTextColor(getResources().getColor(R.color.color_f2f2f2));
        //正常标准Qtc为 男<0.439女<0.450
        tvDes.setText(getString(R.string.next_man) + "<0.439  " + getString(R.string.next_woman) + "<0.450");
        Intent i = getIntent();
        // A missing extra reads as 0 and takes the live path; values other than 0 and 1 set up
        // neither path, so nothing is ever requested.
        int type = i.getIntExtra("type", 0);
        if (type == 0) {
            mBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.electro.clothes.serv.result");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and ContextCompat
            // applies the flag on API levels that lack it.
            ContextCompat.registerReceiver(this, mBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            rlMinuteHistoryReport.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.loading).into(iv60sLoading);
            yinChang.setVisibility(View.VISIBLE);
            // Setting the window's status-bar color requires API 21, hence the LOLLIPOP checks
            // here and below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
            }
        } else if (type == 1) {
            rlMinuteHistoryReport.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
            }
            // The "Bean" extra carries a BeanGetHistoryReport.Maps as JSON; its report type sets
            // the mood right away, before the minute report returns.
            BeanGetHistoryReport.Maps maps = ToolJson.toBean(i.getStringExtra("Bean"), BeanGetHistoryReport.Maps.class);
            getMood(maps.getReportType());
            // The report is requested only while a user is cached; otherwise the page shows just
            // the mood taken from the record.
            if (CacheManager.getUserInfo() != null) {
                mPresenter.work("100", maps.getMinuteTime());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) looks the views up under the window's decor view, so the content
        // view must already be set, and bound views are usable only after this line.
        ButterKnife.bind( this );
    }

    @Override
    public void onNext(String code, Object object) {
        // Only code "100" is handled; the cast assumes the presenter delivers a
        // BeanGetMinuteReport for that code, and any other code is ignored.
        switch (code) {
            case "100":
                BeanGetMinuteReport beanGetMinuteReport = (BeanGetMinuteReport) object;
                setView(beanGetMinuteReport.getMap());
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String code, ResponseException object) {

    }


    /**
     * Each branch acts only when ButtonUtils.isFastDoubleClick returns true for its id: the close
     * icon finishes the page, and the history link opens the "/create_minute_measure_list" route.
     */
    @OnClick({R.id.iv_minute_measure_value_delete, R.id.tv_minute_history_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_minute_measure_value_delete:
                if(ButtonUtils.isFastDoubleClick(R.id.iv_minute_measure_value_delete)){
                    finish();
                }
                break;
            case R.id.tv_minute_history_report:
                if(ButtonUtils.isFastDoubleClick(R.id.tv_minute_history_report)) {
                    new DefaultUriRequest(this, "/create_minute_measure_list").start();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Both tvElectNum and tvRateAvg show the average rate, and tvPrNum shows heartBeat. The QT
     * field joins two values, so a QT of 380 and a QTc of 410 read "380/410".
     */
    private void setView(BeanGetMinuteReport.Map map) {
        tvElectNum.setText(map.getRateAvg() + "");
        tvStNum.setText(map.getStValue() + "");
        tvPrNum.setText(map.getHeartBeat() + "");
        tvQtNum.setText(map.getQtValue() + "/" + map.getQtcValue());
        tvRateMin.setText(map.getRateMin() + "");
        tvRateAvg.setText(map.getRateAvg() + "");
        tvRateMax.setText(map.getRateMax() + "");
        tvSpiritResult60Snew.setText(map.getStress() + "");
        tvTiredResult60Snew.setText(map.getBodyFatigue() + "");
        qvSpiritResult60Snew.setProcess(Integer.valueOf(map.getStress()));
        qvTiredResult60Snew.setProcess(Integer.valueOf(map.getBodyFatigue()));
        // The abnormal-rate section is hidden only when statistics is exactly the empty string and
        // is never shown again here; statistics must not be null.
        if (map.getStatistics().equals("")) {
            llAbnormalHeartRate.setVisibility(View.GONE);
        }
        // Called after the fields are filled; on the history path this overrides the mood set from
        // the record with the one in the report.
        getMood(map.getReportType());
    }

    @Override
    public void onScroll(int scrollY) {
        // Tinting runs only after the overlay is gone. With a top of height 400 and a background
        // of height 800, scrollY 200 is within 420 and samples the gradient at 200/800 = 0.25,
        // while scrollY 500 turns the bar white.
        if (yinChang.getVisibility() == View.GONE) {
            if (scrollY <= llBinuteBgTop.getHeight() + 20) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    StatusBarUtil.setStatusBarColor(this, colorPickGradient.getColor((float) scrollY / llBinuteBg.getHeight()));
                }
            } else {
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * A non-static inner class, so it can reach the activity's views and mPresenter. Registered
     * without a handler, it runs on the main thread.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w("MyBroadcastReceiver11", "intent:" + intent);
            // A null type returns early, and any value other than "0" or "-1" falls through the
            // switch untouched.
            String type = intent.getStringExtra("type");
            if (type == null) {
                return;
            }
            switch (type) {
                case "0":
                    // Hiding the overlay here is also what lets onScroll start tinting the status
                    // bar.
                    yinChang.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        StatusBarUtil.setStatusBarColor(MinuteMeasureValueActivity.this, getResources().getColor(R.color.theme_color));
                    }
                    // The broadcast carries the resting report (a BeanGetPreciseReport, for
                    // AtRestDetectionActivity) and the measured minute: this page's minute report
                    // of it arrives through onNext with code "100".
                    mPresenter.work("100", intent.getStringExtra("minuteTime"));
                    break;
                case "-1":
                    // On failure the page shows a fixed toast and finishes, and onDestroy then
                    // unregisters this receiver.
                    Toast.makeText(context, "60秒精测失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }

    /**
     * Maps a mood label from the report to a string and an icon. "轻度紧张" reuses icon_mood1 as "紧张"
     * does, and "轻度焦虑" reuses icon_mood3 as "焦虑" does. Unknown labels leave the previous text and
     * icon, and s must not be null, because a switch on a null String throws.
     */
    private void getMood(String s) {
        switch (s) {
            case "平衡":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type5));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood5));
                break;
            case "紧张":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type1));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood1));
                break;
            case "注意力分散":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type8));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood8));
                break;
            case "轻度紧张":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type4));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood1));
                break;
            case "慵懒":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type9));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood9));
                break;
            case "郁闷":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type7));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood7));
                break;
            case "焦虑":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type3));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood3));
                break;
            case "轻度焦虑":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type6));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood3));
                break;
            case "烦躁":
                tvMinuteTestResultValue.setText(getString(R.string.emotion_type2));
                ivMinuteTestResultValue.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_mood2));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the live path registered a receiver, and unregistering one that was never
        // registered throws IllegalArgumentException, hence the check. This step runs before
        // super.onDestroy.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

}
