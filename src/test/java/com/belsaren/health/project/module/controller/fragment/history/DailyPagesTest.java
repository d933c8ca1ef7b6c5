package com.belsaren.health.project.module.controller.fragment.history;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.history.GatherDurationActivity;
import com.belsaren.health.project.module.controller.fragment.SignedIn;
import com.belsaren.health.tool.date.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

/** The daily detail pages inside their hosts, with the day's data from the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyPagesTest {
    private SignedIn signedIn;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        signedIn.stop();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void gatherDurationShowsTodaysCollectionTime() throws Exception {
        signedIn.collectToday(90, 72);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatherDurationActivity.class)
                .putExtra("date", DateUtil.getDateTimeFormat(new Date()));
        controller = Robolectric.buildActivity(GatherDurationActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        SignedIn.until(() -> "30".equals(text(root, R.id.tv_gather_duration_minute_value)));
        assertEquals("1", text(root, R.id.tv_gather_duration_hour_value));
        assertEquals("30", text(root, R.id.tv_gather_duration_minute_value));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_date_gather_duration).getVisibility());
    }
}
