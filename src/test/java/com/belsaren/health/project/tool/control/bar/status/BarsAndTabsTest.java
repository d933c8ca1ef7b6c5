/*
 * Builds the app's custom bars and tabs with an AppTheme context over the Robolectric application
 * and registers listeners that record calls into lists. Each test then clicks or touches the view,
 * checks its state, and measures, lays out and draws it at a fixed size through layoutAndDraw.
 * Before each test, ButterKnife's debounce switch is forced on by reflection. The period selector
 * is attached to a bare Activity so its highlight gets a width, and the pager test links a
 * DotLineViewPager to a four-page NoScrollViewPager.
 */
package com.belsaren.health.project.tool.control.bar.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewPager;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.combination.heartRateTimeView.HeartRateTimeView;
import com.belsaren.health.project.tool.control.dotLine.DotLineViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Bars and tabs: the bottom navigation, the period selector, the signal bar, the switch and the
 * step indicator of a no-swipe pager, each built as its screen builds it and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BarsAndTabsTest {

    private final Context context = new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Exact measure specs give the view exactly w by h; drawing into a bitmap of that size makes
     * onDraw run at a known size.
     */
    private static void layoutAndDraw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    /**
     * ButterKnife's click debounce is a static switch that a posted message turns back on; an
     * earlier test whose looper was dropped before that message ran leaves it off.
     */
    @Before
    public void clicksReady() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target object.
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void navigationTabClickSelectsTabAndTellsListener() {
        MainNavigationBarView bar = new MainNavigationBarView(context);
        final List<String> calls = new ArrayList<>();
        bar.setListener(new MainNavigationBarView.OnClickItemListener() {
            @Override public void onHomePageClick() { calls.add("home"); }
            @Override public void onExerciseClick() { calls.add("exercise"); }
            @Override public void onDailyMonitoringReportClick() { calls.add("report"); }
            @Override public void onMineClick() { calls.add("mine"); }
        });
        layoutAndDraw(bar, 400, 120);

        // The third tab is the one that calls onDailyMonitoringReportClick, hence the expected
        // "[report]".
        bar.findViewById(R.id.ll_main_navigation_bar3).performClick();
        idle();

        assertEquals("[report]", calls.toString());
        // The selected tab's text takes the theme color, while the other tabs stay grey.
        int theme = context.getResources().getColor(R.color.theme_6b57fe);
        int grey = context.getResources().getColor(R.color.color_cccccc);
        assertEquals(theme, ((TextView) bar.findViewById(R.id.tv_main_navigation_bar3)).getCurrentTextColor());
        assertEquals(grey, ((TextView) bar.findViewById(R.id.tv_main_navigation_bar1)).getCurrentTextColor());
        // Draws again so that drawing also runs in the selected state.
        layoutAndDraw(bar, 400, 120);
    }

    @Test
    public void periodSelectorAndSignalBarShowTheirState() {
        HeartRateTimeView period = new HeartRateTimeView(context);
        final List<String> calls = new ArrayList<>();
        period.setListener(new HeartRateTimeView.OnClickItemListener() {
            @Override public void onDayClick() { calls.add("day"); }
            @Override public void onWeekClick() { calls.add("week"); }
            @Override public void onMonthClick() { calls.add("month"); }
            @Override public void onYearClick() { calls.add("year"); }
        });
        // shown in a window, as on its screen: the highlight takes the tab width once attached
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().setContentView(period, new ViewGroup.LayoutParams(400, 80));
        idle();
        period.findViewById(R.id.tv_view_heart_rate_time_month).performClick();
        // Moving the looper clock on by 300 ms lets the delayed work from the click run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[month]", calls.toString());
        // the highlight moved off the first tab
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                period.findViewById(R.id.tv_move_background).getLayoutParams();
        // A left margin wider than the day tab means the highlight sits past the first tab.
        assertTrue(lp.leftMargin > period.findViewById(R.id.tv_view_heart_rate_time_day).getWidth());
        layoutAndDraw(period, 400, 80);
        // The host activity is torn down before the signal bar part, which needs no window.
        controller.pause().stop().destroy();

        SignalBarView signal = new SignalBarView(context);
        // Type 1 colors the first bar red and leaves the second bar grey.
        signal.setType(1);
        int red = context.getResources().getColor(R.color.color_ff6547);
        int grey = context.getResources().getColor(R.color.color_cccccc);
        assertEquals(red, ((ColorDrawable) signal.findViewById(R.id.tv_signal_bar1).getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) signal.findViewById(R.id.tv_signal_bar2).getBackground()).getColor());
        layoutAndDraw(signal, 60, 40);
    }

    @Test
    public void switchTogglesOnTapOnlyWhenClickable() {
        SwitchView switchView = new SwitchView(context);
        final List<Boolean> changes = new ArrayList<>();
        switchView.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean checked) {
                changes.add(checked);
            }
        });
        // Starting unchecked makes the first tap's expected result true.
        switchView.setChecked(false);
        layoutAndDraw(switchView, 88, 52);

        // A tap toggles the switch once and tells the listener the new state.
        switchView.performClick();
        assertTrue(switchView.isChecked());
        assertEquals("[true]", changes.toString());

        switchView.setIsClickEvent(false);
        // With click events turned off, ACTION_DOWN is not consumed, and the next tap leaves both
        // the state and the listener's call count unchanged.
        assertFalse(switchView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        switchView.performClick();
        assertTrue(switchView.isChecked());
        assertEquals(1, changes.size());
        layoutAndDraw(switchView, 88, 52);
    }

    @Test
    public void stepIndicatorFollowsPagerThatDoesNotSwipe() {
        NoScrollViewPager pager = new NoScrollViewPager(context);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            // Four pages give the indicator four points.
            @Override public int getCount() { return 4; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setScroll(false);
        DotLineViewPager dots = new DotLineViewPager(context);
        dots.setViewPager(pager);
        dots.setPointRadius(5);
        // create() builds the points from the linked pager, so the pager and the radius are set
        // first.
        dots.create();
        layoutAndDraw(pager, 400, 400);

        // With setScroll(false) the pager refuses a touch, so it cannot be swiped.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Switching page without animation must still move the indicator to 2.
        pager.setCurrentItem(2, false);
        assertEquals(2, dots.getCurrent());
        layoutAndDraw(dots, 300, 40);
        assertEquals(4, dots.getPoints().size());
        // The points are laid out symmetrically in the 300 px width: the last point's X equals 300
        // minus the first point's X, within 0.01.
        assertEquals(300 - dots.getPoints().get(0).X, dots.getPoints().get(3).X, 0.01f);
    }
}
