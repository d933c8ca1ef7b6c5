package com.belsaren.health.project.module.controller.activity.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belsaren.health.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** activity/history: the reports read with the texts of allAbnormal.json. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    @Test
    public void restingReportShowsTheTextOfItsStressAndFatigueSections() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranquillizationReportActivity.class)
                .putExtra("type", 0)
                .putExtra("beanGetMinuteReport", "{\"mentalStress\":60,\"physicalFatigue\":30,\"rateAvg\":70}");
        ActivityController<TranquillizationReportActivity> c = Robolectric.buildActivity(TranquillizationReportActivity.class, intent).setup();
        TextView result = c.get().findViewById(R.id.tv_tranquillization_report_result);
        TextView stress = c.get().findViewById(R.id.tv_tranquillization_report_mental_stress);
        assertEquals("Normal stress, low fatigue", result.getText().toString());
        assertEquals("60", stress.getText().toString());
        c.pause().stop().destroy();
    }

}
