/*
 * Lists string choices as item_type_filter rows. The row at curPos is coloured theme_color and
 * every other row color_222222. A tap reports only its position to the optional listener, and the
 * caller maps that position back to a choice. curPos is set only in the constructor and has no
 * setter, so moving the highlight needs a new adapter.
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
 * The choices of the bottom list picker; the current choice (curPos) is highlighted. A tap
 * reports the row's position.
 */
public class TypeFilterAdapter extends RecyclerView.Adapter<TypeFilterAdapter.ViewHolder> {
    private Context context;
    private List<String> types;
    /**
     * Index of the highlighted choice. A value outside 0 to size-1, such as -1, highlights no row.
     */
    private int curPos;
    private OnItemClickListener onItemClickListener;

    public TypeFilterAdapter(Context context, List<String> types, int curPos) {
        this.context = context;
        this.types = types;
        this.curPos = curPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvItemTypeFilter.setText(types.get(position));
        // The colour is set on every bind, in both branches, because a recycled row would
        // otherwise keep the colour of an earlier position. For example, curPos 2 with three types
        // colours only the third row theme_color.
        holder.tvItemTypeFilter.setTextColor(context.getResources().getColor(
                position == curPos ? R.color.theme_color : R.color.color_222222));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position only. The tap does not move the highlight.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the number of rows follows the passed list.
        return types.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * pos is the bind-time position of the tapped row.
         */
        void onItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemTypeFilter;

        public ViewHolder(View view) {
            super(view);
            tvItemTypeFilter = view.findViewById(R.id.tv_item_type_filter);
        }
    }
}
