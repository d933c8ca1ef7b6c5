/*
 * Pages through heart-rate chart pages and creates one PaintingAreaView for each page. Live pages
 * are kept in map under a reversed key, MAX_SIZE - position - 1, so the last page holds subscript
 * 0. Callers hand over a map of DateSubscript objects with setData, attach the adapter with setup,
 * and push data into the page for subscript i with notifyDataSetChanged(i). setSubExcursion
 * forwards a column offset to every live page.
 */
package com.belsaren.health.project.tool.control.heartRate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class ScatterDiagramViewPager extends ViewPager {

    /**
     * Holds only the pages the adapter has currently instantiated. destroyItem removes them, so a
     * page that is off screen gets its data in instantiateItem instead.
     */
    Map<String, PaintingAreaView> map = new HashMap<>();

    Map<String, DateSubscript> beanHrvDraw;

    ScatterDiagramViewPagerAdapter scatterDiagramViewPagerAdapter = new ScatterDiagramViewPagerAdapter();

    private int subExcursion = 0;

    public ScatterDiagramViewPager(Context context){
        this(context, null);
    }

    public ScatterDiagramViewPager(Context context, AttributeSet attrs){
        super( context, attrs );
    }

    public void setup(){
        this.setLayoutParams( getLayoutParams() );
        init();
    }

    private void init(){
        this.setAdapter(scatterDiagramViewPagerAdapter);
        // MAX_SIZE is one past the last index, and ViewPager clamps it to the last page, the one
        // keyed "0".
        this.setCurrentItem(GraphHeartRateView.MAX_SIZE);
    }

    public void setData(Map<String, DateSubscript> beanHrvDraw){
        this.beanHrvDraw = beanHrvDraw;
    }

    /**
     * setData must have been called first. If no live page exists for i, nothing happens.
     * Otherwise the direct key match is tried first, then every entry is scanned for subscript i.
     * The first match in HashMap order is assigned, and then the page redraws.
     */
    public void notifyDataSetChanged(int i){
        PaintingAreaView paintingAreaView = map.get( String.valueOf( i ) );
        if(null != paintingAreaView){
            if(i < this.beanHrvDraw.size() && null != this.beanHrvDraw.get( String.valueOf( i ) ) && this.beanHrvDraw.get( String.valueOf( i ) ).getSubscript() == i){
                paintingAreaView.setDateSubscript( this.beanHrvDraw.get( String.valueOf( i ) ) );
            }
            for(String key : beanHrvDraw.keySet()){
                if(this.beanHrvDraw.get( key ).getSubscript() == i){
                    paintingAreaView.setDateSubscript( this.beanHrvDraw.get( key ) );
                    break;
                }
            }
            paintingAreaView.notifyDataSetChanged();
        }
    }

    /**
     * With no DateSubscript, each live page's onDraw returns early, so the pages show nothing.
     */
    public void clear(){
        for(String key: map.keySet()){
            map.get( key ).setDateSubscript( null );
            map.get( key ).notifyDataSetChanged();
        }
    }

    public int getSubExcursion() {
        return subExcursion;
    }

    /**
     * Stored so that pages created later get the offset, and pushed to the live pages. Those pages
     * use it only on their next redraw.
     */
    public void setSubExcursion(int subExcursion) {
        this.subExcursion = subExcursion;
        //次级位移
        for(String key: map.keySet()){
            map.get( key ).setSubExcursion( subExcursion );
        }
    }

    public ScatterDiagramViewPagerAdapter getPagerAdapter(){
        return scatterDiagramViewPagerAdapter;
    }

    private final class ScatterDiagramViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GraphHeartRateView.MAX_SIZE;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default leaves existing pages in place, so new data reaches them through
            // notifyDataSetChanged(int) rather than by recreating them.
            return super.getItemPosition( object );
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals( object );
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PaintingAreaView paintingAreaView = new PaintingAreaView(getContext());
            container.addView( paintingAreaView );
            if(null != beanHrvDraw){
                for(String key: beanHrvDraw.keySet()){
                    // Positions map to subscripts in reverse: position MAX_SIZE - 1 takes
                    // subscript 0 and position 0 takes MAX_SIZE - 1. If several entries match, the
                    // last one iterated is the one left on the page.
                    if(beanHrvDraw.get(key).getSubscript() == ( GraphHeartRateView.MAX_SIZE-position-1 )){
                        paintingAreaView.setDateSubscript(beanHrvDraw.get(key));
                        paintingAreaView.notifyDataSetChanged();
                    }
                }
            }
            paintingAreaView.setSubExcursion( subExcursion );
            map.put( String.valueOf( GraphHeartRateView.MAX_SIZE-position-1 ), paintingAreaView );
            return paintingAreaView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PaintingAreaView paintingAreaView = ( PaintingAreaView )object;
            // 与 instantiateItem 中存入的键一致
            map.remove( String.valueOf( GraphHeartRateView.MAX_SIZE-position-1 ) );
            container.removeView( paintingAreaView );
        }
    }
}
