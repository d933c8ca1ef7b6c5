/*
 * Callbacks for list rows being dragged to a new position, swiped away, or selected and released
 * by a touch gesture.
 */
package com.belsaren.health.project.module.controller.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 这个类定义了交互的动作点 有了他就可以监听到事件了
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onStartSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onStopSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
