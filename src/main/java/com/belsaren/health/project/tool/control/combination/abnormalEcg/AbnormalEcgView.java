/*
 * Combines a detailed ECG chart and a small overview chart in one layout, keeping both fed with
 * the same sample list and the same abnormal range. setDate cleans incoming samples, finds their
 * min and max, and hands them to both children. The start and stop indices are forwarded to both
 * children as they are set. The small chart starts hidden and is shown only while panorama mode is
 * on.
 */
package com.belsaren.health.project.tool.control.combination.abnormalEcg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.SyConfig;

import java.util.ArrayList;
import java.util.List;

public class AbnormalEcgView extends RelativeLayout {
    @BindView(R.id.simple_abnormal_ecg_elect_view)
    SimpleAbnormalEcgElectView simpleAbnormalEcgElectView;
    @BindView(R.id.small_ecg_view)
    SmallEcgView smallEcgView;
    private Context context;
    /**
     * Starts false, which matches the small chart being hidden in initDate.
     */
    private boolean openPanorama = false;//打开全景图
    public List<Integer> dataList = new ArrayList<>();
    private int abnStartNumber = 0;//开始下标
    private int abnStopNumber = 0;//结束下标
    float max = 0, min = 0;//最大最小值

    public AbnormalEcgView(Context context) {
        this(context, null);
    }

    public AbnormalEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbnormalEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Must run before anything touches the child fields, since they stay null until binding.
        initView();
        initDate();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this view, so
        // binding can find them by id.
        View view = LayoutInflater.from(context).inflate(R.layout.view_abnormal_ecg, this);
        ButterKnife.bind(this, view);
    }


    private void initDate() {
        smallEcgView.setVisibility(GONE);
    }

    public SimpleAbnormalEcgElectView getSimpleAbnormalEcgElectView() {
        return simpleAbnormalEcgElectView;
    }

    public List<Integer> getDate() {
        return dataList;
    }

    /**
     * Writes the cleaned samples into the field list, which getDate exposes, then pushes that list
     * and its range to both charts.
     */
    public void setDate(List<Integer> dataList) {
        this.dataList.clear();
        max = 0;
        min = 0;
        for (int i = 0; i < dataList.size(); i++) {
            int value = dataList.get(i);
            // A value at or above SyConfig.abnormal_ecg takes the previous cleaned value, or 0 at
            // index 0. The previous value is read from this.dataList, the output, so runs carry
            // forward: with a limit of 1000, [5, 1200, 1300, 7] becomes [5, 5, 5, 7].
            if (dataList.get(i) >= SyConfig.abnormal_ecg) {//如果异常 则不显示
                if (i == 0) {
                    value = 0;
                } else {
                    value = this.dataList.get(i - 1);
                }
            }
            // max and min are reset to 0 on each call, so the range passed on
            // always includes 0.
            if (max < value) {
                max = value;
            }
            if (min > value) {
                min = value;
            }
            this.dataList.add(value);
        }
        simpleAbnormalEcgElectView.setDate(this.dataList);
        smallEcgView.setDataList(this.dataList, min, max);
    }

    public SmallEcgView getSmallEcgView() {
        return smallEcgView;
    }

    public int getAbnStartNumber() {
        return abnStartNumber;
    }

    public void setAbnStartNumber(int abnStartNumber) {
        this.abnStartNumber = abnStartNumber;
        simpleAbnormalEcgElectView.setAbnStartNumber(abnStartNumber);
        smallEcgView.setAbnStartNumber(abnStartNumber);
    }

    public int getAbnStopNumber() {
        return abnStopNumber;
    }

    public void setAbnStopNumber(int abnStopNumber) {
        this.abnStopNumber = abnStopNumber;
        simpleAbnormalEcgElectView.setAbnStopNumber(abnStopNumber);
        smallEcgView.setAbnStopNumber(abnStopNumber);
    }

    public boolean isOpenPanorama() {
        // Besides returning the flag, this also reapplies the small chart's visibility from it.
        smallEcgView.setVisibility(openPanorama ? VISIBLE : GONE);
        return openPanorama;
    }

    public void setOpenPanorama(boolean openPanorama) {
        if (openPanorama) {
            smallEcgView.setVisibility(VISIBLE);
        } else {
            smallEcgView.setVisibility(GONE);
        }
        simpleAbnormalEcgElectView.setOpenPanorama(openPanorama);
        this.openPanorama = openPanorama;
    }


}
