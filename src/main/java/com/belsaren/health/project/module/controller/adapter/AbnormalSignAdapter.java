/*
 * Lists the tags of one ECG record as small coloured labels. upDate copies the given tags into a
 * private list, skipping type 0, and inserts a single type -1 "add sign" placeholder when nothing
 * is left. onBindViewHolder then picks the border drawable and text colour from each tag's type.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getAbnomalList.BeanGetAbnomalList;

import java.util.ArrayList;
import java.util.List;

public class AbnormalSignAdapter extends RecyclerView.Adapter<AbnormalSignAdapter.ViewHolder> {

    /**
     * Owned list, refilled by upDate, so the caller's tag list is never modified by filtering or
     * by the placeholder.
     */
    private List<BeanGetAbnomalList.RowsBean.AbnTagBean> list = new ArrayList<>();
    private Context mContext;

    /**
     * mContext must be set before upDate, because upDate reads the placeholder text from it.
     */
    public AbnormalSignAdapter(Context context, List<BeanGetAbnomalList.RowsBean.AbnTagBean> beans) {
        mContext = context;
        upDate(beans);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_abnormal_sign)
        TextView tvItemAbnormalSign;
        @BindView(R.id.item_abnormal_sign)
        LinearLayout itemAbnormalSign;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_abnormal_sign, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BeanGetAbnomalList.RowsBean.AbnTagBean abnTagBean = list.get(position);
        holder.tvItemAbnormalSign.setText(abnTagBean.getName());
        // Types -1, 1, 2 and 3 each have a style. Any other non-zero type keeps whatever
        // background and text colour the reused view already has.
        switch (abnTagBean.getType()) {
            case -1:
                holder.tvItemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_d9d9d9_4));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                break;
            case 1:
                holder.tvItemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_1fc675_4));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_1fc675));
                break;
            case 2:
                holder.tvItemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_ffa39e_4));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_f5222d));
                break;
            case 3:
                holder.tvItemAbnormalSign.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_stroke_ffbb96_4));
                holder.tvItemAbnormalSign.setTextColor(mContext.getResources().getColor(R.color.color_fa541c));
                break;
        }
    }

    /**
     * Clears before refilling, so repeated calls replace the tags instead of appending. For input
     * types [0, 2, 0, 3] the list becomes the type 2 and type 3 tags in that order.
     */
    public void upDate(List<BeanGetAbnomalList.RowsBean.AbnTagBean> beans) {
        list.clear();
        for (int i = 0; i < beans.size(); i++) {
            BeanGetAbnomalList.RowsBean.AbnTagBean abnTagBean = beans.get(i);
            if (abnTagBean.getType() != 0)
                list.add(abnTagBean);
        }
        // Without any tag, show a placeholder "add sign" entry
        if (list.size() == 0) {
            BeanGetAbnomalList.RowsBean.AbnTagBean abnTagBean = new BeanGetAbnomalList.RowsBean.AbnTagBean();
            abnTagBean.setName(mContext.getString(R.string.abnormal_add_sign));
            // Type -1 selects the grey style in onBindViewHolder and is the only type that upDate
            // can create itself.
            abnTagBean.setType(-1);
            list.add(abnTagBean);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
