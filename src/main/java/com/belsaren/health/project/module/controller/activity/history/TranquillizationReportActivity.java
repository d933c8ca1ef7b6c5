/*
 * Shows a resting-detection report of mental stress, physical fatigue and average heart value.
 * Intent extra "type" picks the source: 0 parses a report passed as JSON in the intent, and 1
 * requests one for "dataTime" with tag "100" and renders it in onNext. setDate turns the two
 * scores into section indexes through CompareConstant and uses them to pick a title and text from
 * a table read from the asset allAbnormal.json. A zero score or average shows placeholders and
 * hides the comparison views.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getPreciseReport.BeanGetPreciseReport;
import com.belsaren.health.project.module.business.item.getPreciseReport.RequestGetPreciseReport;
import com.belsaren.health.project.module.controller.bean.BeanHrvAnalyse;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.tabulation.pressureFatigued.StressFatiguedView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.json.GetJsonDataUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_tranquillization_report)
public class TranquillizationReportActivity extends BaseActivity<BaseRequest> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.tv_about_text)
    TextView tvAboutText;
    @BindView(R.id.tv_tranquillization_report_result)
    TextView tvTranquillizationReportResult;
    @BindView(R.id.tv_tranquillization_report_result_text)
    TextView tvTranquillizationReportResultText;
    @BindView(R.id.sfv_tranquillization_report)
    StressFatiguedView sfvTranquillizationReport;
    @BindView(R.id.tv_tranquillization_report_mental_stress)
    TextView tvTranquillizationReportMentalStress;
    @BindView(R.id.tv_tranquillization_report_mental_stress_contrast)
    TextView tvTranquillizationReportMentalStressContrast;
    @BindView(R.id.tv_tranquillization_report_physical_fatigue)
    TextView tvTranquillizationReportPhysicalFatigue;
    @BindView(R.id.tv_tranquillization_report_physical_fatigue_contrast)
    TextView tvTranquillizationReportPhysicalFatigueContrast;
    @BindView(R.id.tv_tranquillization_report_average_ecg)
    TextView tvTranquillizationReportAverageEcg;
    @BindView(R.id.tv_tranquillization_report_average_ecg_contrast)
    TextView tvTranquillizationReportAverageEcgContrast;

    /**
     * Read from the intent with a default of 0. Values other than 0 and 1 render nothing.
     */
    private int type = 0;
    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * Table parsed from the asset. Its stress entries each hold a fatigued list and are indexed as
     * [mental stress section][physical fatigue section].
     */
    BeanHrvAnalyse beanHrvAnalyse;


    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.resting_detection_report));
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The cast requires the status bar view to sit in a LinearLayout. Setting its height to
        // the system status bar height keeps content below the translucent bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);
        type = getIntent().getIntExtra("type", 0);


        String json = new GetJsonDataUtil().getJson(this, "allAbnormal.json");//获取assets目录下的json文件数据
        // Must be loaded before setDate runs, because both branches below may index into it.
        beanHrvAnalyse = ToolJson.toBean(json, BeanHrvAnalyse.class);

        if (type == 0) {
            String reportJson = getIntent().getStringExtra("beanGetMinuteReport");
            BeanGetPreciseReport beanGetMinuteReport = ToolJson.toBean(reportJson, BeanGetPreciseReport.class);
            setDate(beanGetMinuteReport);
        } else if (type == 1) {
            String dataTime = getIntent().getStringExtra("dataTime");
            // The request is built directly here, since getPresenter returns null. Its result
            // comes back through onNext or onError with tag "100".
            new RequestGetPreciseReport(this).work("100", dataTime);
        }

    }


    @Override
    public void onNext(String tages, Object second) {
        switch (tages) {
            case "100":
                // The cast requires the request to deliver a BeanGetPreciseReport for tag "100".
                BeanGetPreciseReport beanGetMinuteReport = (BeanGetPreciseReport) second;
                setDate(beanGetMinuteReport);
                break;
        }
    }

    private void setDate(BeanGetPreciseReport beanGetMinuteReport) {
        // A null report leaves every view as the layout defined it.
        if (beanGetMinuteReport != null) {
            int physicalFatigue = beanGetMinuteReport.getPhysicalFatigue();
            int mentalStress = beanGetMinuteReport.getMentalStress();


            // A zero in either score is treated as missing: text becomes the SyConfig placeholder,
            // the chart gets an empty list and both comparison views are hidden.
            if (physicalFatigue == 0 || mentalStress == 0) {
                tvTranquillizationReportResult.setText(SyConfig.getNull());
                tvTranquillizationReportResultText.setVisibility(View.GONE);
                sfvTranquillizationReport.setMatrixListList(new ArrayList<>());
                tvTranquillizationReportMentalStress.setText(SyConfig.getNull());
                tvTranquillizationReportPhysicalFatigue.setText(SyConfig.getNull());
                tvTranquillizationReportMentalStressContrast.setVisibility(View.GONE);
                tvTranquillizationReportPhysicalFatigueContrast.setVisibility(View.GONE);
            } else {
                List<BeanHrvAnalyse.StressBean> stress = beanHrvAnalyse.getStress();
                List physicalFatigueList = CompareConstant.getInstance().getPhysicalFatigue(this);
                // getSection returns an index used directly in the lookups below, so it must be
                // within the sizes of both lists. Example: mentalStressType 1 and
                // physicalFatigueType 2 take the title and text from stress[1].fatigued[2].
                int physicalFatigueType = CompareConstant.getInstance().getSection(physicalFatigue, physicalFatigueList);
                List mentalStressList = CompareConstant.getInstance().getMentalStress(this);
                int mentalStressType = CompareConstant.getInstance().getSection(mentalStress, mentalStressList);

                BeanHrvAnalyse.StressBean stressBean = stress.get(mentalStressType);
                BeanHrvAnalyse.StressBean.FatiguedBean fatiguedBean = stressBean.getFatigued().get(physicalFatigueType);


                tvTranquillizationReportResult.setText(fatiguedBean.getTitle());
                tvTranquillizationReportResultText.setVisibility(View.VISIBLE);
                tvTranquillizationReportResultText.setText(fatiguedBean.getContext());

                // The chart receives one default-constructed MatrixList; no report value is passed
                // into it.
                List<StressFatiguedView.MatrixList> matrixListList = new ArrayList<>();
                matrixListList.add(new StressFatiguedView.MatrixList());
                sfvTranquillizationReport.setMatrixListList(matrixListList);

                tvTranquillizationReportMentalStressContrast.setVisibility(View.VISIBLE);
                tvTranquillizationReportPhysicalFatigueContrast.setVisibility(View.VISIBLE);
                tvTranquillizationReportMentalStress.setText(String.valueOf(mentalStress));
                tvTranquillizationReportPhysicalFatigue.setText(String.valueOf(physicalFatigue));
                tvTranquillizationReportPhysicalFatigue.setText(String.valueOf(physicalFatigue));
            }

            // The average is handled separately from the two scores, so it can show even when
            // stress or fatigue is missing, and the reverse.
            if (beanGetMinuteReport.getXlavg() != 0) {
                tvTranquillizationReportAverageEcg.setText(String.valueOf(beanGetMinuteReport.getXlavg()));
                tvTranquillizationReportAverageEcgContrast.setVisibility(View.VISIBLE);
            } else {
                tvTranquillizationReportAverageEcg.setText(SyConfig.getNull());
                tvTranquillizationReportAverageEcgContrast.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onError(String tages, ResponseException e) {
        // Only tag "100" shows a toast, and the report views keep their layout defaults.
        switch (tages) {
            case "100":
                Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's window.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tranquillization_report;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }
}
