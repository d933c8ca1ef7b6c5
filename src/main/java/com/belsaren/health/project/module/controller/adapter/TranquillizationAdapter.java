/*
 * Fills one report row per bean, showing when the reading was taken, a status label, and the
 * stress, physical and hr readings. The constructor records today's date parts in today.
 * onBindViewHolder compares each row's parsed time with today to choose a short or a full date
 * text, which LocaleUtils.getDateMonth then formats. Status codes 0 to 3 go through getStringType
 * for text and getColorType for colour. A reading of zero is treated as absent: it shows the
 * SyConfig.getNull placeholder and hides the matching label.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getPreciseReportList.BeanGetPreciseReportList;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TranquillizationAdapter extends RecyclerView.Adapter<TranquillizationAdapter.ViewHolder> {
    private Context mContext;
    private List<BeanGetPreciseReportList.RowsBean> list;
    private TranquillizationAdapter.OnItemClickListener onItemClickListener;

    public TranquillizationAdapter(Context mContext, List<BeanGetPreciseReportList.RowsBean> list) {
        this.list = list;
        this.mContext = mContext;
        // today is read only once, here, so each row is compared with the year current when the
        // adapter was built, not when the row is bound.
        today = DateUtil.getYearMonthAndDayFromDate(new Date());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tranquillization, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With no context there are no strings, drawables or colours to load, so the bind returns
        // and leaves the holder as it was.
        if (mContext == null) {
            return;
        }
        BeanGetPreciseReportList.RowsBean rowsBean = list.get(position);
        // The data time must match the twelve-digit yyyyMMddHHmm pattern. The same Date feeds both
        // the day text and the hour text.
        Date date = DateUtil.getDateByFormat(rowsBean.getDataTime(), "yyyyMMddHHmm");
        int[] rowDate = DateUtil.getYearMonthAndDayFromDate(date);
        String dataTime = "";
        // Only element 0, the year, is compared. In the same year the text is month-day, with
        // month element plus one and padded but the day unpadded, so month element 2 and day 5
        // give 03-5. Otherwise the year is prefixed and the day is padded too, giving year-03-05.
        if (today[0] == rowDate[0]) {
            dataTime = DateUtil.zeroize(rowDate[1] + 1, 10) + "-" + rowDate[2];
        } else {
            dataTime = rowDate[0] + "-" + DateUtil.zeroize(rowDate[1] + 1, 10) + "-" + DateUtil.zeroize(rowDate[2], 10);
        }
        // HOUR_OF_DAY is the 24-hour hour and is left unpadded, so an evening reading at five past
        // eight shows as 20:05.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTime(date);
        holder.tvItemTranquillizationTimeDay.setText(LocaleUtils.getDateMonth(dataTime));
        // The minute is padded to two digits, so five past eight shows as 8:05.
        holder.tvItemTranquillizationTimeHour.setText(myCalendar.get(Calendar.HOUR_OF_DAY) + ":" + DateUtil.zeroize(myCalendar.get(Calendar.MINUTE), 10));
        holder.tvItemTranquillizationType.setText(getStringType(rowsBean.getHrvStatus()));

        // hrvStatus outside 0 to 3 leaves the background untouched, so a recycled holder keeps the
        // colour from its previous row.
        switch (rowsBean.getHrvStatus()) {
            case 0:
                holder.tvItemTranquillizationType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_3f8fe1_4));
                break;
            case 1:
                holder.tvItemTranquillizationType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_0aab83_4));
                break;
            case 2:
                holder.tvItemTranquillizationType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_ff9f44_4));
                break;
            case 3:
                holder.tvItemTranquillizationType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solid_ec5e5e_4));
                break;
        }

      // INVISIBLE keeps the label's space in the layout. The label is hidden only when both mental
      // stress and physical fatigue are zero.
      if(rowsBean.getMentalStress() == 0&&rowsBean.getPhysicalFatigue() == 0){
          holder.tvItemTranquillizationType.setVisibility(View.INVISIBLE);
      }else {
          holder.tvItemTranquillizationType.setVisibility(View.VISIBLE);
      }

        // The number comes from mentalStress, while stressStatus picks the type text and its
        // colour through the same 0-to-3 codes.
        if (rowsBean.getMentalStress() != 0) {
            holder.tvItemTranquillizationStressType.setVisibility(View.VISIBLE);
            holder.tvItemTranquillizationStressType.setText(getStringType(rowsBean.getStressStatus()));
            holder.tvItemTranquillizationStressType.setTextColor(getColorType(rowsBean.getStressStatus()));
            holder.tvItemTranquillizationStressValue.setText(String.valueOf(rowsBean.getMentalStress()));
        } else {
            holder.tvItemTranquillizationStressType.setVisibility(View.INVISIBLE);
            holder.tvItemTranquillizationStressValue.setText(SyConfig.getNull());
        }

        // Same rule as stress: a zero fatigue reading shows the placeholder and hides its type,
        // otherwise fatigueStatus chooses the text and colour.
        if (rowsBean.getPhysicalFatigue() != 0) {
            holder.tvItemTranquillizationPhysicalType.setVisibility(View.VISIBLE);
            holder.tvItemTranquillizationPhysicalType.setText(getStringType(rowsBean.getFatigueStatus()));
            holder.tvItemTranquillizationPhysicalType.setTextColor(getColorType(rowsBean.getFatigueStatus()));
            holder.tvItemTranquillizationPhysicalValue.setText(String.valueOf(rowsBean.getPhysicalFatigue()));
        } else {
            holder.tvItemTranquillizationPhysicalValue.setText(SyConfig.getNull());
            holder.tvItemTranquillizationPhysicalType.setVisibility(View.INVISIBLE);
        }

        // A zero xlavg shows the placeholder; this reading has no label to hide.
        if (rowsBean.getXlavg() != 0) {
            holder.tvItemTranquillizationHrValue.setText(String.valueOf(rowsBean.getXlavg()));
        } else {
            holder.tvItemTranquillizationHrValue.setText(SyConfig.getNull());
        }

        // This click only forwards the view and the position captured at bind time and does not
        // redraw the list.
        holder.itemTranquillization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(v, position);
                }
            }
        });
    }

    /**
     * Maps a status code to label text, from excellent at 0 to high side at 3; any other code
     * returns the empty string. The hrv, stress and fatigue labels all use it.
     */
    public String getStringType(int type) {
        String typeText = "";
        switch (type) {
            case 0:
                typeText = mContext.getString(R.string.excellent);
                break;
            case 1:
                typeText = mContext.getString(R.string.normal);
                break;
            case 2:
                typeText = mContext.getString(R.string.medium);
                break;
            case 3:
                typeText = mContext.getString(R.string.high_side);
                break;
        }
        return typeText;
    }

    /**
     * Uses the same codes as getStringType, so each label's text and colour stay paired. Other
     * codes return 0, which as an ARGB colour is fully transparent.
     */
    public int getColorType(int type) {
        int color = 0;
        switch (type) {
            case 0:
                color = mContext.getResources().getColor(R.color.color_3f8fe1);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.color_0aab83);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.color_ff9f44);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.color_ec5e5e);
                break;
        }
        return color;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TranquillizationAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_tranquillization_time_hour)
        TextView tvItemTranquillizationTimeHour;
        @BindView(R.id.tv_item_tranquillization_time_day)
        TextView tvItemTranquillizationTimeDay;
        @BindView(R.id.tv_item_tranquillization_type)
        TextView tvItemTranquillizationType;
        @BindView(R.id.tv_item_tranquillization_stress_value)
        TextView tvItemTranquillizationStressValue;
        @BindView(R.id.tv_item_tranquillization_stress_type)
        TextView tvItemTranquillizationStressType;
        @BindView(R.id.tv_item_tranquillization_physical_value)
        TextView tvItemTranquillizationPhysicalValue;
        @BindView(R.id.tv_item_tranquillization_physical_type)
        TextView tvItemTranquillizationPhysicalType;
        @BindView(R.id.tv_item_tranquillization_hr_value)
        TextView tvItemTranquillizationHrValue;
        @BindView(R.id.item_tranquillization)
        LinearLayout itemTranquillization;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set once by the constructor; only element 0, the year, is compared in onBindViewHolder.
     */
    int[] today;

    public interface OnItemClickListener {
        void OnClickItemListener(Object o, int position);
    }
}
