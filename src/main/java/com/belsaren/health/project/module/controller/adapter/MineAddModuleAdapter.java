/*
 * Shows modules in a RecyclerView, each row giving a name, a state line and an update icon.
 * onBindViewHolder takes the label from the title or the name, then chooses the state text by
 * state code. State 2 shows the vol value as a percentage when it is known and may show the update
 * icon; other states show CompareConstant's Bluetooth status text. Row clicks go to the optional
 * OnItemClickListener with the holder and position.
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

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.module.controller.bean.BeanMineAddModule;

import java.util.List;

public class MineAddModuleAdapter extends RecyclerView.Adapter<MineAddModuleAdapter.MineAddModuleAdapterHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<BeanMineAddModule> modules;


    public MineAddModuleAdapter(Context context, List<BeanMineAddModule> modules) {
        this.modules = modules;
        this.context = context;
    }

    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_add_module, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final MineAddModuleAdapterHolder holder, final int position) {
        BeanMineAddModule beanMineAddModule = modules.get(position);
        // A null or empty title falls back to the name, so the title is used whenever it has text.
        if (beanMineAddModule.getTitle() == null || beanMineAddModule.getTitle().equals("")) {
            holder.itemMineTvModuleName.setText(beanMineAddModule.getName());
        } else {
            holder.itemMineTvModuleName.setText(beanMineAddModule.getTitle());

        }
        // Only state 2 can show a percentage or the update icon; every other state gets the status
        // text in the default color, with the icon hidden.
        if (beanMineAddModule.getState() != 2) {
            holder.itemMineTvState.setText(CompareConstant.getInstance().getBluetoothStatus(beanMineAddModule.getState()));
            holder.itemMineTvState.setTextColor(context.getResources().getColor(R.color.color_171717));
            holder.itemMineIvUpdate.setVisibility(View.GONE);
        } else {
            // A vol of -1 means no value, so the status text for state 2 is shown instead of a
            // percentage; a vol of 80 shows the dump_energy string followed by 80%.
            if (beanMineAddModule.getVol() != -1) {
                holder.itemMineTvState.setText(context.getString(R.string.dump_energy) + beanMineAddModule.getVol() + "%");
                holder.itemMineTvState.setTextColor(context.getResources().getColor(R.color.color_1fc675));
            } else {
                holder.itemMineTvState.setText(CompareConstant.getInstance().getBluetoothStatus(beanMineAddModule.getState()));
                holder.itemMineTvState.setTextColor(context.getResources().getColor(R.color.color_171717));
            }
            // The update icon needs both a BeanOta object and a non-null url. Each branch sets
            // visibility explicitly so a recycled row does not keep an icon from an earlier
            // module.
            if (beanMineAddModule.getBeanOta() != null && beanMineAddModule.getBeanOta().getUrl() != null) {
                holder.itemMineIvUpdate.setVisibility(View.VISIBLE);
            } else {
                holder.itemMineIvUpdate.setVisibility(View.GONE);
            }
        }
        // position is captured at bind time and passed unchanged to the listener when the row is
        // clicked.
        holder.itemMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        TextView itemMineTvModuleName;
        TextView itemMineTvState;
        LinearLayout itemMine;
        ImageView itemMineIvUpdate;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            itemMineTvModuleName = itemView.findViewById(R.id.item_mine_tv_module_name);
            itemMineTvState = itemView.findViewById(R.id.item_mine_tv_state);
            itemMine = itemView.findViewById(R.id.item_mine);
            itemMineIvUpdate = itemView.findViewById(R.id.item_mine_iv_update);
        }
    }
}
