/*
 * Shows a grid or list of behavior labels where at most one label is marked as selected. Each
 * adapter position shows the label whose getSort equals that position, so the display order
 * follows sort values instead of list order. The selected label's list index is stored in type.
 * That label draws getImg, while every other label draws getImgNo. A click updates type, calls the
 * listener, and redraws all rows so the old selection switches back to its unselected icon.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;

import java.util.List;

public class RecordBehaviorAdapter extends RecyclerView.Adapter<RecordBehaviorAdapter.ViewHolder> {
    /**
     * List index of the selected label, not its adapter position. The starting value -1 matches no
     * index, so every icon begins unselected.
     */
    int type = -1;
    private Context mContext;
    private List<BehaviorLabel> list;
    private OnItemClickListener onItemClickListener;

    public RecordBehaviorAdapter(Context mContext, List<BehaviorLabel> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_record_behavior, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BehaviorLabel bean = null;
        int index = -1;
        // Linear search for the label whose sort equals this position. For example, with sorts [2,
        // 0, 1], position 0 resolves to list index 1.
        for (int i = 0; i < this.list.size(); i++) {
            if (list.get(i).getSort() == position) {
                bean = this.list.get(i);
                index = i;
                break;
            }
        }
        // If no label has this sort value, nothing is bound and the holder keeps its earlier
        // content.
        if (bean != null) {
            holder.tvItemRecordBehavior.setText(bean.getName());
            // type is compared with the list index found above, which is why the click handler
            // also stores an index.
            if (index == type) {
                holder.ivItemRecordBehavior.setImageDrawable(ContextCompat.getDrawable(mContext,
                        bean.getImg()));
            } else {
                holder.ivItemRecordBehavior.setImageDrawable(ContextCompat.getDrawable(mContext,
                        bean.getImgNo()));
            }
            holder.itemRecordBehavior.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes only when a listener is set; without one, a click neither
                    // selects nor redraws.
                    if (onItemClickListener != null) {
                        // Repeats the sort search to turn the clicked position back into a list
                        // index. With sorts [2, 0, 1], clicking position 2 sets type to 0.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSort() == position) {
                                RecordBehaviorAdapter.this.setType(i);
                                break;
                            }
                        }
                        onItemClickListener.OnClickItemListener(v, position);
                        // A full redraw is needed because both the newly selected row and the
                        // previously selected row must change their icons.
                        notifyDataSetChanged();
                    }

                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    /**
     * Setting a list index here moves the selection, but rows show it only after the adapter is
     * next notified.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_record_behavior)
        ImageView ivItemRecordBehavior;
        @BindView(R.id.tv_item_record_behavior)
        TextView tvItemRecordBehavior;
        @BindView(R.id.item_record_behavior)
        LinearLayout itemRecordBehavior;

        /**
         * Binds the annotated fields to itemView before any bind call reads them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
