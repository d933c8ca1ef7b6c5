/*
 * Draws a four-step progress track whose step labels and connector views turn the theme colour up
 * to a given step. All three constructors lead to the three-argument one, which inflates the
 * layout into this LinearLayout and binds the ten child views. setOffTheStocks then adds theme
 * colour cumulatively, and clear puts every one of those views back to the color_dddddd and
 * bg_solid_dddddd_10 resources. setOffTheStocks never removes colour, so moving to a lower step
 * needs a call to clear first.
 */
package com.belsaren.health.project.tool.control.combination.carouselStyleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;

/**
 * 走马灯样式控件
 */
public class CarouselStyleView extends LinearLayout {
    /**
     * Step views are grouped by step. Steps 2 and 3 each have a left view and a right view, step 1
     * has only a right one, and step 4 has a left view plus an image.
     */
    @BindView(R.id.tv_view_carousel_style_1)
    TextView tvViewCarouselStyle1;
    @BindView(R.id.view_carousel_style_right_1)
    View viewCarouselStyleRight1;
    @BindView(R.id.view_carousel_style_left_2)
    View viewCarouselStyleLeft2;
    @BindView(R.id.tv_view_carousel_style_2)
    TextView tvViewCarouselStyle2;
    @BindView(R.id.view_carousel_style_right_2)
    View viewCarouselStyleRight2;
    @BindView(R.id.view_carousel_style_left_3)
    View viewCarouselStyleLeft3;
    @BindView(R.id.tv_view_carousel_style_3)
    TextView tvViewCarouselStyle3;
    @BindView(R.id.view_carousel_style_right_3)
    View viewCarouselStyleRight3;
    @BindView(R.id.view_carousel_style_left_4)
    View viewCarouselStyleLeft4;
    /**
     * Despite the tv prefix this is an ImageView. setOffTheStocks and clear swap its image rather
     * than its background.
     */
    @BindView(R.id.tv_view_carousel_style_4)
    ImageView tvViewCarouselStyle4;
    /**
     * Kept for the ContextCompat drawable lookups in setOffTheStocks and clear.
     */
    private Context context;

    public CarouselStyleView(Context context) {
        this(context, null);
    }

    public CarouselStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs exactly once for every instance.
     */
    public CarouselStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly under this LinearLayout.
        // ButterKnife then fills the annotated fields from it, so they are usable once the
        // constructor returns.
        View view = LayoutInflater.from(context).inflate(R.layout.view_carousel_style, this);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置当前进行到哪一步
     */
    public void setOffTheStocks(int progress) {
        // The cases have no break, so each higher step also paints all lower steps. Progress 2
        // runs the blocks for 2, 1 and 0, colouring steps 1 to 3 and leaving step 4 as it was. Any
        // value other than 0 to 3 changes nothing.
        switch (progress) {
            case 3://完成
                tvViewCarouselStyle4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_accomplish_theme));
                viewCarouselStyleLeft4.setBackgroundColor(getResources().getColor(R.color.theme_color));
            case 2:
                viewCarouselStyleLeft3.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewCarouselStyleRight3.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tvViewCarouselStyle3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_theme_10));
            case 1:
                viewCarouselStyleLeft2.setBackgroundColor(getResources().getColor(R.color.theme_color));
                viewCarouselStyleRight2.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tvViewCarouselStyle2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_theme_10));
            case 0:
                viewCarouselStyleRight1.setBackgroundColor(getResources().getColor(R.color.theme_color));
                tvViewCarouselStyle1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_theme_10));
        }
    }

    /**
     * 清除所有背景
     */
    public void clear() {
        // Restores every view that setOffTheStocks can touch, including the step 4 icon, so a
        // following setOffTheStocks call starts from an uncoloured track.
        tvViewCarouselStyle4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_not_accomplish_theme));
        viewCarouselStyleLeft4.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        viewCarouselStyleLeft3.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        viewCarouselStyleRight3.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvViewCarouselStyle3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_dddddd_10));
        viewCarouselStyleLeft2.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        viewCarouselStyleRight2.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvViewCarouselStyle2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_dddddd_10));
        viewCarouselStyleRight1.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvViewCarouselStyle1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_dddddd_10));
    }
}
