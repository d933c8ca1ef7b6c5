/*
 * Shows a list of title-and-text entries as collapsible rows, where tapping a row's title bar
 * toggles a UMExpandLayout that holds the text and rotates an image by 180 degrees to match.
 * onBindViewHolder opens the first row with its image turned, closes every other row, and hides
 * the divider under the last row. rotateJustAnim and rotateAgainstAnim build the two opposite
 * rotations, and both binding and the click handler use them. SecondLevelTroubleShooting is the
 * plain entry type the list holds.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

import java.util.List;

/**
 * 二级页面故障排查
 */
public class SecondLevelTroubleShootingAdapter extends RecyclerView.Adapter<SecondLevelTroubleShootingAdapter.ViewHolder> {

    /**
     * Kept by reference as passed in; both the row count and the last-row check read its current
     * size.
     */
    private List<SecondLevelTroubleShooting> list;
    private Context context;

    public SecondLevelTroubleShootingAdapter(Context context, List<SecondLevelTroubleShooting> list) {
        this.context = context;
        this.list = list;
    }

    private EquipmentAdapter.OnItemClickListener listener;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_second_level_trouble_shooting, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting bean = list.get(i);
        viewHolder.tvItemSecondLevelTitle.setText(bean.getTitle());
        viewHolder.tvItemSecondLevelContext.setText(bean.getText());
        // Both branches are needed because holders are reused, so a divider hidden for the last
        // row would otherwise stay hidden at another position. For example, with 4 entries,
        // positions 0 to 2 show the divider and position 3 hides it.
        if (i == list.size() - 1) {
            viewHolder.itemSecondLevelView.setVisibility(View.GONE);
        } else {
            viewHolder.itemSecondLevelView.setVisibility(View.VISIBLE);
        }

        // Only position 0 starts with initExpand(true), and its image is turned to 180 degrees
        // over 10 ms. Other rows start with initExpand(false), and clearAnimation drops any
        // rotation kept from an earlier bind, so the image is back at 0.
        if (i == 0) {
            viewHolder.umeItemSecondLevel.initExpand(true);
            rotateJustAnim(viewHolder.tvItemSecondLevelRightBlack,10);
        } else {
            viewHolder.umeItemSecondLevel.initExpand(false);
            viewHolder.tvItemSecondLevelRightBlack.clearAnimation();
        }
        viewHolder.llItemSecondLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duration is set before each toggle, so the 200 ms applies to both expanding
                // and collapsing.
                viewHolder.umeItemSecondLevel.setAnimationDuration(200L);

                // isExpand decides the direction. A closed row expands and its image turns from 0
                // to 180 degrees, while an open row collapses and turns from 180 back to 0, both
                // over 200 ms.
                if (!viewHolder.umeItemSecondLevel.isExpand()) {
                    viewHolder.umeItemSecondLevel.expand();
                    rotateJustAnim(viewHolder.tvItemSecondLevelRightBlack , 200);
                }else {
                    viewHolder.umeItemSecondLevel.collapse();
                    rotateAgainstAnim(viewHolder.tvItemSecondLevelRightBlack , 200);
                }

            }
        });
    }

    /**
     * Rotates view from 0 to 180 degrees about its own centre (0.5 of its width and height) at a
     * constant rate over time ms. setFillAfter keeps the final 180-degree angle after the
     * animation ends, which is what leaves an open row's image turned.
     */
    public void rotateJustAnim(View view,int time) {
        Animation mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(time);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(mRotateAnimation);


        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The reverse of rotateJustAnim: it turns from 180 back to 0 degrees about the same centre,
     * and setFillAfter keeps it there, so the image ends unrotated.
     */
    public void rotateAgainstAnim(View view,int time) {
        Animation mRotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(time);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(mRotateAnimation);


        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListener(EquipmentAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private and non-static; its fields are filled by ButterKnife.bind when the row is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_second_level)
        ImageView ivItemSecondLevel;
        @BindView(R.id.tv_item_second_level_title)
        TextView tvItemSecondLevelTitle;
        @BindView(R.id.tv_item_second_level_right_black)
        ImageView tvItemSecondLevelRightBlack;
        @BindView(R.id.ll_item_second_level)
        LinearLayout llItemSecondLevel;
        @BindView(R.id.tv_item_second_level_context)
        TextView tvItemSecondLevelContext;
        @BindView(R.id.ume_item_second_level)
        UMExpandLayout umeItemSecondLevel;
        @BindView(R.id.item_second_level_View)
        View itemSecondLevelView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Declares a click callback that receives an item and its position.
     */
    public interface OnItemClickListener {
        void OnClickItemListener(Object bean, int position);
    }

    /**
     * The entry shown in each row: title goes to the header and text to the expandable body, and
     * both fields stay null until set.
     */
    public static class SecondLevelTroubleShooting {
        String title;
        String text;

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
    }

}
