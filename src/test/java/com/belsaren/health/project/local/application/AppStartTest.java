/*
 * Starts the app through its splash screen and checks which page comes next. afterSplash sets up
 * SplashActivity, advances the main looper two seconds so its delayed navigation fires, and reads
 * the started intent from the activity or, failing that, from the application. One test runs with
 * empty preferences and expects the login page. The other first caches the login flag, the
 * guide-page flag and a user, and expects the main screen.
 */
package com.belsaren.health.project.local.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belsaren.health.project.local.constant.ConstField;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.activity.mine.LoginActivity;
import com.belsaren.health.project.module.controller.activity.mine.SplashActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher goes on to the page the router has for the path, after its delay. */
    private Intent afterSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of simulated time with no real waiting: idleFor runs every task posted to
        // run within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The splash is torn down before the intent is returned, so neither test leaves a live
        // activity behind.
        splash.pause().stop().destroy();
        return next;
    }

    @Test
    public void startsTheAppAndShowsLoginWhenNobodyIsLoggedIn() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The Robolectric application is the manifest's App class, and App.getApp must return that
        // same instance.
        assertSame(app, App.getApp());
        // App.init registers the constant groups: names and titles are there at start.
        assertNotNull(ConstField.getConstName("sex", 1));
        assertNotNull(ConstField.getConstTitle("sex", 1));

        Intent next = afterSplash();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsMainScreenWhenAUserIsCached() {
        SharePreferenceUtil.putBoolean("is_login", true);
        // These flags and the cached user are written before afterSplash builds the splash, and
        // they are what changes the destination from LoginActivity to MainActivity.
        SharePreferenceUtil.putBoolean("guidePage", true);
        BeanGetUser user = new BeanGetUser();
        user.setNickName("Ann");
        CacheManager.saveUserInfo(user);

        Intent next = afterSplash();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
