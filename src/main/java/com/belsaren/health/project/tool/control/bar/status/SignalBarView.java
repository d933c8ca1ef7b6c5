/*
 * Shows a three-segment signal indicator. The constructor inflates view_signal_bar into this view
 * and binds the segments, but it does not colour them. setType stores a level, and reset first
 * greys all three segments with color_cccccc. Level 1 then colours only the first segment with
 * color_ff6547, level 2 colours the first two with theme_color_g, and level 3 colours all three
 * with theme_color_g. Level 0, or any other value, leaves all three grey.
 */
package com.belsaren.health.project.tool.control.bar.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;

public class SignalBarView extends RelativeLayout {
    private Context context;
    /**
     * getType returns the last value passed to setType, even one outside 0 to 3, and returns 0
     * before any call.
     */
    private int type = 0;
    @BindView(R.id.tv_signal_bar1)
    View tvSignalBar1;
    @BindView(R.id.tv_signal_bar2)
    View tvSignalBar2;
    @BindView(R.id.tv_signal_bar3)
    View tvSignalBar3;

    public SignalBarView(Context context) {
        this(context,null);
    }

    public SignalBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SignalBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_signal_bar, this);
        ButterKnife.bind(this, layout);
    }

    public void setType(int type) {
        this.type = type;
        reset();
    }

    public int getType() {
        return type;
    }

    private void reset(){
        // Greying all segments first means lowering the level, for example from 3 to 1, clears the
        // segments that were lit before.
        tvSignalBar1.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        tvSignalBar2.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        tvSignalBar3.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        switch (type){
            case 0:
                break;
            case 1:
                tvSignalBar1.setBackgroundColor(getResources().getColor(R.color.color_ff6547));
                break;
            case 2:
                tvSignalBar1.setBackgroundColor(getResources().getColor(R.color.theme_color_g));
                tvSignalBar2.setBackgroundColor(getResources().getColor(R.color.theme_color_g));
                break;
            case 3:
                tvSignalBar1.setBackgroundColor(getResources().getColor(R.color.theme_color_g));
                tvSignalBar2.setBackgroundColor(getResources().getColor(R.color.theme_color_g));
                tvSignalBar3.setBackgroundColor(getResources().getColor(R.color.theme_color_g));
                break;
        }
    }
}
