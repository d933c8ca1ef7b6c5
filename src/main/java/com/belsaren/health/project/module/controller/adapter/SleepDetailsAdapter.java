/*
 * Lists rows built from Bean objects, each holding an icon resource id, a signed minute count and
 * a type. onBindViewHolder takes the row label from getText, which picks a string from the type
 * and the sign of the minutes. It shows the size of the value as hours and minutes, and hides the
 * duration views entirely when the value is zero. The Bean list is kept by reference and only
 * read.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;

import java.util.List;

/**
 * describe: 睡眠模块适配器
 */
public class SleepDetailsAdapter extends RecyclerView.Adapter<SleepDetailsAdapter.MineAddModuleAdapterHolder> {

    private Context context;
    private List<Bean> beans;

    public SleepDetailsAdapter(Context context, List<Bean> list) {
        this.context = context;
        beans = list;
    }

    @NonNull
    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sleep_details, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAddModuleAdapterHolder holder, int position) {
        // getText runs before the zero check, so every row gets a label.
        Bean bean = beans.get(position);
        holder.tvSleepDetailsName.setText(getText(bean));
        // Zero minutes hides all four duration views, leaving only the icon and the label that
        // getText chose for zero.
        if (bean.getMinute() == 0) {
            holder.tvSleepDetailsHourValue.setVisibility(View.GONE);
            holder.tvSleepDetailsHour.setVisibility(View.GONE);
            holder.tvSleepDetailsMinuteValue.setVisibility(View.GONE);
            holder.tvSleepDetailsMinute.setVisibility(View.GONE);
        } else {
            // Only the magnitude is displayed, because the sign has already chosen the label. For
            // example, -75 becomes 75, which gives 75 / 60 = 1 hour and 75 % 60 = 15 minutes.
            int minute = bean.getMinute();
            if (minute < 0) {
                minute = -minute;
            }
            int min = minute % 60;
            holder.tvSleepDetailsMinuteValue.setText(" " + String.valueOf(min) + " ");
            // The minute pair is shown even when the remainder is 0, so 120 reads as 2 hours and 0
            // minutes.
            holder.tvSleepDetailsMinuteValue.setVisibility(View.VISIBLE);
            holder.tvSleepDetailsMinute.setVisibility(View.VISIBLE);

            int hour = minute / 60;
            // Under an hour only minutes show. The hour views are hidden explicitly because a
            // recycled holder may still show them from an earlier row.
            if (hour > 0) {
                holder.tvSleepDetailsHourValue.setText(" " + String.valueOf(hour) + " ");
                holder.tvSleepDetailsHourValue.setVisibility(View.VISIBLE);
                holder.tvSleepDetailsHour.setVisibility(View.VISIBLE);
            } else {
                holder.tvSleepDetailsHourValue.setVisibility(View.GONE);
                holder.tvSleepDetailsHour.setVisibility(View.GONE);
            }
        }
        // img must be a valid drawable resource id, because it goes straight to
        // ContextCompat.getDrawable.
        holder.ivSleepDetails.setImageDrawable(ContextCompat.getDrawable(context, bean.getImg()));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * The fields are package-visible so the generated ViewBinding class can set them when
     * ButterKnife.bind runs.
     */
    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sleep_details)
        ImageView ivSleepDetails;
        @BindView(R.id.tv_sleep_details_name)
        TextView tvSleepDetailsName;
        @BindView(R.id.tv_sleep_details_hour_value)
        TextView tvSleepDetailsHourValue;
        @BindView(R.id.tv_sleep_details_hour)
        TextView tvSleepDetailsHour;
        @BindView(R.id.tv_sleep_details_minute_value)
        TextView tvSleepDetailsMinuteValue;
        @BindView(R.id.tv_sleep_details_minute)
        TextView tvSleepDetailsMinute;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Chooses one of three strings for each type by the sign of minute: positive, zero or
     * negative. Types 0 to 3 are handled, and any other type yields an empty label.
     */
    private String getText(Bean bean) {
        String s = "";
        switch (bean.getType()) {
            case 0: {
                if (bean.getMinute() > 0) {
                    s = context.getString(R.string.more_fall_asleep);
                } else if (bean.getMinute() == 0) {
                    s = context.getString(R.string.fall_asleep_deuce);
                } else {
                    s = context.getString(R.string.few_fall_asleep);
                }
                break;
            }
            case 1: {
                if (bean.getMinute() > 0) {
                    s = context.getString(R.string.more_get_up);
                } else if (bean.getMinute() == 0) {
                    s = context.getString(R.string.get_up_deuce);
                } else {
                    s = context.getString(R.string.few_get_up);
                }
                break;
            }
            case 2: {
                if (bean.getMinute() > 0) {
                    s = context.getString(R.string.more_sleep);
                } else if (bean.getMinute() == 0) {
                    s = context.getString(R.string.sleep_deuce);
                } else {
                    s = context.getString(R.string.few_sleep);
                }
                break;
            }
            case 3: {
                if (bean.getMinute() > 0) {
                    s = context.getString(R.string.more_deep_sleep);
                } else if (bean.getMinute() == 0) {
                    s = context.getString(R.string.deep_sleep_deuce);
                } else {
                    s = context.getString(R.string.few_deep_sleep);
                }
                break;
            }
        }
        return s;
    }

    /**
     * Plain data for one row. Both the sign and the size of minute affect the display, and a new
     * Bean defaults to 0 minutes of type 0.
     */
    public static class Bean {
        //图标
        private int img;
        //时长，分钟
        private int minute = 0;
        //类型 0 入睡 1 起床 2 睡眠 3 深睡
        private int type=0;

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnClickItemListener(Object o, int pontion);
    }
}
