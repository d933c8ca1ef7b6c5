/*
 * Compound view that inflates its layout into itself, binds the child MoreGraphView, and passes
 * each display setting and data set straight through to that child. Several setters also keep a
 * local copy of the value, but only isStartExternalBubble reads one back; the child holds the
 * state used for drawing. The forwarding methods rely on construction having finished, since the
 * child reference is filled during binding.
 */
package com.belsaren.health.project.tool.control.combination.hrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;

import java.util.List;

public class HrvView extends RelativeLayout {

    private Context context;

    /**
     * Filled by ButterKnife.bind in initView, which the constructor calls, so it is set before any
     * forwarding method can run.
     */
    @BindView(R.id.more_graph_view)
    MoreGraphView moreGraphView;

    private boolean startExternalBubble = false;// 泡泡
    private boolean brokenLineContinuous = false;// 是否折线图连续
    private boolean heartRateGraph = true;
    private BeanHrvDraw beanHrvDraw;

    public HrvView(Context context) {
        this(context, null);
    }

    public HrvView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initDate();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly under this
        // RelativeLayout, which is where the binding then looks up more_graph_view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_hrv, this);
        ButterKnife.bind(this, view);

    }

    public MoreGraphView getMoreGraphView() {
        return moreGraphView;
    }

    public void setMoreGraphView(MoreGraphView moreGraphView) {
        this.moreGraphView = moreGraphView;
    }

    public void setBrokenLineContinuous(boolean brokenLineContinuous) {
        this.brokenLineContinuous = brokenLineContinuous;
        moreGraphView.setBrokenLineContinuous(brokenLineContinuous);
    }

    private void initDate() {

    }

    public void notifyDataSetChanged() {
        moreGraphView.notifyDataSetChanged();

    }

    public boolean isStartExternalBubble() {
        return startExternalBubble;
    }

    public void setStartExternalBubble(boolean startExternalBubble) {
        this.startExternalBubble = startExternalBubble;
        moreGraphView.setStartExternalBubble( startExternalBubble);
    }

    public void setData(BeanHrvDraw beanHrvDraw) {
        this.beanHrvDraw = beanHrvDraw;
        moreGraphView.setData(beanHrvDraw);
    }

    /**
     * One flag drives three graph modes together: setting it true or false switches heart-rate,
     * stress and tired drawing in the child at once.
     */
    public void setHeartRateGraph(boolean heartRateGraph) {
        this.heartRateGraph = heartRateGraph;
        moreGraphView.setHeartRateGraph(heartRateGraph);
        moreGraphView.setStressGraph(heartRateGraph);
        moreGraphView.setTiredGraph(heartRateGraph);
    }
    public void setBehaviorTagRespsBeans(List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> tagRespsBeans){
        moreGraphView.setBehaviorTagRespsBeans( tagRespsBeans);
    }

    public void setSatrtBehavior(boolean satrtBehavior) {
        moreGraphView.setSatrtBehavior(satrtBehavior);
    }
}
