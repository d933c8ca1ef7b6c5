/*
 * Shows up to five feedback images from a list of string sources. While fewer than five are
 * present, it also shows one extra trailing slot that acts as an add button. getItemCount decides
 * whether that slot exists, and onBindViewHolder recognises it because its position equals the
 * list size. Clicking the add slot reports the holder and position to the listener from
 * setListener. The delete icon on an image removes that image from the shared list and rebinds all
 * rows.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.health.project.R;

import java.util.List;

public class FeedbackImgAdapter  extends RecyclerView.Adapter<FeedbackImgAdapter.ViewHolder> {




    /**
     * Held without copying, so a removal here changes the caller's list too.
     */
    private List<String> list;


    public FeedbackImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Cap on the number of images; once the list holds this many, no add slot is shown.
     */
    private int max = 5;

    @NonNull
    @Override
    public FeedbackImgAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_img, parent, false);
        return new FeedbackImgAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackImgAdapter.ViewHolder holder, int position) {
        // the slot after the last image is the "add image" button
        boolean addSlot = position == list.size();
        if (addSlot) {
            holder.ivItemFeedbackDelete.setVisibility(View.GONE);
            holder.itemFeedbackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClickItemListener(holder, position);
                    }

                }
            });

            // The add icon is also loaded through Glide, so it replaces any picture a recycled
            // holder was still showing.
            Glide.with(context).load(R.mipmap.icon_add_feedback_img).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.ivItemFeedbackImg);
        } else {
            holder.ivItemFeedbackDelete.setVisibility(View.VISIBLE);
            // Each entry is handed to Glide as it is, so it can be any string Glide can load.
            Glide.with(context).load(list.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(holder.ivItemFeedbackImg);
            // This empty handler replaces any add-slot handler a recycled holder may still carry,
            // so tapping an image does nothing.
            holder.itemFeedbackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        holder.ivItemFeedbackDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes the first element equal to the string at this position, so with
                // duplicate entries an earlier copy is the one removed. notifyDataSetChanged then
                // rebinds every row so the captured positions match the shortened list, and the
                // add slot can reappear.
                list.remove(list.get(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 rows, with the add slot last; 5 images give 5 rows and no add
        // slot.
        if (list.size() < max) {
            return list.size() + 1;
        }
        return list.size();
    }

    private Context context;

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_feedback_img)
        ImageView ivItemFeedbackImg;
        @BindView(R.id.item_feedback_img)
        LinearLayout itemFeedbackImg;
        @BindView(R.id.iv_item_feedback_delete)
        ImageView ivItemFeedbackDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
