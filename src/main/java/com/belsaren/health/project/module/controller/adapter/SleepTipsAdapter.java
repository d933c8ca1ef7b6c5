/*
 * Shows one row of sleep-statistic tips per bean. onCreateViewHolder inflates the tip row, and
 * onBindViewHolder reads the bean at the position and fills in the description text, a title and
 * an icon. getTitle and getImg both choose from the bean's statistic type, mapping types 1 to 4 to
 * matching string and image resources. The list passed in drives getItemCount directly.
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
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;

import java.util.List;

public class SleepTipsAdapter extends RecyclerView.Adapter<SleepTipsAdapter.MineAddModuleAdapterHolder> {
    private Context context;
    /**
     * Stored as the reference passed to the constructor, with no copy made; getItemCount calls
     * size on it, so it must not be null.
     */
    private List<BeanGetSleepInfo.SleepStatisListBean> statisList;
    private SleepTipsAdapter.OnItemClickListener onItemClickListener;

    public SleepTipsAdapter(Context context, List<BeanGetSleepInfo.SleepStatisListBean> statisList) {
        this.context = context;
        this.statisList = statisList;
    }

    @NonNull
    @Override
    public MineAddModuleAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sleep_tips, parent, false);
        return new MineAddModuleAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SleepTipsAdapter.MineAddModuleAdapterHolder holder, final int position) {
        BeanGetSleepInfo.SleepStatisListBean sleepStatisListBean = statisList.get(position);
        holder.tvSleepTipsText.setText(sleepStatisListBean.getSleepStatisDesc());
        // The title and the icon are both keyed on the same statistic type, so a row of type 3
        // gets the too-late string and the too-late icon together.
        holder.tvSleepTipsName.setText(getTitle(sleepStatisListBean.getSleepStatisType()));
        holder.ivSleepTips.setImageDrawable(ContextCompat.getDrawable(context, getImg(sleepStatisListBean.getSleepStatisType())));
    }

    /**
     * A type outside 1 to 4 matches no case and returns the empty string, which leaves the name
     * text blank.
     */
    private String getTitle(int type) {
        String typeTitle = "";
        switch (type) {
            case 1:
                typeTitle = context.getString(R.string.sleep_too_short);
                break;
            case 2:
                typeTitle = context.getString(R.string.deep_sleep_too_short);
                break;
            case 3:
                typeTitle = context.getString(R.string.sleep_too_late);
                break;
            case 4:
                typeTitle = context.getString(R.string.sleep_very_good);
                break;
        }
        return typeTitle;
    }

    @Override
    public int getItemCount() {
        return statisList.size();
    }

    public class MineAddModuleAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sleep_tips)
        ImageView ivSleepTips;
        @BindView(R.id.tv_sleep_tips_name)
        TextView tvSleepTipsName;
        @BindView(R.id.tv_sleep_tips_text)
        TextView tvSleepTipsText;

        public MineAddModuleAdapterHolder(View itemView) {
            super(itemView);
            // Fills the three annotated view fields from the row. The returned unbinder is
            // discarded, so the fields stay set for the life of the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    public SleepTipsAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(SleepTipsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnClickItemListener(Object o, int position);
    }

    /**
     * Starts from the very-good icon, so a type outside 1 to 4 still gets that icon, while
     * getTitle gives empty text for the same type; case 4 picks the same icon as the default.
     */
    private int getImg(int type) {
        int img = R.mipmap.icon_sleep_very_good;
        switch (type) {
            case 1:
                img = R.mipmap.icon_sleep_too_short;
                break;
            case 2:
                img = R.mipmap.icon_deep_sleep_too_short;
                break;
            case 3:
                img = R.mipmap.icon_sleep_too_late;
                break;
            case 4:
                img = R.mipmap.icon_sleep_very_good;
                break;
        }
        return img;
    }

}
