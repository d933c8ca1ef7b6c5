/*
 * Renders a list of BeanImgText entries as item_vip_benefit rows, each with an icon from the
 * entry's img resource and text from its name. It has no click handling. It keeps the given list
 * by reference, so changes to that list show once the owner notifies the adapter.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanImgText;

import java.util.List;

/**
 * The benefits of the membership on the start-VIP screen: one icon and name per entry.
 */
public class VipBenefitAdapter extends RecyclerView.Adapter<VipBenefitAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference and never copied.
     */
    private List<BeanImgText> list;

    public VipBenefitAdapter(Context context, List<BeanImgText> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_benefit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BeanImgText bean = list.get(position);
        // img must be a drawable resource id here. ContextCompat resolves it against the current
        // context, and an id that is not a drawable fails when the row is bound.
        holder.ivItemVipBenefit.setImageDrawable(ContextCompat.getDrawable(context, bean.getImg()));
        // Only img and name are read. imgNo of BeanImgText plays no part in this list.
        holder.tvItemVipBenefit.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItemVipBenefit;
        TextView tvItemVipBenefit;

        public ViewHolder(View view) {
            super(view);
            ivItemVipBenefit = view.findViewById(R.id.iv_item_vip_benefit);
            tvItemVipBenefit = view.findViewById(R.id.tv_item_vip_benefit);
        }
    }
}
