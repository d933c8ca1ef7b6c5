/*
 * Shows a list of device-number strings, one item_equipment text row each, and forwards row taps
 * to an optional listener. The list is read on every bind and count, so the owner refills it and
 * then notifies the adapter. The listener can be set at any time, because it is read only when a
 * tap happens.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;

import java.util.List;

/**
 * The collection modules found nearby, one row per device number. A tap hands the device number
 * and its position to the listener.
 */
public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * Optional. While it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    /**
     * The list is kept by reference: after refilling it, notifyDataSetChanged shows the new rows.
     */
    public EquipmentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_equipment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured when the row is bound, so a tap reports the text shown then, not a later change
        // to the list.
        final String deviceNo = list.get(position);
        holder.tvItemEquipment.setText(deviceNo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the device-number String as the Object argument, together with the
                    // bind-time position.
                    listener.OnClickItemListener(deviceNo, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so refilling the list and notifying the adapter is enough to
        // change the row count.
        return list.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * o is the row's device-number String, as passed from onBindViewHolder.
         */
        void OnClickItemListener(Object o, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemEquipment;

        public ViewHolder(View view) {
            super(view);
            tvItemEquipment = view.findViewById(R.id.tv_item_equipment);
        }
    }
}
