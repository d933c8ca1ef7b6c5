/*
 * Shows a list of feedback-type labels in a RecyclerView, one row each, and highlights the row
 * whose index equals the stored type. Each bind colors the label for the selected or unselected
 * state and sets its text. It also attaches a click handler that passes the label string and its
 * index to the listener. setType only records the index, so the highlight follows the next binding
 * of the rows.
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

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.ViewHolder> {
    private List<String> list;
    private Context context;
    private OnItemClickListener listener ;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until setType
     * is called.
     */
    private int type = -1;
    public FeedbackTypeAdapter(Context context, List<String> list) {
        this.context = context ;
        this.list = list ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_type,parent,false) ;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set the background and text color, because a recycled holder keeps the
        // colors of the row it showed before.
        if(type==position){
            holder.tvItemFeedbackType.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
            holder.tvItemFeedbackType.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.tvItemFeedbackType.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
            holder.tvItemFeedbackType.setTextColor(context.getResources().getColor(R.color.color_3d3d3d));
        }
        holder.tvItemFeedbackType.setText(list.get(position));

        holder.itemFeedbackType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnClickItemListener(list.get(position),position);
                }
            }
        });
    }

    public int getType() {
        return type;
    }

    /**
     * Only stores the index; rows change color when they are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list held by reference from the constructor, so changes to
        // that list show after the adapter is notified.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_item_feedback_type)
        TextView tvItemFeedbackType;
        @BindView(R.id.item_feedback_type)
        LinearLayout itemFeedbackType;
        public ViewHolder(View view){
            super(view);
            // view 找控件
            ButterKnife.bind(this,view);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
