/*
 * Renders a legend for a fatigue pie, one row per BeanImgText, each with a coloured circle, a name
 * and a percentage. onCreateViewHolder inflates the row, and the ButterKnife binding in the holder
 * fills its fields. onBindViewHolder then copies the bean at the given position into those fields.
 * The list from the constructor is held as given, so its size is the row count.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanImgText;
import com.belsaren.health.project.tool.control.imageView.CircleView;

import java.util.List;

public class FatiguedPieAdapter extends RecyclerView.Adapter<FatiguedPieAdapter.MineAddModuleAdapterHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<BeanImgText> beanImgTexts;

    public FatiguedPieAdapter(Context context, List<BeanImgText> beanImgTexts) {
        this.context = context;
        this.beanImgTexts = beanImgTexts;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View materialView = LayoutInflater.from(context).inflate(R.layout.item_fatigue_pie, parent, false);
        return new MineAddModuleAdapterHolder(materialView);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAddModuleAdapterHolder holder, int position) {
        BeanImgText beanImgText = beanImgTexts.get(position);
        // getImg goes straight to the circle's setColor, whereas the other adapters in this
        // package pass setColor a colour resolved through getResources().getColor.
        holder.itemCvFatiguePie.setColor(beanImgText.getImg());
        // A percent sign is appended to the number, so an imgNo of 35 shows as 35%.
        holder.itemTvFatiguePieValue.setText(beanImgText.getImgNo() + "%");
        holder.itemTvFatiguePieTitle.setText(beanImgText.getName());
    }

    @Override
    public int getItemCount() {
        return beanImgTexts.size();
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_cv_fatigue_pie)
        CircleView itemCvFatiguePie;
        @BindView(R.id.item_tv_fatigue_pie_title)
        TextView itemTvFatiguePieTitle;
        @BindView(R.id.item_tv_fatigue_pie_value)
        TextView itemTvFatiguePieValue;
        @BindView(R.id.item_mine)
        LinearLayout itemMine;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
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
