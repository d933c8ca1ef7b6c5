/*
 * Shows exercise records grouped by date. Each outer row prints a date and holds its own
 * RecyclerView, which lists that date's motion entries through ItemExerciseDateListAdapter.
 * onBindViewHolder builds a fresh inner layout manager and inner adapter on each bind, and it
 * relays inner clicks to this adapter's listener as an object, a position and a sub-position. A
 * bottom view is shown only under the last row. The caller's list is kept without copying, so its
 * size drives both getItemCount and the last-row check.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.tool.control.imageView.CircleView;

import java.util.List;

/**
 * 运动记录
 */
public class ExerciseDateListAdapter extends RecyclerView.Adapter<ExerciseDateListAdapter.MineAddModuleAdapterHolder> {
    private Context context;
    private List<BeanGetMotionList.MotionListsBean> motionLists;
    private OnItemClickListener onItemClickListener;

    public ExerciseDateListAdapter(Context context, List<BeanGetMotionList.MotionListsBean> motionLists) {
        this.context = context;
        this.motionLists = motionLists;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View materialView = LayoutInflater.from(context).inflate(R.layout.item_exercise_date_list, parent, false);
        return new MineAddModuleAdapterHolder(materialView);
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void onBindViewHolder(@NonNull MineAddModuleAdapterHolder holder, int position) {
        BeanGetMotionList.MotionListsBean motionListsBean = motionLists.get(position);
        //运动记录
        holder.tvItemExerciseDateList.setText(motionListsBean.getDateTime());
        //运动模式
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.rvItemExerciseDateList.setLayoutManager(layoutManager);
        // Both circle markers get the same fixed colour on every bind.
        holder.civItemExerciseDateListLoop.setColor(context.getResources().getColor(R.color.color_6b57fe));
        holder.civItemExerciseDateListLoop2.setColor(context.getResources().getColor(R.color.color_6b57fe));
        // The inner adapter receives this row's outer position together with the date's motion
        // list.
        ItemExerciseDateListAdapter itemAdapter = new ItemExerciseDateListAdapter(context, position, motionListsBean.getMotionListResp());
        // The inner adapter's click arguments are forwarded unchanged. The listener is read at
        // click time, so one set later still receives clicks, and a null listener drops them.
        itemAdapter.setOnItemClickListener(new ItemExerciseDateListAdapter.OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object o, int position, int subPosition) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(o, position, subPosition);
                }
            }
        });
        holder.rvItemExerciseDateList.setAdapter(itemAdapter);
        // Example: with 3 records only position 2 shows the bottom view. The else branch is needed
        // because a recycled holder may have been the last row before.
        if (position == motionLists.size() - 1) {
            holder.itemExerciseDateListBottom.setVisibility(View.VISIBLE);
        } else {
            holder.itemExerciseDateListBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return motionLists.size();
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_exercise_date_list)
        TextView tvItemExerciseDateList;
        @BindView(R.id.rv_item_exercise_date_list)
        RecyclerView rvItemExerciseDateList;
        @BindView(R.id.item_exercise_date_list_bottom)
        View itemExerciseDateListBottom;
        @BindView(R.id.civ_item_exercise_date_list_loop)
        CircleView civItemExerciseDateListLoop;
        @BindView(R.id.civ_item_exercise_date_list_loop2)
        CircleView civItemExerciseDateListLoop2;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked object, the position and the sub-position exactly as the inner adapter
     * reported them.
     */
    public interface OnItemClickListener {
        void OnClickItemListener(Object o, int position, int subPosition);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
