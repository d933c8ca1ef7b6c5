/*
 * Feeds HrvView five HRV samples, sets its chart switches, lays it out at 1000 by 600 and checks
 * where MoreGraphView places the points, first as a continuous line and then per minute of the
 * day. A touch is then sent to select a sample and check its bubble text, and the registered
 * listener records each touch action the graph reports.
 */
package com.belsaren.health.project.tool.control.combination.hrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belsaren.health.project.local.application.UnstartedApp;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.hrvDraw.BeanHrvDraw;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * HRV report chart as HrvReportActivity drives it: data, line/continuous switches, max/min and
 * the touch bubble, drawn over the background grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HrvChartTest {

    @Rule
    public final UnstartedApp unstartedApp = new UnstartedApp();

    /**
     * The expected x positions below are derived from this width.
     */
    private static final int W = 1000;
    private static final int H = 600;

    private static void layoutAndDraw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        view.draw(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
    }

    private static BeanHrvDraw data() {
        // The samples fall at minutes 600, 610, 620, 640 and 650 with rates 60, 80, 100, 0 and 70,
        // and the max/min bean points at index 2 for the peak of 100.
        int[] minutes = {600, 610, 620, 640, 650};
        int[] rates = {60, 80, 100, 0, 70};
        List<BeanHrvDraw.HrvDrawRespsBean> list = new ArrayList<>();
        for (int i = 0; i < minutes.length; i++) {
            BeanHrvDraw.HrvDrawRespsBean b = new BeanHrvDraw.HrvDrawRespsBean();
            b.setSubscript(minutes[i]);
            b.setRateAvg(rates[i]);
            b.setStressScore(30 + i);
            b.setBodyFatigueScore(40 + i);
            list.add(b);
        }
        BeanHrvDraw.MaxMinBean maxMin = new BeanHrvDraw.MaxMinBean();
        maxMin.setMaxRateAvg(100);
        maxMin.setMaxRateAvgIndex(2);
        maxMin.setMinRateAvg(60);
        maxMin.setMaxStressScore(34);
        maxMin.setMaxBodyFatigueScore(44);
        BeanHrvDraw bean = new BeanHrvDraw();
        bean.setHrvDrawResps(list);
        bean.setMaxMin(maxMin);
        return bean;
    }

    @Test
    public void hrvChartPlacesSamplesAndShowsTheTouchedOne() {
        HrvView hrv = new HrvView(RuntimeEnvironment.getApplication());
        MoreGraphView graph = hrv.getMoreGraphView();
        final List<Integer> actions = new ArrayList<>();
        graph.setOnTouchEvent(new MoreGraphView.OnTouchEvent() {
            @Override
            public void onTouchEvent(int motionAction) {
                actions.add(motionAction);
            }
        });
        graph.setMaxMin(true);
        hrv.setBrokenLineContinuous(true);
        hrv.setSatrtBehavior(true);
        hrv.setStartExternalBubble(true);
        hrv.setData(data());
        hrv.setHeartRateGraph(true);
        hrv.notifyDataSetChanged();
        layoutAndDraw(hrv);

        // The plot ends padding_30 short of the view's right edge.
        float right = W - RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.padding_30);
        // continuous line: one step per sample, last sample at the right edge of the plot
        assertEquals(0f, graph.getPointX(0), 0.01f);
        assertEquals(right, graph.getPointX(4), 0.01f);
        // Screen Y grows downward, so rate 100 is drawn higher on screen than rate 60.
        assertTrue(graph.getPointY(100) < graph.getPointY(60));

        // per-minute line: x is the minute of the day
        hrv.setBrokenLineContinuous(false);
        hrv.notifyDataSetChanged();
        layoutAndDraw(hrv);
        // In per-minute mode x is the minute scaled over the 1440 minutes of a day: for sample 1
        // this is 610 times the right edge divided by 1440.
        assertEquals(610 * right / 1440f, graph.getPointX(1), 0.01f);

        // The touch lands one pixel right of sample 2, so that sample must be the one selected.
        float x = graph.getPointX(2);
        graph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 1, 300, 0));
        assertEquals(2, graph.getSelectedIndex());
        // Sample 2 sits at minute 620, which is 10:20, and its rate is 100.
        assertTrue(graph.getBubbleText(2).startsWith("10:20  100"));
        layoutAndDraw(hrv);
        graph.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + 1, 300, 0));
        // Lifting the finger clears the selection back to -1.
        assertEquals(-1, graph.getSelectedIndex());
        // The listener saw ACTION_DOWN (0) and then ACTION_UP (1).
        assertEquals("[0, 1]", actions.toString());
    }
}
