/*
 * Shows one report row per BeanGetMaxRateDraw.Bean, with its name, date-time and an "HR" line,
 * plus a trace that a BackgroundLabelElectView draws from the bean's value. Rows are inflated in
 * onCreateViewHolder and filled by position in onBindViewHolder, and the holder's views are wired
 * through ButterKnife.bind. Rows have no click handling.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getMaxRateDraw.BeanGetMaxRateDraw;
import com.belsaren.health.project.tool.control.lineChart.BackgroundLabelElectView;

import java.util.List;

/**
 * 检测报告适配器
 */
public class RvReportHeartRateAdapter extends RecyclerView.Adapter<RvReportHeartRateAdapter.ViewHolder> {

    /**
     * Kept by reference as passed in and read by position on each bind.
     */
    private List<BeanGetMaxRateDraw.Bean> items;
    private Context context;

    public RvReportHeartRateAdapter(Context context, List<BeanGetMaxRateDraw.Bean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rv_report_heart_rate, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
                final BeanGetMaxRateDraw.Bean bean = items.get(i);
                viewHolder.tvReportTitle.setText(bean.getName());
                viewHolder.tvReportTime.setText(bean.getDateTime());
                // Built by concatenation, so an hr of 72 shows as "HR: 72BPM", with no space
                // before the unit.
                viewHolder.tvReportHr.setText("HR: " + bean.getHr() + "BPM");
                // A fixed label, the same for every row and not taken from the bean.
                viewHolder.tvReportMv.setText("10mm/mv");
                // Both chart settings are set on every bind, before setQueue hands over the bean's
                // values, so a reused holder always gets the same settings.
                viewHolder.blevReportTitle.setmEcgMode(10);
                viewHolder.blevReportTitle.setAmplitude(2);
                viewHolder.blevReportTitle.setQueue(bean.getValue());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_report_title)
        public TextView tvReportTitle;
        @BindView(R.id.tv_report_time)
        public TextView tvReportTime;
        @BindView(R.id.tv_report_hr)
        public TextView tvReportHr;
        @BindView(R.id.tv_report_mv)
        public TextView tvReportMv;
        @BindView(R.id.blev_report_title)
        public BackgroundLabelElectView blevReportTitle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
