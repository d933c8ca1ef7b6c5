/*
 * Lists help entries in a RecyclerView. Each row shows an id text, a description, an image taken
 * from a drawable resource id, and an optional incident text. An entry whose incident text is null
 * hides the whole incident container. Otherwise the text is shown, and tapping it calls the
 * listener with the holder and position. Every row but the last also shows a divider.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanHelpBluetoothAbnormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障帮助
 */
public class HelpBluetoothAbnormalAdapter extends RecyclerView.Adapter<HelpBluetoothAbnormalAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The empty ArrayList is overwritten by the constructor argument, so the list in use is always
     * the caller's.
     */
    private List<BeanHelpBluetoothAbnormal> list = new ArrayList<>();
    // 声明自定义的监听器
    private OnItemClickListener onItemClickListener;

    public HelpBluetoothAbnormalAdapter(Context context, List<BeanHelpBluetoothAbnormal> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_help_bluetooth_abnormal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvItemHelpBluetoothId.setText(list.get(position).getId());
        holder.tvItemHelpBluetoothText.setText(list.get(position).getText());
        // Only null hides the incident block; an empty string still shows the container, with no
        // text in it.
        if (list.get(position).getIncidentText() != null) {
            holder.tvItemHelpBluetoothIncidentText.setText(list.get(position).getIncidentText());
            holder.itemHelpBluetoothIncidentText.setVisibility(View.VISIBLE);
            // The click listener is set only in this branch. In the else branch the old listener
            // stays on the text view, but its container is gone, so it cannot be tapped.
            holder.tvItemHelpBluetoothIncidentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the holder rather than the clicked view, unlike the heart-rate
                        // adapters. The position is the one captured at this bind.
                        onItemClickListener.OnClickItemListener(holder, position);
                    }
                }
            });
        } else {
            // The container has to be hidden explicitly because a recycled holder may have shown
            // it for an earlier entry.
            holder.itemHelpBluetoothIncidentText.setVisibility(View.GONE);
        }
        // The divider is hidden only on the final row and set visible again elsewhere, so recycled
        // rows do not keep a stale state.
        if (position == list.size() - 1) {
            holder.itemHelpBluetoothLine.setVisibility(View.GONE);
        } else {
            holder.itemHelpBluetoothLine.setVisibility(View.VISIBLE);
        }
        // getImgId is used as a drawable resource id; an id that names no drawable makes
        // getDrawable throw Resources.NotFoundException.
        holder.ivItemHelpBluetoothImgId.setImageDrawable(ContextCompat.getDrawable(mContext, list.get(position).getImgId()));
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_help_bluetooth_id)
        TextView tvItemHelpBluetoothId;
        @BindView(R.id.iv_item_help_bluetooth_img_id)
        ImageView ivItemHelpBluetoothImgId;
        @BindView(R.id.tv_item_help_bluetooth_text)
        TextView tvItemHelpBluetoothText;
        @BindView(R.id.tv_item_help_bluetooth_incidentText)
        TextView tvItemHelpBluetoothIncidentText;
        @BindView(R.id.item_help_bluetooth_incidentText)
        LinearLayout itemHelpBluetoothIncidentText;
        @BindView(R.id.item_help_bluetooth_line)
        View itemHelpBluetoothLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
