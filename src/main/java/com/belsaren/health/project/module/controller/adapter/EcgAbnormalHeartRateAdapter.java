/*
 * Shows one row per abnormal heart-rate entry, with its name and count, styled by its status.
 * onBindViewHolder chooses the text colour, range label and row background from getAbnStatus, with
 * one look each for the values 2, 1 and 0. A tap on a row goes to the OnItemClickListener with the
 * row view and its position.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;

import java.util.ArrayList;
import java.util.List;

public class EcgAbnormalHeartRateAdapter extends RecyclerView.Adapter<EcgAbnormalHeartRateAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, which must not be null since getItemCount and binding
     * read it directly.
     */
    private List<BeanGetRealAbnormal.AbnormalDayListBean> list = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public EcgAbnormalHeartRateAdapter(Context mContext,List<BeanGetRealAbnormal.AbnormalDayListBean> list) {

         this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is not looked at.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ecg_abnormal_heart_rate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemElectAbnormalHeartRateName.setText(list.get(position).getAbnormalName());
        holder.itemElectAbnormalHeartRateCount.setText(String.valueOf(list.get(position).getAbnormalNumber()));
        // Each of 2, 1 and 0 sets all three text colours, the range label and the background; any
        // other value sets none, so a holder last bound with status 2 and rebound with status 3
        // keeps the status 2 look.
        switch (list.get(position).getAbnStatus()){
            case 2:
                holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.color_F83110));
                holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.color_F83110));
                holder.itemElectAbnormalHeartRateScope.setTextColor(mContext.getResources().getColor(R.color.color_F83110));
                holder.itemElectAbnormalHeartRateScope.setText("严重范围");
                holder.itemElectAbnormalHeartRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_f83110_ffe7e4_6));
                break;
            case 1:
                holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.color_FFB428));
                holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.color_FFB428));
                holder.itemElectAbnormalHeartRateScope.setTextColor(mContext.getResources().getColor(R.color.color_FFB428));
                holder.itemElectAbnormalHeartRateScope.setText("预警范围");
                holder.itemElectAbnormalHeartRate.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_ffb428_fff4e1_6));
                break;
            case 0:
                holder.itemElectAbnormalHeartRateName.setTextColor(mContext.getResources().getColor(R.color.color_1fc675));
                holder.itemElectAbnormalHeartRateCount.setTextColor(mContext.getResources().getColor(R.color.color_1fc675));
                holder.itemElectAbnormalHeartRateScope.setTextColor(mContext.getResources().getColor(R.color.color_1fc675));
                holder.itemElectAbnormalHeartRateScope.setText("正常范围");
                holder.itemElectAbnormalHeartRate.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_solid_1fc675_1a1fc675_6));
                break;
        }
        // A new listener is set on each bind and reports the tapped row view with the position
        // captured at that bind.
        holder.itemElectAbnormalHeartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnClickItemListener(view,position);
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
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_elect_abnormal_heart_rate_count)
        TextView itemElectAbnormalHeartRateCount;
        @BindView(R.id.item_elect_abnormal_heart_rate_name)
        TextView itemElectAbnormalHeartRateName;
        @BindView(R.id.item_elect_abnormal_heart_rate_scope)
        TextView itemElectAbnormalHeartRateScope;
        @BindView(R.id.item_elect_abnormal_heart_rate)
        LinearLayout itemElectAbnormalHeartRate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
