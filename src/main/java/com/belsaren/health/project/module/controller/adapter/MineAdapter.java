/*
 * Lists menu entries as icon-and-label rows in a RecyclerView. Each BeanImgText supplies a
 * drawable resource id and a name. onBindViewHolder sets these, attaches a click handler on the
 * row container that forwards the holder and position to the optional OnItemClickListener, and
 * hides the divider on the last row only. The holder looks up its views with findViewById.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanImgText;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.MineAddModuleAdapterHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<BeanImgText> beanImgTexts;


    public MineAdapter(Context context, List<BeanImgText> beanImgTexts) {
        this.context = context;
        this.beanImgTexts = beanImgTexts;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final MineAddModuleAdapterHolder holder, final int position) {
        BeanImgText beanImgText = beanImgTexts.get(position);
        // getImg() is used as a drawable resource id and resolved through ContextCompat against
        // the adapter's context.
        holder.itemIvMineTitle.setImageDrawable(ContextCompat.getDrawable(context, beanImgText.getImg()));
        holder.itemTvMineTitle.setText(beanImgText.getName());
        // A new listener is set on each bind and replaces the one left by a recycled holder; it
        // checks onItemClickListener at click time, so a listener set after binding still receives
        // clicks.
        holder.itemMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(holder, position);
                }
            }
        });
        // Only the last row hides its divider. Every other row sets it visible explicitly, because
        // a recycled holder may still carry GONE from when it was the last row. For example, with
        // 4 items position 3 hides the line and positions 0 to 2 show it.
        if (position == beanImgTexts.size()-1) {
            holder.mineLine.setVisibility(View.GONE);
        } else {
            holder.mineLine.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return beanImgTexts.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        ImageView itemIvMineTitle;
        TextView itemTvMineTitle;
        ImageView itemIvMinePointer;
        LinearLayout itemMine;
        View mineLine;

        /**
         * findViewById returns null for an id missing from item_mine, and each view must be of its
         * field's type.
         */
        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            itemIvMineTitle = itemView.findViewById(R.id.item_iv_mine_title);
            itemTvMineTitle = itemView.findViewById(R.id.item_tv_mine_title);
            itemIvMinePointer = itemView.findViewById(R.id.item_iv_mine_pointer);
            itemMine = itemView.findViewById(R.id.item_mine);
            mineLine = itemView.findViewById(R.id.mine_line);
        }
    }
}
