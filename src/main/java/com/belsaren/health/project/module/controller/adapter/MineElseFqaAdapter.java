/*
 * Shows one row per OtherProblemListBean, with the bean's getOtherName text as the row title.
 * RecyclerView calls onCreateViewHolder to inflate item_mine_else_fqa, and the holder fills its
 * annotated view fields through ButterKnife. onBindViewHolder then sets the title and points the
 * row container's click at the listener given to setOnItemClickListener, passing the holder and
 * its position.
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
import com.belsaren.health.project.module.business.item.getHelpCenterList.BeanGetHelpCenterList;

import java.util.List;

public class MineElseFqaAdapter extends RecyclerView.Adapter<MineElseFqaAdapter.MineAddModuleAdapterHolder> {


    private Context context;
    /**
     * The caller's list is held by reference: its size is the item count, and index i fills row i.
     */
    private List<BeanGetHelpCenterList.OtherProblemListBean> otherProblems;
    private OnItemClickListener onItemClickListener;

    public MineElseFqaAdapter(Context context, List<BeanGetHelpCenterList.OtherProblemListBean> otherProblems) {
        this.context = context;
        this.otherProblems = otherProblems;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot means parent only supplies layout params, and
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_else_fqa, parent, false);

        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final MineAddModuleAdapterHolder holder, final int position) {


        holder.itemTvMineElseFqaTitle.setText(otherProblems.get(position).getOtherName());

        // Each bind sets a new click listener that replaces the one from the holder's previous row
        // and captures this bind's position.
        holder.itemPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, clicks on the row do nothing.
                if (onItemClickListener != null)
                    onItemClickListener.OnClickItemListener(holder, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return otherProblems.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_mine_else_fqa_title)
        TextView itemTvMineElseFqaTitle;
        @BindView(R.id.item_personal)
        LinearLayout itemPersonal;


        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields from itemView, so they are ready before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

}
