/*
 * Shows per-minute heart-rate entries in a RecyclerView, with one row per entry: the average rate,
 * the time and a divider. Rows are inflated in onCreateViewHolder, and their fields are filled by
 * ButterKnife in the ViewHolder constructor. onBindViewHolder fills them from the list and sends
 * clicks on the row container to an optional listener. The list is the caller's own reference, not
 * a copy.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.hrateMinuteList.BeanHrateMinuteList;

import java.util.List;

public class HeartRateMinuteDetaiksAdapter extends RecyclerView.Adapter<HeartRateMinuteDetaiksAdapter.ViewHolder> {
    /**
     * Supplies both the row count and the last-row check, so it must not be null.
     */
    private List<BeanHrateMinuteList.HrMinuteListsBean> list;
    private Context mContext;
    String abnormalName = "";

    // 声明自定义的监听器
    private OnItemClickListener onItemClickListener;

    public HeartRateMinuteDetaiksAdapter(Context context, List<BeanHrateMinuteList.HrMinuteListsBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_heart_rate_minute_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanHrateMinuteList.HrMinuteListsBean item = list.get(position);
        // String.valueOf turns the average into text. If it is an int, passing it straight to
        // setText would select the string-resource-id overload.
        holder.tvItemHeartRateMinuteDetailsValue.setText(String.valueOf(item.getRateAvg()));
        // Unlike the day-list adapter, the time string is shown exactly as stored, with no
        // parsing.
        holder.tvItemHeartRateMinuteDetailsTime.setText(item.getDateTime());
        // Only the last row hides its divider. Other rows set it visible again because recycled
        // holders keep their old visibility.
        if (position == list.size() - 1) {
            holder.itemHeartRateMinuteDetailsLine.setVisibility(View.GONE);
        } else {
            holder.itemHeartRateMinuteDetailsLine.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and reports the position captured at that bind.
        holder.itemHeartRateMinuteDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so it can be set after rows are already
                // bound.
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(view, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setAbnormalName(String abnormalName) {
        this.abnormalName = abnormalName;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_heart_rate_minute_details_value)
        TextView tvItemHeartRateMinuteDetailsValue;
        @BindView(R.id.tv_item_heart_rate_minute_details_time)
        TextView tvItemHeartRateMinuteDetailsTime;
        @BindView(R.id.item_heart_rate_minute_details)
        LinearLayout itemHeartRateMinuteDetails;
        @BindView(R.id.item_heart_rate_minute_details_line)
        View itemHeartRateMinuteDetailsLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
