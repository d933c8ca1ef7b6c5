/*
 * Shows a list of abnormal ECG records, one row each, with a small waveform, the start date and
 * start time, and a nested list of tags built by AbnormalSignAdapter. Each bind copies one
 * RowsBean into the row's views, which ButterKnife has already bound, and creates fresh click
 * listeners that report the row position to one of two callbacks. The alter flag set at
 * construction decides whether the tag area opens the sign callback with a visible icon, or falls
 * back to the abnormal callback with the icon hidden. Taps on the nested tag list are passed on as
 * clicks on the tag area.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getAbnomalList.BeanGetAbnomalList;
import com.belsaren.health.project.tool.control.lineChart.SimpleAbnormalHistoryElectView;
import com.belsaren.health.project.tool.control.recyclerView.AutoLineFeedLayoutManager;

import java.util.List;

public class AbnormalEcgExceptionAdapter extends RecyclerView.Adapter<AbnormalEcgExceptionAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes show up after a
     * notify call.
     */
    private List<BeanGetAbnomalList.RowsBean> list;
    private Context mContext;
    private OnItemClickListener onItemAbnormalClickListener;

    private OnItemClickListener onItemSignClickListener;
    String abnormalName = "";
    /**
     * When true, the tag area is editable (sign callback plus icon); when false it behaves like
     * the rest of the row.
     */
    private boolean alter = true;

    public AbnormalEcgExceptionAdapter(Context context, List<BeanGetAbnomalList.RowsBean> beans, boolean alter) {
        list = beans;
        mContext = context;
        this.alter = alter;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sahev_abnormal_ecg_exception)
        SimpleAbnormalHistoryElectView sahevAbnormalEcgException;
        @BindView(R.id.tv_abnormal_ecg_exception_name)
        TextView tvAbnormalEcgExceptionName;
        @BindView(R.id.draw_abnormal_ecg_exception)
        LinearLayout drawAbnormalEcgException;
        @BindView(R.id.tv_abnormal_ecg_exception_num)
        TextView tvAbnormalEcgExceptionNum;
        @BindView(R.id.rl_abnormal_ecg_sign)
        RecyclerView rlAbnormalEcgSign;
        @BindView(R.id.sign_abnormal_ecg_exception)
        RelativeLayout signAbnormalEcgException;
        @BindView(R.id.iv_sign_abnormal_ecg_exception)
        ImageView ivSignAbnormalEcgException;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_abnormal_ecg_exception, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanGetAbnomalList.RowsBean rowsBean = list.get(position);

        holder.sahevAbnormalEcgException.setAbnStartNumber(rowsBean.getAbnStartNumber());
        holder.sahevAbnormalEcgException.setAbnStopNumber(rowsBean.getAbnStopNumber());
        holder.sahevAbnormalEcgException.setDataList(rowsBean.getAbnDrawValue());

        // startTime must contain a space: "day hh:mm:ss" gives "day" as the name and "hh:mm" as
        // the number text, the first five characters of the time part. With no space split[1]
        // throws, and a time part shorter than five characters makes substring throw.
        String[] split = rowsBean.getStartTime().split(" ");
        holder.tvAbnormalEcgExceptionName.setText(split[0]);
        holder.tvAbnormalEcgExceptionNum.setText(split[1].substring(0, 5));

        // position is captured at bind time, so the callback receives the index this row had when
        // it was last bound.
        holder.drawAbnormalEcgException.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAbnormalClickListener != null)
                    onItemAbnormalClickListener.OnClickItemListener(v, position);
            }
        });

        // A new tag adapter and layout manager are built on each bind, so a recycled row never
        // shows the tags of its previous record.
        AbnormalSignAdapter abnormalSignAdapter = new AbnormalSignAdapter(mContext, rowsBean.getAbnTag());
        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        holder.rlAbnormalEcgSign.setLayoutManager(autoLineFeedLayoutManager);
        holder.rlAbnormalEcgSign.setAdapter(abnormalSignAdapter);

        holder.rlAbnormalEcgSign.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the tag list acts as a tap on the sign row
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.signAbnormalEcgException.performClick();
                }
                // Returning false lets the nested RecyclerView still handle the touch itself after
                // the extra click.
                return false;
            }
        });

        // Both branches set a listener on the tag area, so a recycled row never keeps the callback
        // chosen for another mode.
        if (alter) {
            holder.ivSignAbnormalEcgException.setVisibility(View.VISIBLE);
            holder.signAbnormalEcgException.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSignClickListener != null)
                        onItemSignClickListener.OnClickItemListener(v, position);
                }
            });
        } else {
            holder.ivSignAbnormalEcgException.setVisibility(View.GONE);
            holder.signAbnormalEcgException.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemAbnormalClickListener != null)
                        onItemAbnormalClickListener.OnClickItemListener(v, position);
                }
            });
        }
    }

    public OnItemClickListener getOnItemAbnormalClickListener() {
        return onItemAbnormalClickListener;
    }

    public void setOnItemAbnormalClickListener(OnItemClickListener onItemAbnormalClickListener) {
        this.onItemAbnormalClickListener = onItemAbnormalClickListener;
    }

    public OnItemClickListener getOnItemSignClickListener() {
        return onItemSignClickListener;
    }

    public void setOnItemSignClickListener(OnItemClickListener onItemSignClickListener) {
        this.onItemSignClickListener = onItemSignClickListener;
    }

    /**
     * Stores the name only; onBindViewHolder does not read it.
     */
    public void setAbnormalName(String abnormalName) {
        this.abnormalName = abnormalName;
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so an empty list shows no rows.
        return list.size();
    }
}
