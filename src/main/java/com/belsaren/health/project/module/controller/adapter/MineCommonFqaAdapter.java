/*
 * Shows help-center questions in a RecyclerView as numbered rows whose answer panel expands and
 * collapses. onBindViewHolder fills the title and answer, opens the first row's panel with its
 * arrow turned 90 degrees, and closes all other panels. It also sets a click handler on each
 * header that toggles the panel and turns the arrow the matching way through rotateJustAnim or
 * rotateAgainstAnim. The open or closed state lives in each row's UMExpandLayout, which the click
 * handler reads with isExpand.
 */
package com.belsaren.health.project.module.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getHelpCenterList.BeanGetHelpCenterList;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

import java.util.List;

public class MineCommonFqaAdapter extends RecyclerView.Adapter<MineCommonFqaAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the callback passed to setListener.
     */
    private EquipmentAdapter.OnItemClickListener listener;
    private List<BeanGetHelpCenterList.HelpProblemListBean> list;

    public MineCommonFqaAdapter(Context activity, List<BeanGetHelpCenterList.HelpProblemListBean> list) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public MineCommonFqaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_common_fqa, parent, false);
        return new MineCommonFqaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BeanGetHelpCenterList.HelpProblemListBean bean = list.get(position);
        holder.tvItemMineCommonFqaTitle.setText(bean.getHelpName());
        holder.tvItemMineCommonFqaContext.setText(bean.getHelpContent());
        // Only position 0 starts expanded, and its arrow turns over 10 ms, which is nearly
        // instant. Other rows clear the animation, which drops any rotation a recycled view kept
        // from fill-after.
        if (position == 0) {
            holder.umeItemMineCommonFqa.initExpand(true);
            rotateJustAnim(holder.tvItemMineCommonFqaRightBlack, 10);
        } else {
            holder.umeItemMineCommonFqa.initExpand(false);
            holder.tvItemMineCommonFqaRightBlack.clearAnimation();
        }
        // Numbering starts at 1, so position 0 shows 1.
        holder.tvItemMineCommonFqa.setText(String.valueOf(position+1));
        holder.llItemMineCommonFqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before each toggle so the panel runs for 200 ms, the same time as the arrow
                // rotation below.
                holder.umeItemMineCommonFqa.setAnimationDuration(200L);
                // The panel's current state sets the direction: a closed panel expands and turns
                // the arrow to 90 degrees, and an open one collapses and turns it back to 0.
                if (!holder.umeItemMineCommonFqa.isExpand()) {
                    holder.umeItemMineCommonFqa.expand();
                    rotateJustAnim(holder.tvItemMineCommonFqaRightBlack, 200);
                } else {
                    holder.umeItemMineCommonFqa.collapse();
                    rotateAgainstAnim(holder.tvItemMineCommonFqaRightBlack, 200);
                }
            }
        });
    }

    //顺时针旋转90度动画
    public void rotateJustAnim(View view, int time) {
        // Rotates from 0 to 90 degrees about the view's center, using a pivot of 0.5 of its own
        // width and height.
        Animation animation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the end angle once the animation finishes; without it the arrow would
        // snap back to 0.
        animation.setFillAfter(true);
        animation.setDuration(time);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        // All three callbacks are empty, so nothing runs when the rotation starts, repeats or
        // ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    //逆时针旋转90度动画
    public void rotateAgainstAnim(View view, int time) {
        // Turns the arrow back from 90 to 0 degrees about its center and, with fill-after, keeps
        // it at 0.
        Animation animation = new RotateAnimation(90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(time);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-private, so code outside this package cannot name it; ButterKnife fills its fields
     * in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_mine_common_fqa)
        TextView tvItemMineCommonFqa;
        @BindView(R.id.tv_item_mine_common_fqa_title)
        TextView tvItemMineCommonFqaTitle;
        @BindView(R.id.tv_item_mine_common_fqa_right_black)
        ImageView tvItemMineCommonFqaRightBlack;
        @BindView(R.id.ll_item_mine_common_fqa)
        LinearLayout llItemMineCommonFqa;
        @BindView(R.id.tv_item_mine_common_fqa_context)
        TextView tvItemMineCommonFqaContext;
        @BindView(R.id.ume_item_mine_common_fqa)
        UMExpandLayout umeItemMineCommonFqa;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Click callback that receives the holder as an Object, plus the row position.
     */
    public interface OnItemClickListener {
        void OnClickItemListener(Object holder, int position);
    }

    public void setListener(EquipmentAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * A static holder of a title string and a text string with getters and setters; being static,
     * it needs no adapter instance to create.
     */
    public static class MineCommonFqaShooting {
        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        String text;


    }
}
