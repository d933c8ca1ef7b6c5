/*
 * Drives PerfectInfoActivity under Robolectric; each test gets a fresh activity built through an
 * ActivityController, with a Cloud created in setUp and stopped in tearDown after the activity's
 * lifecycle is wound down. The main test types a name, picks a sex and presses next through the
 * ViewPager until the cached user info holds the entered profile. The other tests check that an
 * empty name keeps the pager on page 0 and shows a toast, that a BirthdayFragment is added again
 * after recreation, and that TypeGraderFragment reports the tapped row's position to its callback.
 */
package com.belsaren.health.project.module.controller.fragment.perfectInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.activity.mine.PerfectInfoActivity;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.tool.cache.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The profile steps inside PerfectInfoActivity: name and sex, birthday, weight, height, then saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStepsTest {
    private Cloud cloud;
    private ActivityController<PerfectInfoActivity> controller;
    private PerfectInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
        // Robolectric's setup() runs the activity through create, start, resume and visible, so
        // its views can be found right away.
        controller = Robolectric.buildActivity(PerfectInfoActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.vp_perfect_info);
    }

    private void next() throws InterruptedException {
        // the button ignores a repeat within 800 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(850);
        activity.findViewById(R.id.tv_perfect_info_next).performClick();
        // Runs the work the click posted to the main looper, such as a page change, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepsSaveTheProfileOnTheServer() throws Exception {
        ((EditText) activity.findViewById(R.id.et_name)).setText("Bea");
        // The saved sex is later expected to be 2 after this tap.
        activity.findViewById(R.id.ll_woman).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next();
        // With a name present, one press moves the pager from page 0 to page 1.
        assertEquals(1, pager().getCurrentItem());
        // Three more presses pass the birthday, weight and height pages without entering values,
        // so the saved 60 and 170 are the values those steps start with.
        next();
        next();
        next();
        // The save finishes after the last click returns, so the test waits until the cached user
        // carries the new nickname before reading it.
        Cloud.until(() -> "Bea".equals(CacheManager.getUserInfo().getNickName()));
        BeanGetUser saved = CacheManager.getUserInfo();
        assertEquals("Bea", saved.getNickName());
        assertEquals(2, saved.getSex());
        assertEquals(60, saved.getWeight());
        assertEquals(170, saved.getHeight());
    }

    @Test
    public void theStepsComeBackWhenTheScreenIsRecreated() {
        // Recreation makes a new activity instance, so the field is refreshed below before it is
        // used again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BirthdayFragment && f.isAdded()));
    }

    @Test
    public void emptyNameKeepsTheFirstStep() throws Exception {
        // With the name field left empty, next must neither turn the page nor skip the prompt_name
        // toast.
        next();
        assertEquals(0, pager().getCurrentItem());
        assertEquals(activity.getString(R.string.prompt_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeGraderReportsThePickedChoice() {
        // A one-element array lets the lambda write the result; -1 marks that nothing was picked
        // yet.
        final int[] picked = {-1};
        // Two choices are offered with index 0 preselected, so a report of 1 can only come from
        // the tap.
        TypeGraderFragment.showFragment(activity.getSupportFragmentManager(), Arrays.asList("Server A", "Server B"), 0,
                pos -> picked[0] = pos);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's recyclerView field is read directly to reach the rows.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TypeGraderFragment).map(f -> ((TypeGraderFragment) f).recyclerView)
                .findFirst().orElse(null);
        assertNotNull(list);
        // RecyclerView creates its child rows only after measure and layout, and 480 by 800 leaves
        // room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView second = list.getChildAt(1).findViewById(R.id.tv_item_type_filter);
        assertEquals("Server B", second.getText().toString());
        // Tapping the second row must report position 1 to the callback.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked[0]);
    }
}
