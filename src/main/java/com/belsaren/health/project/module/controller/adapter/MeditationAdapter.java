/*
 * Shows meditation records in a RecyclerView, one row per record with date, time, fatigue, stress
 * and average heart rate. The constructor loads the fatigue and stress lookup tables once from
 * CompareConstant. onBindViewHolder formats each record and passes the fatigue and stress scores
 * to setFatigued and setStress, which use those tables to pick a tip text and its color. A zero
 * score or rate is shown as the SyConfig.getNull() placeholder. ButterKnife binds the holder's
 * views in the holder's constructor.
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
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getMeditationList.BeanGetMeditationList;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import java.util.List;

public class MeditationAdapter extends RecyclerView.Adapter<MeditationAdapter.MeditationAdapterHolder> {
    private Context context;
    /**
     * The backing list is held by reference and read on each bind and by getItemCount, so the
     * caller must notify the adapter after changing it before the rows reflect the change.
     */
    private List<BeanGetMeditationList.RowsBean> meditations;
    /**
     * Lookup table for fatigue scores: getSection returns an index into it, and element [1] of the
     * selected array is the tip text shown; it is built once in the constructor and read on every
     * bind.
     */
    List<String[]> physicalFatigue;
    /**
     * Same shape as physicalFatigue, but used for stress scores.
     */
    List<String[]> mentalStress;
    private OnItemClickListener onItemClickListener;


    public MeditationAdapter(Context context, List<BeanGetMeditationList.RowsBean> meditations) {
        this.context = context;
        this.meditations = meditations;
        physicalFatigue = CompareConstant.getInstance().getPhysicalFatigue(context);
        mentalStress = CompareConstant.getInstance().getMentalStress(context);
    }

    @Override
    public MeditationAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meditation, parent, false);
        return new MeditationAdapterHolder(view);
    }


    @Override
    public void onBindViewHolder(final MeditationAdapterHolder holder, final int position) {
        BeanGetMeditationList.RowsBean meditation = meditations.get(position);
        // dateTime is parsed against the 14-digit year, month, day, hour, minute, second pattern;
        // the one Date feeds both the date label and the time label.
        Date date = DateUtil.getDateByFormat(meditation.getDateTime(), "yyyyMMddHHmmss");
        holder.tvMeditationTimeDate.setText(DateUtil.getDateFormat(date));
        holder.tvMeditationTime.setText(DateUtil.getTimeFormat(date));
        setFatigued(meditation.getFatigue(), holder);
        setStress(meditation.getStress(), holder);
        // A zero rate counts as no reading, so the placeholder text is shown instead of 0.
        if (meditation.getRateAvg() == 0) {
            holder.tvMeditationHr.setText(SyConfig.getNull());
        } else {
            holder.tvMeditationHr.setText(String.valueOf(meditation.getRateAvg()));
        }
    }

    /**
     * Fills the fatigue value and its tip. For fatigue 0 the tip is hidden; otherwise it is made
     * visible again, which matters because a recycled holder may have hidden it for an earlier
     * row.
     */
    private void setFatigued(int fatigue, MeditationAdapterHolder holder) {
        if (fatigue == 0) {
            holder.tvMeditationFatigued.setText(SyConfig.getNull());
            holder.tvMeditationFatiguedTips.setVisibility(View.GONE);
        } else {
            holder.tvMeditationFatigued.setText(String.valueOf(fatigue));
            holder.tvMeditationFatiguedTips.setVisibility(View.VISIBLE);
            // The section index chooses both the tip color in the switch and the row of
            // physicalFatigue whose text is shown; sections 0 to 3 each select one color resource.
            int section = CompareConstant.getInstance().getSection(fatigue, physicalFatigue);
            switch (section) {
                case 1:
                    holder.tvMeditationFatiguedTips.setTextColor(context.getResources().getColor(R.color.color_f9dc76));
                    break;
                case 0:
                    holder.tvMeditationFatiguedTips.setTextColor(context.getResources().getColor(R.color.theme_color_g));
                    break;
                case 2:
                    holder.tvMeditationFatiguedTips.setTextColor(context.getResources().getColor(R.color.color_f69c00));
                    break;
                case 3:
                    holder.tvMeditationFatiguedTips.setTextColor(context.getResources().getColor(R.color.color_ff6547));
                    break;
            }
            // Element [1] of the matched table row is the tip text; for example, section 2 shows
            // physicalFatigue.get(2)[1].
            holder.tvMeditationFatiguedTips.setText(physicalFatigue.get(section)[1]);
        }
    }
    /**
     * Works like setFatigued, but for the stress score: it uses the mentalStress table and the
     * same section-to-color mapping.
     */
    private void setStress(int stress, MeditationAdapterHolder holder) {
        if (stress == 0) {
            holder.tvMeditationStress.setText(SyConfig.getNull());
            holder.tvMeditationStressTips.setVisibility(View.GONE);
        } else {
            holder.tvMeditationStress.setText(String.valueOf(stress));
            holder.tvMeditationStressTips.setVisibility(View.VISIBLE);
            int section = CompareConstant.getInstance().getSection(stress, mentalStress);
            switch (section) {
                case 1:
                    holder.tvMeditationStressTips.setTextColor(context.getResources().getColor(R.color.color_f9dc76));
                    break;
                case 0:
                    holder.tvMeditationStressTips.setTextColor(context.getResources().getColor(R.color.theme_color_g));
                    break;
                case 2:
                    holder.tvMeditationStressTips.setTextColor(context.getResources().getColor(R.color.color_f69c00));
                    break;
                case 3:
                    holder.tvMeditationStressTips.setTextColor(context.getResources().getColor(R.color.color_ff6547));
                    break;
            }
            holder.tvMeditationStressTips.setText(mentalStress.get(section)[1]);
        }
    }


    @Override
    public int getItemCount() {
        return meditations.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MeditationAdapterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_meditation_time_date)
        TextView tvMeditationTimeDate;
        @BindView(R.id.tv_meditation_time)
        TextView tvMeditationTime;
        @BindView(R.id.tv_meditation_fatigued)
        TextView tvMeditationFatigued;
        @BindView(R.id.tv_meditation_fatigued_tips)
        TextView tvMeditationFatiguedTips;
        @BindView(R.id.tv_meditation_stress)
        TextView tvMeditationStress;
        @BindView(R.id.tv_meditation_stress_tips)
        TextView tvMeditationStressTips;
        @BindView(R.id.tv_meditation_hr)
        TextView tvMeditationHr;
        @BindView(R.id.item_meditation)
        UMExpandLayout itemMeditation;

        public MeditationAdapterHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets every field before onBindViewHolder first reads it.
            ButterKnife.bind(this, itemView);
        }


    }
}
