/*
 * Builds the rows of one group of exercise records, showing distance, recovery time, mental
 * stress, physical fatigue and minimum and maximum heart rate, each with a placeholder when the
 * value is missing. Each bind reads the record at the row position from the list given to the
 * constructor. CompareConstant places stress and fatigue scores into a section, and that section's
 * label and a color from getColor describe the score. Each click hands back the group index passed
 * in as keyPosition together with the row position, so one listener can serve several such lists.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import java.util.List;

public class ItemExerciseDateListAdapter extends RecyclerView.Adapter<ItemExerciseDateListAdapter.MineAddModuleAdapterHolder> {

    /**
     * These are the records of one group, read directly at bind time. Changes to the list need a
     * RecyclerView notify call on this adapter before they appear.
     */
    private List<BeanGetMotionList.MotionListsBean.MotionListRespBean> motionListRespBeanList;
    private Context context;
    /**
     * 所属分组的位置，点击时回传给监听器
     */
    private int keyPosition = 0;

    public ItemExerciseDateListAdapter(Context context, int keyPosition, List<BeanGetMotionList.MotionListsBean.MotionListRespBean> motionListRespBeanList) {
        this.context = context;
        this.keyPosition = keyPosition;
        this.motionListRespBeanList = motionListRespBeanList;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_exercise_date_list, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(MineAddModuleAdapterHolder holder, final int position) {
        BeanGetMotionList.MotionListsBean.MotionListRespBean healthModuleBean = motionListRespBeanList.get(position);
        holder.tvItemItemExerciseDateListKilometre.setText(healthModuleBean.getDistance());

        // A recovery time of "0" means none is stored yet. The end time, parsed as yyyy/MM/dd
        // HH:mm, is then compared with now in whole minutes. For example, an end seven minutes ago
        // gives 420000 ms / 60000 = 7, which is 10 or less and shows the calculating text. After
        // more than ten minutes, the placeholder from SyConfig.getNull() is shown instead.
        if (healthModuleBean.getRecoverTime().equals("0")) {
            Date endTime = DateUtil.getDateByFormat(healthModuleBean.getEndTime(), "yyyy/MM/dd HH:mm");
            Date nowTime = new Date();
            long time = nowTime.getTime() - endTime.getTime();
            time = time / 60000;
            if (time <= 10) {
                holder.tvItemItemExerciseDateListRecoverTime.setText(context.getString(R.string.calculating));
            } else {
                holder.tvItemItemExerciseDateListRecoverTime.setText(SyConfig.getNull());
            }
        } else {
            holder.tvItemItemExerciseDateListRecoverTime.setText(context.getString(R.string.exercise_recover_time) + " " + healthModuleBean.getRecoverTime());
        }

        // A stress of 0 counts as no reading, so the placeholder is shown and the description
        // hidden. This keeps a recycled row from showing the label of an earlier record.
        if (healthModuleBean.getStress() == 0) {
            holder.tvItemItemExerciseDateListMentalStress.setText(SyConfig.getNull());
            holder.tvItemItemExerciseDateListMentalStressDescribe.setVisibility(View.GONE);
        } else {
            holder.tvItemItemExerciseDateListMentalStress.setText(String.valueOf(healthModuleBean.getStress()));

            // The section index picks an entry of the mental stress table. Element 1 of that entry
            // is the label, and the same index chooses the text color.
            List<String[]> list = CompareConstant.getInstance().getMentalStress(context);
            int section = CompareConstant.getInstance().getSection(healthModuleBean.getStress(), list);
            String statue = list.get(section)[1];
            holder.tvItemItemExerciseDateListMentalStressDescribe.setText(statue);

            holder.tvItemItemExerciseDateListMentalStressDescribe.setTextColor(getColor(section));
            holder.tvItemItemExerciseDateListMentalStressDescribe.setVisibility(View.VISIBLE);
        }

        // Fatigue follows the same rules as stress, using the physical fatigue table.
        if (healthModuleBean.getFatigue() == 0) {
            holder.tvItemItemExerciseDateListPhysicalFatigue.setText(SyConfig.getNull());
            holder.tvItemItemExerciseDateListPhysicalFatigueDescribe.setVisibility(View.GONE);
        } else {
            holder.tvItemItemExerciseDateListPhysicalFatigue.setText(String.valueOf(healthModuleBean.getFatigue()));

            List<String[]> list = CompareConstant.getInstance().getPhysicalFatigue(context);
            int section = CompareConstant.getInstance().getSection(healthModuleBean.getFatigue(), list);
            String statue = list.get(section)[1];
            holder.tvItemItemExerciseDateListPhysicalFatigueDescribe.setText(statue);

            holder.tvItemItemExerciseDateListPhysicalFatigueDescribe.setTextColor(getColor(section));
            holder.tvItemItemExerciseDateListPhysicalFatigueDescribe.setVisibility(View.VISIBLE);
        }

        // Zero heart rates are also treated as missing and shown with the placeholder.
        if (healthModuleBean.getRateMin() == 0) {
            holder.tvItemItemExerciseDateListMinHr.setText(SyConfig.getNull());
        } else {
            holder.tvItemItemExerciseDateListMinHr.setText(String.valueOf(healthModuleBean.getRateMin()));
        }
        if (healthModuleBean.getRateMax() == 0) {
            holder.tvItemItemExerciseDateListMaxHr.setText(SyConfig.getNull());
        } else {
            holder.tvItemItemExerciseDateListMaxHr.setText(String.valueOf(healthModuleBean.getRateMax()));
        }

        //最后一个,不绘制分隔线
        if (position == motionListRespBeanList.size() - 1) {
            holder.itemItemExerciseDateListPartition.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE explicitly brings the divider back on a recycled row that was last
            // in an earlier bind.
            holder.itemItemExerciseDateListPartition.setVisibility(View.VISIBLE);
        }

        // The click reports the clicked LinearLayout, this list's group index and the position
        // captured at bind time. Nothing happens while no listener is set.
        holder.llItemItemExerciseDateList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(v, keyPosition, position);
                }
            }
        });
    }

    /**
     * Maps sections 0 to 3 to one color resource each. Any other section, including a negative
     * one, keeps the section 0 color set before the switch.
     */
    private int getColor(int section) {
        int color = ContextCompat.getColor(context, R.color.color_1fc675);
        switch (section) {
            case 0:
                color = ContextCompat.getColor(context, R.color.color_1fc675);
                break;
            case 1:
                color = ContextCompat.getColor(context, R.color.color_f9dc76);
                break;
            case 2:
                color = ContextCompat.getColor(context, R.color.color_f69c00);
                break;
            case 3:
                color = ContextCompat.getColor(context, R.color.color_ff6547);
                break;
        }
        return color;
    }

    @Override
    public int getItemCount() {
        return motionListRespBeanList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This field is declared after its accessors. It stays null until setOnItemClickListener is
     * called, which the click handler checks.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * The type argument carries the adapter's keyPosition, not a view type.
     */
    public interface OnItemClickListener {
        void OnClickItemListener(Object view, int type, int position);
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_item_exercise_date_list_kilometre)
        TextView tvItemItemExerciseDateListKilometre;
        @BindView(R.id.tv_item_item_exercise_date_list_kilometre_unit)
        TextView tvItemItemExerciseDateListKilometreUnit;
        @BindView(R.id.tv_item_item_exercise_date_list_recover_time)
        TextView tvItemItemExerciseDateListRecoverTime;
        @BindView(R.id.tv_item_item_exercise_date_list_mental_stress)
        TextView tvItemItemExerciseDateListMentalStress;
        @BindView(R.id.tv_item_item_exercise_date_list_mental_stress_describe)
        TextView tvItemItemExerciseDateListMentalStressDescribe;
        @BindView(R.id.tv_item_item_exercise_date_list_physical_fatigue)
        TextView tvItemItemExerciseDateListPhysicalFatigue;
        @BindView(R.id.tv_item_item_exercise_date_list_physical_fatigue_describe)
        TextView tvItemItemExerciseDateListPhysicalFatigueDescribe;
        @BindView(R.id.tv_item_item_exercise_date_list_min_hr)
        TextView tvItemItemExerciseDateListMinHr;
        @BindView(R.id.tv_item_item_exercise_date_list_max_hr)
        TextView tvItemItemExerciseDateListMaxHr;
        @BindView(R.id.ll_item_item_exercise_date_list)
        LinearLayout llItemItemExerciseDateList;
        @BindView(R.id.item_item_exercise_date_list_partition)
        View itemItemExerciseDateListPartition;

        /**
         * ButterKnife.bind fills all annotated fields from the row view.
         */
        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
