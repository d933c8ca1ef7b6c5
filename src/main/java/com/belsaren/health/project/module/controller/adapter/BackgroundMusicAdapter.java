/*
 * Lists background music entries as round images with names and tracks one picked row in pitchOn.
 * Binding gives every image a border, in the theme color for the picked row and black for the
 * rest. The image comes either from a local drawable resource id or from a URL through Glide,
 * depending on the entry's type. Clicking a row's image records it as picked, calls the listener,
 * and then redraws every row so that only the new pick keeps the theme border.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanBackgroundMusic;
import com.belsaren.health.project.tool.control.combination.imageRingProgress.ImageRingProgressView;
import com.belsaren.health.tool.adaptive.SizeAdaptive;

import java.util.List;

public class BackgroundMusicAdapter extends RecyclerView.Adapter<BackgroundMusicAdapter.ViewHolder> {
    private Context mContext;
    // 选中的位置
    private int pitchOn = -1;
    private List<BeanBackgroundMusic> list;
    private OnItemClickListener onItemClickListener;

    public BackgroundMusicAdapter(Context context, List<BeanBackgroundMusic> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_background_music, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BeanBackgroundMusic backgroundMusic = list.get(position);
        // 0：表示是本地图片；否则表示是网络图片；
        int type = backgroundMusic.getType();
        holder.tvItemBackgroundMusicName.setText(backgroundMusic.getName());
        // 设置边框
        holder.irpvBackgroundMusic.getCircleImageView().setBorderWidth((int) SizeAdaptive.dip2px(5));
        // Both branches set a color, so a recycled holder never keeps the previous row's border.
        if (pitchOn == position) {
            holder.irpvBackgroundMusic.getCircleImageView().setBorderColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            holder.irpvBackgroundMusic.getCircleImageView().setBorderColor(mContext.getResources().getColor(R.color.black));
        }
        // For type 0, getImg must hold a drawable resource id as a decimal string, or
        // Integer.valueOf throws NumberFormatException. Only this branch sets up the ring (max
        // 1000, style 1, 5dp width), so network rows keep whatever ring settings the view already
        // had.
        if (type == 0) {
            holder.irpvBackgroundMusic.getRingProgress().setMax(1000);
            holder.irpvBackgroundMusic.getRingProgress().setStyle(1);
            holder.irpvBackgroundMusic.getRingProgress().setRingWidth(SizeAdaptive.dip2px(5));
            holder.irpvBackgroundMusic.getCircleImageView().setImageDrawable(ContextCompat.getDrawable(mContext, Integer.valueOf(backgroundMusic.getImg())));
        } else {
            Glide.with(mContext).load(backgroundMusic.getImg())
                    .placeholder(R.mipmap.ic_test_avatar).error(R.mipmap.ic_test_avatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.irpvBackgroundMusic.getCircleImageView());
        }
        holder.irpvBackgroundMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener runs, so the listener can read the new pick through
                // getPitchOn.
                pitchOn = position;
                if (onItemClickListener != null) {
                    onItemClickListener.OnClickItemListener(holder, position);
                }
                // A full refresh rebinds every shown row, which repaints the borders of both the
                // old and the new pick.
                BackgroundMusicAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public int getPitchOn() {
        return pitchOn;
    }

    public void setPitchOn(int pitchOn) {
        // Does not refresh anything. The borders change only after the rows are bound again.
        this.pitchOn = pitchOn;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public, unlike the name field, so code outside the adapter can reach it through a
         * holder.
         */
        @BindView(R.id.irpv_background_music)
        public ImageRingProgressView irpvBackgroundMusic;
        @BindView(R.id.tv_item_background_music_name)
        TextView tvItemBackgroundMusicName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
