/*
 * Shows rows of title and value text in a RecyclerView and reports row clicks to a listener.
 * onCreateViewHolder inflates item_about_us. onBindViewHolder fills the texts, sets the arrow's
 * visibility and attaches a click handler that calls the listener given to setOnItemClickListener.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;

import java.util.List;

public class AboutUsAdapter extends RecyclerView.Adapter<AboutUsAdapter.MineAddModuleAdapterHolder> {

    private Context context;
    /**
     * Read by getItemCount and onBindViewHolder. It is the caller's own list, not a copy, so
     * changes to it appear after a notify call.
     */
    private List<BeanPersonalData> rows;

    public AboutUsAdapter(Context context, List<BeanPersonalData> rows) {
        this.context = context;
        this.rows = rows;
    }


    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_about_us, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final MineAddModuleAdapterHolder holder, final int position) {
        final BeanPersonalData row = rows.get(position);
        holder.itemTvAboutUsTitle.setText(row.getName());
        holder.itemTvAboutUsValue.setText(row.getValue());
        // Only the first row can show the arrow, and it stays hidden when that row's value equals
        // the is_the_latest_version string. INVISIBLE keeps the arrow's space, so texts stay
        // aligned across rows.
        if (position == 0) {
            if (row.getValue().equals(context.getString(R.string.is_the_latest_version))) {
                holder.ivRight8c919bPointer.setVisibility(View.INVISIBLE);
            } else {
                holder.ivRight8c919bPointer.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivRight8c919bPointer.setVisibility(View.INVISIBLE);
        }


        // The listener is read at click time, so one set after binding still receives clicks. The
        // position passed is the one captured when this row was bound.
        holder.itemAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(holder, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Until setOnItemClickListener is called this is null, and row clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.item_tv_about_us_title)
        TextView itemTvAboutUsTitle;
        @BindView(R.id.item_tv_about_us_value)
        TextView itemTvAboutUsValue;
        @BindView(R.id.item_about_us)
        LinearLayout itemAboutUs;
        @BindView(R.id.iv_right_8c919b_pointer)
        ImageView ivRight8c919bPointer;

        public MineAddModuleAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
