/*
 * Lists permission entries. Each row shows an icon, a name, a description and a selection image
 * that reflects the entry's isType flag. Taps on the selection image go to an optional
 * OnItemClickListener along with the row's position. The adapter never changes the flag itself, so
 * the image only changes when the owner updates the bean and the row is bound again.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanJurisdiction;

import java.util.List;

public class JurisdictionAdapter extends RecyclerView.Adapter<JurisdictionAdapter.MineAddModuleAdapterHolder> {
    /**
     * The list is held by reference, and both binding and getItemCount read it directly.
     */
    private List<BeanJurisdiction> jurisdictions;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public JurisdictionAdapter(Context context, List<BeanJurisdiction> jurisdictions) {
        this.context = context;
        this.jurisdictions = jurisdictions;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jurisdiction, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAddModuleAdapterHolder holder, final int position) {
        BeanJurisdiction bean = jurisdictions.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvText.setText(bean.getText());
        // getImg is used as a drawable resource id.
        holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, bean.getImg()));
        // A fresh listener is attached on every bind and reports the position this row was bound
        // for. The listener field is read when the click happens, so a listener set after binding
        // still receives clicks, and a null listener means taps do nothing.
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(v, position);
                }
            }
        });
        // true shows the selected image and false shows the unselected one.
        if (bean.isType()) {
            holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_jurisdiction_yes));
        } else {
            holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_jurisdiction_no));
        }
    }

    @Override
    public int getItemCount() {
        return jurisdictions.size();
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView.
            ButterKnife.bind(this, itemView);

        }

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
