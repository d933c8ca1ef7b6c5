/*
 * Shows heart-health sections as collapsible groups. Each header shows the section name and a
 * status label whose color depends on the status code. Inside an UMExpandLayout, a nested
 * single-column RecyclerView lists the section's getOutHealths items through
 * RvReportAbnormalItemAdapter. The first section starts expanded with its arrow turned 90 degrees.
 * Tapping a header toggles the expansion and turns the arrow forward or back. Clicks on inner
 * items go to this adapter's listener with the section position and the inner item position.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.heartHealth.BeanHeartHealth;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;

import java.util.List;

public class RvReportAbnormalAdapter extends RecyclerView.Adapter<RvReportAbnormalAdapter.ViewHolder> {
    private Context context;
    private List<BeanHeartHealth.MapsBean> sections;
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced on every bind, so it refers only to the inner adapter of the most recently bound
     * section.
     */
    RvReportAbnormalItemAdapter rvReportAbnormalItemAdapter;

    public RvReportAbnormalAdapter(Context context, List<BeanHeartHealth.MapsBean> sections) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_report_abnormal, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvReportAbnormalTitle.setText(sections.get(position).getName());
        // Status 1 and 2 give the two warning levels and 0 gives no abnormality. Any other value
        // matches no case, so the label keeps whatever text and color it had before.
        switch (sections.get(position).getStatus()) {
            case 1:
                holder.tvReportAbnormalValue.setTextColor(context.getResources().getColor(R.color.color_FEAF01));
                holder.tvReportAbnormalValue.setText("警告");
                break;
            case 2:
                holder.tvReportAbnormalValue.setTextColor(context.getResources().getColor(R.color.color_E51212));
                holder.tvReportAbnormalValue.setText("严重警告");
                break;
            case 0:
                holder.tvReportAbnormalValue.setTextColor(context.getResources().getColor(R.color.color_8c919b));
                holder.tvReportAbnormalValue.setText("无异常");
                break;
        }

        //第二层
        if (holder.rlRvReportAbnormal.getLayoutManager() == null) {
            // Created only once for each holder and reused when the holder is recycled. A span
            // count of 1 gives one column.
            GridLayoutManager manager = new GridLayoutManager(context, 1);
            holder.rlRvReportAbnormal.setLayoutManager(manager);
        }
            // A new inner adapter is built on each bind, replacing the one the recycled holder
            // showed before.
            rvReportAbnormalItemAdapter = new RvReportAbnormalItemAdapter(context, sections.get(position).getOutHealths());
            rvReportAbnormalItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void OnClickItemListener(Object object, int itemPosition) {
                    if (null != onItemClickListener) {
                        // The section position, boxed as the object argument, and the inner item
                        // position are both passed on.
                        onItemClickListener.OnClickItemListener(position, itemPosition);
                    }
                }
            });
            holder.rlRvReportAbnormal.setAdapter(rvReportAbnormalItemAdapter);
        // The first section opens with a 10 ms rotation, so the arrow looks already turned. Other
        // sections collapse, and clearAnimation drops any kept rotation so the arrow goes back to
        // its resting angle.
        if (position == 0) {
            holder.umeItemReportLevel.initExpand(true);
            rotateJustAnim(holder.ivItemReportRightBlack, 10);
        } else {
            holder.umeItemReportLevel.initExpand(false);
            holder.ivItemReportRightBlack.clearAnimation();
        }
        // The divider is hidden under the last section only.
        if(position==sections.size()-1){
            holder.viewReportAbnormal.setVisibility(View.GONE);
        }else{
            holder.viewReportAbnormal.setVisibility(View.VISIBLE);
        }
        holder.rlReportAbnormalTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展开
                holder.umeItemReportLevel.setAnimationDuration(200);
                // The current state of the layout decides the direction, and the arrow turns over
                // the same 200 ms as the expand or collapse set just above.
                if (!holder.umeItemReportLevel.isExpand()) {
                    holder.umeItemReportLevel.expand();
                    rotateJustAnim(holder.ivItemReportRightBlack, 200);
                } else {
                    holder.umeItemReportLevel.collapse();
                    rotateAgainstAnim(holder.ivItemReportRightBlack, 200);
                }
            }
        });
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Turns the view from 0 to 90 degrees around its center. fillAfter keeps the end angle, and
     * the listener's callbacks are empty.
     */
    public void rotateJustAnim(View view, int time) {
        Animation animation = new RotateAnimation(0F, 90F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);//true:设置图片停留在动画结束位置
        animation.setDuration(time);//设置动画的过渡时间
        animation.setInterpolator(new LinearInterpolator()); //不停顿
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
     * The reverse of rotateJustAnim: it turns from 90 back to 0 degrees and keeps that angle.
     */
    public void rotateAgainstAnim(View view, int time) {
        Animation animation = new RotateAnimation(90F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);//true:设置图片停留在动画结束位置
        animation.setDuration(time);//设置动画的过渡时间
        animation.setInterpolator(new LinearInterpolator()); //不停顿
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        return sections.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_report_abnormal_title)
        TextView tvReportAbnormalTitle;
        @BindView(R.id.tv_report_abnormal_value)
        TextView tvReportAbnormalValue;
        @BindView(R.id.rl_report_abnormal_title)
        LinearLayout rlReportAbnormalTitle;
        @BindView(R.id.iv_item_report_right_black)
        ImageView ivItemReportRightBlack;
        @BindView(R.id.rl_rv_report_abnormal)
        RecyclerView rlRvReportAbnormal;
        @BindView(R.id.ume_item_report_level)
        UMExpandLayout umeItemReportLevel;
        @BindView(R.id.view_report_abnormal)
        View viewReportAbnormal;

        /**
         * Fills the annotated fields before onBindViewHolder reads them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
