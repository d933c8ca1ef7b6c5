/*
 * Shows a row of month cells with at most one selected. Each entry in months is a month number as
 * text, and it picks a name from R.array.month_type at that number minus one. type holds the
 * selected position. Binding shows the circle and white text for that position and darker text for
 * every other cell. A click stores the position, rebinds all cells and then tells the listener. A
 * non-zero width set before holders are created fixes each new cell's width.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.imageView.CircleView;

import java.util.Arrays;
import java.util.List;

public class RecordBehaviorListCalendarAdapter extends RecyclerView.Adapter<RecordBehaviorListCalendarAdapter.ViewHolder> {
    private Context context;
    /**
     * -1 matches no position, so no cell starts selected.
     */
    private int type = -1;
    private List<String> months;
    private OnItemClickListener listener;
    /**
     * Read only in the ViewHolder constructor, so setWidth affects only holders created later, and
     * 0 keeps the width from the layout.
     */
    float width;

    public RecordBehaviorListCalendarAdapter(Context context, List<String> months) {
        this.context = context;
        this.months = months;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record_behavior_list_calendar, viewGroup, false);
        return new ViewHolder(view);
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }


    public int getType() {
        return type;
    }
    /**
     * Only stores the index, so the caller must notify the adapter for the highlight to move.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (type == position) {
            holder.cvItemRecordBehaviorListCalendar.setVisibility(View.VISIBLE);
            holder.tvItemRecordBehaviorListCalendar.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.cvItemRecordBehaviorListCalendar.setVisibility(View.GONE);
            holder.tvItemRecordBehaviorListCalendar.setTextColor(context.getResources().getColor(R.color.color_171717));
        }
        // A month value of "3" selects index 2, the third name in the array. A value outside one
        // to the array length, or one that is not a number, throws here.
        holder.tvItemRecordBehaviorListCalendar.setText(Arrays.asList(context.getResources().getStringArray(R.array.month_type)).get(Integer.valueOf(months.get(position)) - 1));
        holder.itemRecordBehaviorListCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every cell, which hides the circle on the
                // previously selected one.
                type = position;
                notifyDataSetChanged();
                if (RecordBehaviorListCalendarAdapter.this.listener != null) {
                    RecordBehaviorListCalendarAdapter.this.listener.OnClickItemListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_item_record_behavior_list_calendar)
        CircleView cvItemRecordBehaviorListCalendar;
        @BindView(R.id.tv_item_record_behavior_list_calendar)
        TextView tvItemRecordBehaviorListCalendar;
        @BindView(R.id.item_record_behavior_list_calendar)
        RelativeLayout itemRecordBehaviorListCalendar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ViewHolder is an inner class, so it reads the adapter's width. The layout params
            // exist because the row was inflated against its parent.
            if (width != 0) {
                itemView.getLayoutParams().width = (int) width;
            }
        }
    }

}
