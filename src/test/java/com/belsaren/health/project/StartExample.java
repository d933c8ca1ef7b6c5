/*
 * Boots the app under Robolectric the way a launcher would and reports what appears on screen. The
 * test asks the package manager for the launch intent, then builds and sets up that activity. It
 * lets the main looper run three seconds of simulated time so a delayed navigation can fire, then
 * builds whichever activity was started next, or keeps the first one if none was. show prints each
 * visible view tree through print and renders the decor view into a PNG, one file per screen.
 * Activities are torn down after the second picture, and the cloud server is stopped last.
 */
package com.belsaren.health.project;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.belsaren.health.stubserver.CloudServer;
import com.belsaren.health.stubserver.CloudServerForApp;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program as a launcher does: the application from the manifest, then the launcher
 * activity of its MAIN/LAUNCHER filter; follows the page that activity opens by itself, prints the
 * views shown and saves a picture of the screen to target/start-example.png. The app's cloud service
 * is the replacement server of stubs/, started on a free loopback port for the run.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Started before the launcher activity is set up, so requests made while that activity
        // starts already find the server.
        CloudServer server = CloudServerForApp.start(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        // The launch intent names the activity only by class name, so the class is loaded by
        // reflection and narrowed to Activity; a manifest entry naming a non-Activity class fails
        // here with ClassCastException.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the window has a decor
        // view to print and draw.
        ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, launch).setup();
        System.out.println("Started " + launch.getComponent().flattenToShortString() + " (application " + app.getClass().getName() + ")");
        show(started.get(), "target/start-example-launcher.png");

        // the launcher page opens the next page by itself after its delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The started intent is recorded on the activity's shadow, or on the application's shadow
        // when it was started through the application context; both are checked, the activity
        // first.
        Intent next = shadowOf(started.get()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf((android.app.Application) app).getNextStartedActivity();
        }
        ActivityController<? extends Activity> page = started;
        // An intent without a component cannot be built here, so page stays on the launcher
        // activity and the second picture shows that activity again.
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            page = Robolectric.buildActivity(nextCls, next).setup();
            System.out.println("Then " + next.getComponent().flattenToShortString());
        }
        show(page.get(), "target/start-example.png");
        page.pause().stop().destroy();
        // When no second activity was built, page and started are the same controller, and this
        // check keeps that controller from going through pause, stop and destroy twice.
        if (page != started) {
            started.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Prints the activity's view tree, then draws the decor view into an ARGB_8888 bitmap and
     * writes it as a PNG at the given path, relative to the working directory.
     */
    private static void show(Activity activity, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        print(decor, 0);
        // A decor view that was never laid out reports 0, and each side falls back on its own
        // value, because createBitmap rejects a zero size; a 0x0 view gives a 320x470 picture.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 320;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(png);
        // Creates target/ or any other parent folder when it is missing; the path needs a parent
        // folder, since for a bare file name getParentFile returns null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png + " (" + w + "x" + h + ")");
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id that is not in the resource table; the line is then printed without the @name
            // part.
            try {
                line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
