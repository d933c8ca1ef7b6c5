/*
 * Shows a list of OutHealthsBean entries as rows, each with the entry's name and its number
 * followed by the string resource next, tinted by the entry's status. RecyclerView calls
 * onCreateViewHolder to inflate a row, then onBindViewHolder to fill it for a position, and
 * ButterKnife.bind in the holder wires the row's views. A click on a row's container goes, with
 * the holder and the position, to the listener given to setOnItemClickListener, if one is set.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.heartHealth.BeanHeartHealth;

import java.util.List;

/**
 * 异常项目适配器
 */
public class RvReportAbnormalItemAdapter extends RecyclerView.Adapter<RvReportAbnormalItemAdapter.ViewHolder> {
    /**
     * Kept by reference as passed in, so changes to this list appear only after the adapter is
     * notified.
     */
    private List<BeanHeartHealth.MapsBean.OutHealthsBean> items;
    private Context context;
    /**
     * Optional and null until set; while it is null, clicks on a row do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public RvReportAbnormalItemAdapter(Context context, List<BeanHeartHealth.MapsBean.OutHealthsBean> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rv_report_abnormal_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        viewHolder.tvReportAbnormalItemTitle.setText(items.get(i).getName());
        // Status picks the value color, with 0, 1 and 2 mapped to three color resources; statuses
        // other than these set no color here.
        switch (items.get(i).getStatus()) {
            case 0:
                viewHolder.tvReportAbnormalItemValue.setTextColor(context.getResources().getColor(R.color.color_8c919b));
                break;
            case 1:
                viewHolder.tvReportAbnormalItemValue.setTextColor(context.getResources().getColor(R.color.color_FEAF01));
                break;
            case 2:
                viewHolder.tvReportAbnormalItemValue.setTextColor(context.getResources().getColor(R.color.color_E51212));
                break;
        }
        // The number is joined to the next string by concatenation, so a number of 3 shows as "3"
        // with that text right after it.
        viewHolder.tvReportAbnormalItemValue.setText(items.get(i).getNumber() + context.getString(R.string.next));

        // A new listener is set on every bind and replaces the one from any earlier bind of this
        // holder; it reports the position i as it was at bind time.
        viewHolder.llReportAbnormalItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(viewHolder, i);
                }
            }
        });
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_report_abnormal_item_title)
        TextView tvReportAbnormalItemTitle;
        @BindView(R.id.tv_report_abnormal_item_value)
        TextView tvReportAbnormalItemValue;
        @BindView(R.id.ll_report_abnormal_item)
        LinearLayout llReportAbnormalItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView; any missing id fails here, when the
            // row is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
