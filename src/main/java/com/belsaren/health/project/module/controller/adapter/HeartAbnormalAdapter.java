/*
 * Shows heart abnormality names from BeanAllAbnormal data in a RecyclerView and highlights the row
 * whose index equals the stored type. Binding sets the name and gives the selected row a filled
 * background with white text. Every other row gets a shadowed light background with dark text. A
 * click handler on the TextView passes the clicked view and its index to the listener.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanAllAbnormal;

import java.util.List;

public class HeartAbnormalAdapter extends RecyclerView.Adapter<HeartAbnormalAdapter.ViewHolder> {
    private List<BeanAllAbnormal.DataBean> abnormalities;
    private Context context;
    private OnItemClickListener listener ;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Selected index, 0 by default, so the first abnormality is highlighted before any click.
     * setType only stores the value, and the look changes at the next bind.
     */
    private int type = 0;
    public HeartAbnormalAdapter(Context context, List<BeanAllAbnormal.DataBean> abnormalities) {
        this.abnormalities = abnormalities ;
        this.context = context ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_heart_abnormal,parent,false) ;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanAllAbnormal.DataBean dataBean = abnormalities.get(position);
        holder.textName.setText(dataBean.getAbnName());
        // Background and text color are set in both branches because a recycled holder carries the
        // previous row's styling.
        if(type==position){
            holder.textName.setBackground(ContextCompat.getDrawable(context , R.drawable.bg_solid_853cd1_24));
            holder.textName.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.textName.setBackground(ContextCompat.getDrawable(context , R.drawable.bg_shadow_f8f8f8_24));
            holder.textName.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
        holder.textName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The clicked TextView, not a separate row layout, is passed along with the
                    // position captured at bind time.
                    listener.OnClickItemListener(v,position);
                }
            }
        });
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row per DataBean; an empty list shows no rows.
        return abnormalities.size();
    }

    public   class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_name)
        public TextView textName;


        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view) ;
        }
    }

}
