/*
 * Creates the folding list with a fixed height of 120 px, selects the page-down fold style and
 * collapses it. It then advances the main looper's clock by 500 ms so that any posted or animated
 * collapse has finished before the layout height is checked to be 0.
 */
package com.belsaren.health.project.tool.control.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The folding list of the abnormal heart page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UMExpandRecyclerViewTest {

    @Test
    public void pageDownFoldCollapsesTheList() {
        UMExpandRecyclerView list = new UMExpandRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        list.setViewHeight(120);
        list.setFoldStyle(UMExpandRecyclerView.pegeDown);
        list.collapse();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, list.getLayoutParams().height);
    }
}
