/*
 * Builds the fatigue donut, the fatigue line and the sleep-stage chart on the Robolectric
 * application context and feeds each one data shaped like the screens' data. layoutAndDraw then
 * measures, lays out and draws the view into a bitmap, so all drawing code has run before the
 * assertions read back computed state. The donut and sleep tests check derived values: sweep
 * angles and colours for the donut, and trimmed entries, levels and stage labels for the sleep
 * chart. The line test passes as long as drawing an empty data list completes without throwing.
 */
package com.belsaren.health.project.tool.control.combination.sole;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;
import com.belsaren.health.project.tool.control.combination.piechartview.Entity.PieEntry;
import com.belsaren.health.project.tool.control.combination.piechartview.View.PieView;
import com.belsaren.health.project.tool.control.lineChart.SimpleFatiguedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stress/fatigue donut and sleep-stage chart, fed as PhysicalFatigueFragment and SleepFragment
 * feed them, laid out and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StressSleepChartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs force the measured size to be exactly w by h, whatever the view's onMeasure
     * prefers. The view is laid out at the origin and drawn onto a software canvas backed by a new
     * ARGB_8888 bitmap, so any geometry computed in measure, layout or onDraw is in place before
     * the assertions.
     */
    private static void layoutAndDraw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void fatigueDonutSplitsTheCircleByValue() {
        PieView pie = new PieView(context);
        pie.setDrawText(false);
        ArrayList<PieEntry> values = new ArrayList<>();
        // The values 1, 1, 2 and 0 total 4, so the expected sweeps are 1/4 × 360 = 90, 2/4 × 360 =
        // 180 and 0 for the zero entry. Labels are null and text drawing is off.
        values.add(new PieEntry(1, null));
        values.add(new PieEntry(1, null));
        values.add(new PieEntry(2, null));
        values.add(new PieEntry(0, null));
        // Colours are given in entry order, so the third entry is expected to carry the third
        // colour, GREEN.
        ArrayList<Integer> colors = new ArrayList<>(Arrays.asList(Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE));
        pie.setData(values);
        pie.setColors(colors);
        layoutAndDraw(pie, 300, 300);

        // The 0.5 tolerance allows for rounding in the computed angles, while the zero entry is
        // held to 0.01.
        assertEquals(90f, values.get(0).getSweepAngle(), 0.5f);
        assertEquals(180f, values.get(2).getSweepAngle(), 0.5f);
        assertEquals(0f, values.get(3).getSweepAngle(), 0.01f);
        assertEquals(Color.GREEN, values.get(2).getColor());
    }

    @Test
    public void fatigueLineWithItsBandsButAnEmptyDayDrawsWithoutData() {
        SimpleFatiguedView line = new SimpleFatiguedView(context);
        List<SimpleFatiguedView.YAxis> bands = new ArrayList<>();
        // Four y-axis bands are created, each with the value 1. They are set before the data so
        // that the axis exists when the empty list arrives.
        for (String band : new String[]{"Release", "Normal", "Medium", "High"}) {
            bands.add(new SimpleFatiguedView.YAxis(band, 1));
        }
        line.setyAxisList(bands);
        // a day the server answers with an empty data list: the chart draws, with no point to show
        line.setDataList(new ArrayList<>());
        layoutAndDraw(line, 600, 300);
    }

    @Test
    public void sleepChartKeepsTheSleptSpanAndNamesStages() {
        SleepView sleep = new SleepView(context);
        List<BeanGetSleepInfo.SleepTypesBean> types = new ArrayList<>();
        // Stage codes for six samples ten minutes apart. The 0 at each end is what gets trimmed,
        // and -3 is expected to be stored as type 3 with sub 1 once it becomes the first kept
        // entry.
        int[] stages = {0, -3, -2, -1, -2, 0};
        for (int i = 0; i < stages.length; i++) {
            BeanGetSleepInfo.SleepTypesBean bean = new BeanGetSleepInfo.SleepTypesBean();
            bean.setType(stages[i]);
            // Because % binds tighter than +, the minute is (10 + i*10) % 60. That gives 10, 20,
            // 30, 40 and 50, then 0 for i = 5, written unpadded as "0".
            bean.setSleepTime("2026-12-16 23:" + (10 + i * 10) % 60 + ":00");
            types.add(bean);
        }
        sleep.setSleepTypesBeans(types);
        // Called after the list is set and before layout, so the view has taken in the new list by
        // the time it is drawn and read back.
        sleep.notifyDataSetChanged();
        layoutAndDraw(sleep, 600, 300);

        // leading and trailing "no data" trimmed, levels stored as bar heights
        List<BeanGetSleepInfo.SleepTypesBean> shown = sleep.getSleepTypesBeans();
        assertEquals(4, shown.size());
        assertEquals(3, shown.get(0).getType());
        assertEquals(1, shown.get(0).getSub());
        // Stage -3 is expected to match a localized string resource, while -1 is expected as the
        // fixed text "REM".
        assertEquals(context.getString(R.string.deep_sleep_view), sleep.getType(-3));
        assertEquals("REM", sleep.getType(-1));
    }
}
