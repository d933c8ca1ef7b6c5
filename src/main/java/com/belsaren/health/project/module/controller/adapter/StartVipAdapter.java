/*
 * Lists goods as selectable cards, one per bean, and keeps the selected card's position in type.
 * Each bind shows the name and a price formatted by CompareConstant.getInteger. It highlights the
 * card whose position equals type, shows the left view only on the first card, and shows the right
 * view only on the last. A click reports the view and its position to the listener, then redraws
 * every card so the highlight follows type.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.module.business.item.goodsList.BeanGoodsList;

import java.util.List;

public class StartVipAdapter extends RecyclerView.Adapter<StartVipAdapter.ViewHolder> {
    private Context mContext;
    private List<BeanGoodsList.CommerceGoodsBean> list;
    private StartVipAdapter.OnItemClickListener onItemClickListener;
    /**
     * Holds a list position, not a goods id. It starts at 0, so the first card is highlighted
     * until setType is called, and a value outside the list highlights no card.
     */
    private int type;

    public StartVipAdapter(Context mContext, List<BeanGoodsList.CommerceGoodsBean> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_start_vip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BeanGoodsList.CommerceGoodsBean commerceGoodsBean = list.get(position);
        holder.tvItemName.setText(commerceGoodsBean.getGoodsName());
        // The price font is loaded from assets on every bind; createFromAsset throws if the file
        // is not at that asset path.
        holder.tvItemValue.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/dinpro_medium.ttf"));
        holder.tvItemValue.setText(CompareConstant.getInteger(commerceGoodsBean.getPrice()));
        // Both branches set the background and the mark visibility, so a recycled holder never
        // keeps the highlight of the card it showed before.
        if (type == position) {
            holder.item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_dbc799_fefbf3_12));
            holder.ivItemPitch.setVisibility(View.VISIBLE);
        } else {
            holder.item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_eeeeee_ffffff_12));
            holder.ivItemPitch.setVisibility(View.GONE);
        }

        if (position == 0) {
            holder.left.setVisibility(View.VISIBLE);
        }else {
            holder.left.setVisibility(View.GONE);
        }

        // With only one goods item, position 0 is also the last, so that card shows both the left
        // and right views.
        if (position == list.size() - 1) {
            holder.right.setVisibility(View.VISIBLE);
        }else {
            holder.right.setVisibility(View.GONE);
        }
        // The handler never changes type itself. The highlight moves only if the listener calls
        // setType before notifyDataSetChanged rebinds the cards, and that full rebind also
        // refreshes the position captured for every holder.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(v, position);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(StartVipAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.tv_item_value)
        TextView tvItemValue;
        @BindView(R.id.iv_item_pitch)
        ImageView ivItemPitch;
        @BindView(R.id.item)
        RelativeLayout item;
        @BindView(R.id.left)
        View left;
        @BindView(R.id.right)
        View right;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnClickItemListener(Object o, int position);
    }
}
