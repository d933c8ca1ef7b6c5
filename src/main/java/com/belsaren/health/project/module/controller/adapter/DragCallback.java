/*
 * Drives drag-to-reorder and swipe for a RecyclerView through ItemTouchHelper: rows can be dragged
 * in any direction after a long press and swiped only to the left. A drag is accepted only between
 * rows of the same view type and forwarded to the ItemTouchHelperAdapter as a move between adapter
 * positions, while the start and end of a drag go to onStartSelectedChanged and
 * onStopSelectedChanged. Every holder must implement ItemTouchHelperViewHolder, which is told when
 * its row is picked up and released; any other holder makes the casts throw ClassCastException.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖拽回调
 */
public class DragCallback extends ItemTouchHelper.Callback {

    /**
     * Receives moves and selection changes; onSelectedChanged checks it for null, onMove calls it
     * directly.
     */
    private final ItemTouchHelperAdapter mAdapter;
    private float dx;
    private Context context;
    Paint p = new Paint();

    public DragCallback(ItemTouchHelperAdapter mAdapter, Context context) {
        this.mAdapter = mAdapter;
        this.context =context ;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The first mask is the drag directions, the second the swipe directions, so right swipes
        // are not started.
        return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // With DailyMonitoringReportAdapter the view type is the section code, so a "1" row can
        // only swap with another "1" row; returning false leaves both rows where they are.
        if (source.getItemViewType() != target.getItemViewType())
            return false;

        //回调Adapter中的拖拽具体是做啥
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A swipe is drawn over as if the row were not active; for other states the latest
        // horizontal offset is kept in dx.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, false);
            return;
        }
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        this.dx = dX;
    }
    @Override
    public int getBoundingBoxMargin() {
        return super.getBoundingBoxMargin();
    }
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Drags and the idle state fall through to the default drawing at the end.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // 左滑时内容保持不动，右滑不绘制
            if (dX < 0){
                super.onChildDraw(c, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
            }
            return;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // Drags and swipes both tell the holder it was picked up, but only drags reach
        // onStartSelectedChanged; on idle ItemTouchHelper may pass a null holder, which then goes
        // to onStopSelectedChanged.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected(context);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (mAdapter != null) {
                    mAdapter.onStartSelectedChanged(viewHolder, actionState);
                }
            }
        }else {
            if (mAdapter != null) {
                mAdapter.onStopSelectedChanged(viewHolder, actionState);
            }
        }
        // The default handling runs last, after the holder and adapter have been told.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ((ItemTouchHelperViewHolder) viewHolder).onItemClear(context);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Settle time in milliseconds: 200 after a drag, 350 for every other animation type.
        return animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG
                ? 200
                : 350;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        // A dragged row must overlap a target by 10% before a move is tried.
        return 0.1f;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A swipe must cover 90% of the row to complete; onSwiped then does nothing.
        return 0.9f;
    }
}
