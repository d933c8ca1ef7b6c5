/*
 * Builds a heart-rate chart from a ScatterDiagramViewPager and a MoreGraphHeartRateView inflated
 * from one layout, with pager pages numbered in reverse. A map of DateSubscript entries is shared
 * between them: the pager receives it through setBeanHrvDraw. Page selection or
 * notifyDataSetChanged then finds the entry whose subscript equals the current reversed position
 * and feeds its data to the detail graph. dispatchTouchEvent filters touches: a 200 ms press
 * without horizontal travel switches to a drag mode that sends events to the detail graph instead
 * of the pager. While the map is empty, no long-press is armed.
 */
package com.belsaren.health.project.tool.control.heartRate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.health.project.R;

import java.util.HashMap;
import java.util.Map;

public class GraphHeartRateView extends RelativeLayout {
    private static final String TAG = "GraphHeartRateView";
    /**
     * Used to reverse indices: pager position p maps to subscript MAX_SIZE - p - 1, so with 100
     * pages, page 99 is subscript 0. It is static and not final, so changing it affects every
     * instance.
     */
    public static int MAX_SIZE = 100;

    private Context context;

    ScatterDiagramViewPager scatterDiagramViewPager;

    MoreGraphHeartRateView moreGraphView;

    ViewPager.OnPageChangeListener onPageChangeListener;

    Map<String, DateSubscript> beanHrvDraw = new HashMap<>();

    /**
     * When false, dispatchTouchEvent skips its own handling and hands the event to onTouchEvent.
     */
    private boolean isPoint =true;
    private float height;
    private float width;

    private int subExcursion = 0;

    private Runnable runnable;
    /**
     * 0 is normal pager handling and 1 is detail-drag mode, entered by the long-press runnable; it
     * returns to 0 on up, cancel, or a move outside the view.
     */
    private int eventType = 0;




    public int getSubExcursion() {
        return subExcursion;
    }

    /**
     * Relies on initView having found both children, which every constructor guarantees.
     */
    public void setSubExcursion(int subExcursion) {
        this.subExcursion = subExcursion;
        scatterDiagramViewPager.setSubExcursion(subExcursion);
        moreGraphView.setSubExcursion(subExcursion);
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public GraphHeartRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    public GraphHeartRateView(Context context) {
        // The constructors chain into the three-argument one, so initView and the layout inflation
        // run exactly once.
        this(context,null);
    }

    public GraphHeartRateView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void initView(){
        View view =  LayoutInflater.from(context).inflate(R.layout.view_graph_heart_rate,this);
        scatterDiagramViewPager = view.findViewById(R.id.scatterDiagramViewPager);
        moreGraphView = view.findViewById(R.id.moreGraphView);
        moreGraphView.setStartExternalBubble(true);
        scatterDiagramViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(onPageChangeListener!=null){
                    onPageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if(onPageChangeListener!=null){
                    // The outside listener receives the reversed index, not the raw pager
                    // position.
                    onPageChangeListener.onPageSelected(MAX_SIZE - position -1);
                }
                // Stored reversed, because notifyDataSetChanged and its subscript lookup use this
                // value.
                GraphHeartRateView.this.position = MAX_SIZE - position -1;
                // Takes the first entry whose subscript matches; if none matches, the detail graph
                // keeps its previous data.
                for(String key : beanHrvDraw.keySet()){
                    if(beanHrvDraw.get(key).getSubscript()==MAX_SIZE - position -1){
                        moreGraphView.setData(beanHrvDraw.get(key).getBeanHrateDrawMulti());
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(onPageChangeListener!=null){
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // 长按后进入详情拖动模式
        runnable = new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after a valid down unless it is removed by enough horizontal travel
                // or by release; eventX and eventY hold the latest in-bounds touch, so the detail
                // graph starts at the finger.
                eventType = 1;
                moreGraphView.motionEventDown(eventX,eventY);
                invalidate();
            }
        };
    }

    public Map<String, DateSubscript> getBeanHrvDraw() {
        return beanHrvDraw;
    }

    /**
     * With an empty map, clears the pager and jumps to the page for index, so index 0 goes to page
     * 99. Otherwise it refreshes the stored position and its neighbours, skipping a neighbour
     * below 0 or above MAX_SIZE - 1.
     */
    public void notifyDataSetChanged(int index){
        Log.d(TAG, "notifyDataSetChanged: beanHrvDraw.size()"+beanHrvDraw.size()+" indx:"+index);
        if(beanHrvDraw.size()==0){
            scatterDiagramViewPager.clear();
            scatterDiagramViewPager.setCurrentItem(MAX_SIZE - index -1 ,true);
        }else{
            if(position>0){
                scatterDiagramViewPager.notifyDataSetChanged(position-1);
            }

            if(position<MAX_SIZE - 1){
                scatterDiagramViewPager.notifyDataSetChanged(position+1);
            }
            scatterDiagramViewPager.notifyDataSetChanged(position);
        }
        // After the refresh, feeds the detail graph the entry matching position.
        for(String key : beanHrvDraw.keySet()){
            if(beanHrvDraw.get(key).getSubscript()==position){
                moreGraphView.setData(beanHrvDraw.get(key).getBeanHrateDrawMulti());
                break;
            }
        }
        moreGraphView.notifyDataSetChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for getValid's bounds check.
        height = h;
        width = w;
    }

    public void setBeanHrvDraw(Map<String, DateSubscript> beanHrvDraw) {
        // The same map instance is kept, so entries the caller adds later are seen by the
        // subscript lookups here.
        this.beanHrvDraw = beanHrvDraw;
        scatterDiagramViewPager.setData(this.beanHrvDraw);
        scatterDiagramViewPager.setup();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(!isPoint){
            return super.onTouchEvent(event);
        }
        boolean consumeEvent = false;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down X becomes the reference point for measuring horizontal slip.
                if(beanHrvDraw.size()!=0&&getValid(event)){
                    SlipDistance = event.getX();
                    postDelayed(runnable,200);
                    eventX = event.getX();
                    eventY = event.getY();
                }
                consumeEvent = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if(beanHrvDraw.size()!=0){
                    if(getValid(event)){
                        eventX = event.getX();
                        eventY = event.getY();
                        // Travel of at least padding_10 in either direction before the long-press
                        // fires cancels it, so a swipe stays a page swipe; once in mode 1,
                        // movement no longer cancels.
                        if((SlipDistance - event.getX()>=getResources().getDimension(R.dimen.padding_10) ||SlipDistance - event.getX()<=-getResources().getDimension(R.dimen.padding_10))&&eventType!=1){
                            removeCallbacks(runnable);
                        }
                        Log.d(TAG, "dispatchTouchEvent: "+eventType);
                        if(eventType==0){
                            // Stops ancestors from intercepting the gesture while the pager
                            // handles it.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            consumeEvent = true;
                        }else if(eventType==1){
                            moreGraphView.TouchEvent(event);
                        }
                    }else{
                        // Leaving the bounds in detail mode hands this last event to the detail
                        // graph and ends the mode.
                        if(eventType==1){
                            moreGraphView.TouchEvent(event);
                            eventType = 0;
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            consumeEvent = true;
                        }
                        removeCallbacks(runnable);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(eventType==1){
                    moreGraphView.TouchEvent(event);
                    eventType = 0;
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    consumeEvent = true;
                }
                removeCallbacks(runnable);
                break;
        }
        // Only when consumeEvent is set does the event reach the children, such as the pager;
        // otherwise it is swallowed. This is how detail mode and an empty map on move keep the
        // pager still.
        if (consumeEvent) {
            return super.dispatchTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * Reversed subscript of the selected page, starting at 0.
     */
    private int position;
    private float SlipDistance = 0;
    private float eventX = 0;
    private float eventY = 0;

    public MoreGraphHeartRateView getMoreGraphView() {
        return moreGraphView;
    }

    /**
     * Only an x beyond width or a y beyond height makes a touch invalid; on a 1080-wide view, x =
     * 1100 is invalid.
     */
    private boolean getValid(MotionEvent event){
        float x = event.getX();
        float y = event.getY();
        boolean valid = true;
        if(x>width){
            valid=false;
        }
        if(y>height){
            valid=false;
        }
        return valid;
    }
}
