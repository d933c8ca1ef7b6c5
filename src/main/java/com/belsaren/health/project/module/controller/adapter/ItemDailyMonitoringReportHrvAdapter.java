/*
 * Shows each HRV entry of a daily monitoring summary as a row with its name and its value. Rows
 * are inflated from item_rv_report_hrv_item. Each bind reads the entry at the row position from
 * the list given to the constructor, so the item count and content follow that list as it
 * currently stands.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.domainIndex.BeanDomainIndex;

import java.util.List;

/**
 * hrv 每日检测汇总 列表
 */
public class ItemDailyMonitoringReportHrvAdapter extends RecyclerView.Adapter<ItemDailyMonitoringReportHrvAdapter.ViewHolder> {

    private List<BeanDomainIndex.MapsBean> beanList;
    private Context context;

    public ItemDailyMonitoringReportHrvAdapter(Context context, List<BeanDomainIndex.MapsBean> beanList) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_report_hrv_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.tvReportHrvItemTitle.setText(beanList.get(i).getName());
        // The value goes through String.valueOf before setText, so it is always shown as its text
        // form.
        viewHolder.tvReportHrvItemValue.setText(String.valueOf(beanList.get(i).getValue()));
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_report_hrv_item_title)
        TextView tvReportHrvItemTitle;
        @BindView(R.id.tv_report_hrv_item_value)
        TextView tvReportHrvItemValue;

        /**
         * ButterKnife.bind fills both annotated fields from the row view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
