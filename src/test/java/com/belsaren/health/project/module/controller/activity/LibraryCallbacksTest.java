/*
 * Drives three third-party widgets through the screens that host them: a pull-up refresh layout, a
 * month calendar and a picker wheel. A Cloud server is created before each test and stopped after
 * it. open starts an activity through Robolectric and records its controller so tearDown can
 * pause, stop and destroy each one before the server stops. touch feeds synthetic motion events,
 * and first searches a view tree for a widget. Each test seeds the server or the screen, drives
 * the widget as a user would, then waits with Cloud.until for the asynchronous update before
 * asserting.
 */
package com.belsaren.health.project.module.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.history.HistoryCalendarActivity;
import com.belsaren.health.project.module.controller.activity.history.RecordBehaviorListActivity;
import com.belsaren.health.project.module.controller.activity.mine.ModificationPersonalActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.tool.locale.LocaleUtils;
import com.contrarywind.view.WheelView;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The outside libraries' callbacks as the screens use them: pull to load more, a calendar tap, a picker wheel. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallbacksTest {
    private Cloud cloud;
    /**
     * Controllers of every activity opened through open, kept so tearDown can close them. JUnit
     * makes a new instance for each test method, so the list starts empty in every test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) {
            // Closes each opened screen in the order it was opened, before the server is stopped
            // below.
            c.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component on the caller's intent, so callers pass only extras.
        // setup drives the activity through create, start, resume and becoming visible before it
        // is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        built.add(c);
        return c.get();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up events share one timestamp, and a zero meta state means no modifier keys.
        // The event is recycled after dispatch because obtain draws it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Returns the first view of the type in a depth-first, pre-order walk that includes the root
     * itself, or null when nothing matches.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadMoreFetchesTheNextPageOfBehaviors() throws Exception {
        // Twelve tags on consecutive days, with the day zero-padded to two digits, so day 5
        // becomes "05". The list's first page holds ten, which leaves two for load more.
        for (int i = 1; i <= 12; i++) {
            String day = "2024-01-" + (i < 10 ? "0" + i : i);
            cloud.post("dress/tag/api/addBehavior", "{\"tagType\":1,\"tagStartTime\":\"" + day + " 08:00:00\","
                    + "\"tagStopTime\":\"" + day + " 09:00:00\",\"tagDescr\":\"walk\"}");
        }
        RecordBehaviorListActivity a = open(RecordBehaviorListActivity.class, new Intent().putExtra("date", "2024-01-20 10:00:00"));
        RecyclerView rv = a.findViewById(R.id.rv_add_record_behavior_list);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // The first page arrives asynchronously, so the count is awaited before ten rows are
        // asserted.
        Cloud.until(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(10, rv.getAdapter().getItemCount());

        assertTrue(refresh.autoLoadMore());   // what a drag past the footer starts
        Cloud.until(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(RefreshState.None, refresh.getState());   // finishLoadMore reached the layout
        assertFalse(refresh.autoLoadMore());  // every tag shown: load more is off
    }

    @Test
    public void tappingADayShowsThatDay() throws Exception {
        HistoryCalendarActivity a = open(HistoryCalendarActivity.class, new Intent());
        CalendarView calendar = a.findViewById(R.id.calendarView);
        // A fixed 700 by 700 pixel layout gives seven columns of 100 pixels, so the tap position
        // below can be computed.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // week starts on Sunday; row 0 of the grid (below the day names) holds the 1st
        float x = (first.get(Calendar.DAY_OF_WEEK) - 1) * 100 + 50;
        // Worked case: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so x = 3 * 100 + 50 = 350, the
        // centre of the fourth column. A down and an up at the same point make a tap.
        touch(calendar, MotionEvent.ACTION_DOWN, x, 150);
        touch(calendar, MotionEvent.ACTION_UP, x, 150);
        TextView shown = a.findViewById(R.id.tv_history_calendar);
        // The expected header is built from the one-based month; month index 0 gives "1-1", which
        // LocaleUtils then formats.
        String expected = LocaleUtils.getDateMonth((first.get(Calendar.MONTH) + 1) + "-1");
        Cloud.until(() -> expected.equals(shown.getText().toString()));
        assertEquals(expected, shown.getText().toString());
    }

    @Test
    public void turningTheYearWheelSavesTheNewBirthday() throws Exception {
        ModificationPersonalActivity a = open(ModificationPersonalActivity.class, new Intent().putExtra("type", 0));
        // The wheel is found by type in the decor view, and the test waits until one is present
        // there.
        Cloud.until(() -> first(a.getWindow().getDecorView(), WheelView.class) != null);
        WheelView years = first(a.getWindow().getDecorView(), WheelView.class);
        // The wheel starts on 1985, so five steps later it must read 1990.
        assertEquals("1985", years.getItem(years.getCurrentItem()));
        years.measure(0, 0);
        // Height of one row, taken as a fifth of the measured wheel height.
        float item = years.getMeasuredHeight() / 5f;
        // A drag upward by five row heights, starting at y = 300, moves the wheel five items
        // forward, from 1985 to 1990.
        touch(years, MotionEvent.ACTION_DOWN, 10, 300);
        touch(years, MotionEvent.ACTION_UP, 10, 300 - 5 * item);   // five years on
        Cloud.click(a.findViewById(R.id.tv_perfect_info_next));
        // The save is asynchronous, so the test waits for the cached user info. The expected value
        // has the new year with the month and day the test expects to be unchanged.
        Cloud.until(() -> "1990-03-04".equals(CacheManager.getUserInfo().getBirthDate()));
        assertEquals("1990-03-04", CacheManager.getUserInfo().getBirthDate());
        assertTrue(a.isFinishing());
    }
}
