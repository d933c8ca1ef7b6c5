/*
 * Shows name/value pairs as Bluetooth connection help rows, with the title above the content and a
 * spacer below every row except the last. The list is read at bind time and held by reference. Its
 * current size gives the row count and decides which row is last.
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
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;

import java.util.List;

public class BluetoothConnectHelpAdapter extends RecyclerView.Adapter<BluetoothConnectHelpAdapter.ViewHolder> {
    private Context mContext;
    // 选中的位置
    private int pitchOn = -1;
    private List<BeanPersonalData> list;
    private OnItemClickListener onItemClickListener;

    public BluetoothConnectHelpAdapter(Context context, List<BeanPersonalData> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bluetooth_connect_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The entry's name becomes the title and its value becomes the content.
        holder.tvItemBluetoothConnectHelpTitle.setText(list.get(position).getName());
        holder.tvItemBluetoothConnectHelpContext.setText(list.get(position).getValue());
        // With 3 entries, positions 0 and 1 show the spacer and position 2 hides it. Both branches
        // set visibility, so recycled holders are reset.
        if (position == (list.size() - 1)) {
            holder.tvItemBluetoothConnectHelpInterval.setVisibility(View.GONE);
        } else {
            holder.tvItemBluetoothConnectHelpInterval.setVisibility(View.VISIBLE);
        }
    }

    public int getPitchOn() {
        return pitchOn;
    }

    public void setPitchOn(int pitchOn) {
        this.pitchOn = pitchOn;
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_bluetooth_connect_help_title)
        TextView tvItemBluetoothConnectHelpTitle;
        @BindView(R.id.tv_item_bluetooth_connect_help_context)
        TextView tvItemBluetoothConnectHelpContext;
        /**
         * Declared as a plain View, which matches the untyped lookup in the binding class.
         */
        @BindView(R.id.tv_item_bluetooth_connect_help_interval)
        View tvItemBluetoothConnectHelpInterval;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
