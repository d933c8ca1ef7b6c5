/*
 * Exercises the shared activity base through Screen, a minimal subclass whose only real choices
 * are its layout and a BaseRequest presenter. The single test sets the screen up, then shows and
 * clicks the popup dialog, shows the no-network placeholder and taps its retry, and runs the
 * permission check once denied and once granted. Each callback appends to one list, and the final
 * assertion checks the exact order of that list. Destroying the activity must then leave the
 * presenter null.
 */
package com.belsaren.health.project.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.permission.permission.OnPermissionCheckSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The frame every screen is built in: its layout, dialogs, placeholder views and permissions. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The data and error callbacks are empty and initDataAndEvent does nothing, so only the base
     * class's own behaviour runs.
     */
    public static class Screen extends BaseActivity<BaseRequest> {
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_base_empty;
        }

        @Override
        protected BaseRequest getPresenter() {
            return new BaseRequest<>(this);
        }

        @Override
        protected void initDataAndEvent() {
        }

        @Override
        public void onNext(String tag, Object data) {
        }

        @Override
        public void onError(String tag, ResponseException e) {
        }
    }

    @Test
    public void screenFrameShowsDialogsPlaceholdersAndAsksForPermissions() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        RelativeLayout frame = screen.findViewById(R.id.relativeLayout);
        // Right after setup the frame holds exactly one child, before any placeholder has been
        // added to it.
        assertEquals(1, frame.getChildCount());
        assertNotNull(screen.mPresenter);

        List<String> events = new ArrayList<>();
        screen.showNormalFragment("Hint", "Text", "No", "Yes", v -> events.add("popup " + v.getId()));
        // Fragment transactions are committed through the main looper, so it is idled before
        // getView is called; without this the view would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        TextView right = screen.popupFragment.getView().findViewById(R.id.tv_popup_right);
        assertEquals("Yes", right.getText().toString());
        // The listener receives the clicked view, so the recorded event carries the right-hand
        // button's id, which the last assertion matches.
        right.performClick();
        screen.hidePopupFragment();

        screen.setOnTryAgain(() -> events.add("retry"));
        screen.showNetworkFragment(R.id.relativeLayout, frame);
        shadowOf(Looper.getMainLooper()).idle();
        screen.noNetworkFragment.getView().findViewById(R.id.tv_no_network_try_again).performClick();

        String[] camera = {Manifest.permission.CAMERA};
        OnPermissionCheckSuccess callback = new OnPermissionCheckSuccess() {
            @Override
            public void checkSuccess() {
                events.add("granted");
            }

            @Override
            public void checkFailed() {
                events.add("denied");
            }
        };
        screen.checkPermission(camera, callback);
        // The base class requests the permission with code 1001, and the denial below is reported
        // with that same code.
        assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);
        // No system dialog appears under Robolectric, so the denial is delivered by calling the
        // result callback directly, and it must end in checkFailed.
        screen.onRequestPermissionsResult(1001, camera, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission now granted, this check calls checkSuccess synchronously, with no
        // new request and no looper idle in between.
        screen.checkPermission(camera, callback);

        assertEquals(List.of("popup " + R.id.tv_popup_right, "retry", "denied", "granted"), events);
        controller.pause().stop().destroy();
        assertNull(screen.mPresenter);
    }
}
