/*
 * Shows heart-rate day-list entries in a RecyclerView, with one row per entry: a min-max range, a
 * formatted time and a divider. onCreateViewHolder inflates the row layout, and the ViewHolder
 * fills its fields through ButterKnife. onBindViewHolder fills those fields from the list and
 * routes clicks on the row container to an optional listener. The constructor keeps the caller's
 * list reference rather than a copy, so that list supplies every count and item.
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
import com.belsaren.health.project.module.business.item.hrateDayList.BeanHrateDayList;
import com.belsaren.health.tool.date.DateUtil;

import java.util.List;

public class HeartRateDetaiksAdapter extends RecyclerView.Adapter<HeartRateDetaiksAdapter.ViewHolder> {
    /**
     * Read for both getItemCount and the last-row check, so it must be non-null for the adapter to
     * work.
     */
    private List<BeanHrateDayList.HrateDayListsBean> list;
    private Context mContext;
    String abnormalName = "";

    // 声明自定义的监听器
    private OnItemClickListener onItemClickListener;

    public HeartRateDetaiksAdapter(Context context, List<BeanHrateDayList.HrateDayListsBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_heart_rate_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanHrateDayList.HrateDayListsBean item = list.get(position);
        // The range text joins the two values with a dash; a minimum of 60 and a maximum of 95
        // give "60-95".
        holder.tvItemHeartRateDetailsValue.setText(item.getRateMin() + "-" + item.getRateMax());
        String stringTime;
        try {
            // The raw date-time string is parsed and then reformatted. Any exception from either
            // step falls back to showing the raw string unchanged.
            stringTime = DateUtil.getStringDate(DateUtil.getDateByDateTimeFormat(item.getDateTime()), true);
        } catch (Exception e) {
            stringTime = item.getDateTime();
        }
        // The divider is hidden only on the final row. It must be set back to visible on every
        // other row because a recycled holder keeps the visibility from its previous position.
        if (position == list.size() - 1) {
            holder.itemHeartRateDetailsLine.setVisibility(View.GONE);
        } else {
            holder.itemHeartRateDetailsLine.setVisibility(View.VISIBLE);
        }
        holder.tvItemHeartRateDetailsTime.setText(stringTime);
        // Each bind sets a new listener that replaces the previous one. The position it reports is
        // the one captured when this bind ran.
        holder.itemHeartRateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, so rows bound before
                // setOnItemClickListener still report clicks once a listener is set.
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
        @BindView(R.id.tv_item_heart_rate_details_value)
        TextView tvItemHeartRateDetailsValue;
        @BindView(R.id.tv_item_heart_rate_details_time)
        TextView tvItemHeartRateDetailsTime;
        @BindView(R.id.item_heart_rate_details)
        LinearLayout itemHeartRateDetails;
        @BindView(R.id.item_heart_rate_details_line)
        View itemHeartRateDetailsLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
