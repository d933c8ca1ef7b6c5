/*
 * Shows a list of abnormal heart-rate categories, each row giving a name, a count and a severity
 * label whose colours and border follow the entry's status. RecyclerView calls onCreateViewHolder
 * to inflate a row, and the ButterKnife binding in ViewHolder fills the row's fields.
 * onBindViewHolder then writes the text, the status styling and a click handler for the given
 * position. The list passed to the constructor is used directly, so changes to it appear once the
 * adapter is notified. Clicks are forwarded with the row position to the listener from
 * setOnItemClickListener, and setNightMode switches the normal-status colours and rebinds every
 * row.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;

import java.util.ArrayList;
import java.util.List;

public class ElectAbnormalHeartRateAdapter extends RecyclerView.Adapter<ElectAbnormalHeartRateAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which it keeps without
     * copying.
     */
    private List<BeanGetRealAbnormal.AbnormalDayListBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Read only for rows with status 0: true gives a grey name and a dark count, while false gives
     * both the theme colour.
     */
    private boolean nightMode = true;

    public ElectAbnormalHeartRateAdapter(Context mContext, List<BeanGetRealAbnormal.AbnormalDayListBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewContent = LayoutInflater.from(mContext).inflate(R.layout.item_elect_abnormal_heart_rate, parent, false);
        return new ViewHolder(viewContent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemElectAbnormalHeartRateName.setText(list.get(position).getAbnormalName());
        holder.itemElectAbnormalHeartRateCount.setText(String.valueOf(list.get(position).getAbnormalNumber()));
        // A new listener is attached on every bind so a recycled row reports its current position.
        // The listener field is read only when the click happens, so a listener set after the rows
        // are shown still receives clicks, and a null listener drops them.
        holder.itemElectAbnormalHeartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(v, position);
                }
            }
        });
        // Statuses 0, 1 and 2 select the normal, warning and severe styling. Any other value
        // matches no case and leaves the row's colours, label and background as they were from its
        // previous bind.
        switch (list.get(position).getAbnStatus()) {
            case 0: //正常
                // For status 0, nightMode decides only the name and count colours; the label text,
                // the label colour and the green border are the same in both modes.
                if (nightMode) {
                    holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.color_8c919b));
                    holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.color_171717));
                } else {
                    holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.theme_color_g));
                    holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.theme_color_g));
                }
                holder.itemElectAbnormalHeartRateScope.setTextColor(mContext.getResources().getColor(R.color.theme_color_g));
                holder.itemElectAbnormalHeartRateScope.setText(mContext.getString(R.string.normal_range));
                holder.itemElectAbnormalHeartRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stock_1fc675_6));
                break;
            case 1: //预警
                // Warning and severe styling ignore nightMode: the name, count and label all take
                // one colour that matches the border drawable.
                holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.color_FFB428));
                holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.color_FFB428));
                holder.itemElectAbnormalHeartRateScope.setTextColor(mContext.getResources().getColor(R.color.color_FFB428));
                holder.itemElectAbnormalHeartRateScope.setText(mContext.getString(R.string.early_warning));
                holder.itemElectAbnormalHeartRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stock_ffb428_6));
                break;
            case 2: //严重
                holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.color_F83110));
                holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.color_F83110));
                holder.itemElectAbnormalHeartRateScope.setTextColor(mContext.getResources().getColor(R.color.color_F83110));
                holder.itemElectAbnormalHeartRateScope.setText(mContext.getString(R.string.severity));
                holder.itemElectAbnormalHeartRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stock_f83110_6));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_elect_abnormal_heart_rate_name)
        TextView itemElectAbnormalHeartRateName;
        @BindView(R.id.item_elect_abnormal_heart_rate_scope)
        TextView itemElectAbnormalHeartRateScope;
        @BindView(R.id.item_elect_abnormal_heart_rate_count)
        TextView itemElectAbnormalHeartRateCount;
        @BindView(R.id.item_elect_abnormal_heart_rate)
        LinearLayout itemElectAbnormalHeartRate;

        /**
         * The annotated fields are null until this bind completes, so it has to run before
         * onBindViewHolder uses the holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Colours are applied only in onBindViewHolder, so notifyDataSetChanged is needed to rebind
     * the visible rows; without it they would keep the old mode until recycled.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
