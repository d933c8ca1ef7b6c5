package com.belsaren.health.project.local.application;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * For views that read texts through App.getApp(): for one test, App.app is an App that was never
 * started (its onCreate starts the push, crash and device services), only given the test
 * application as its base. The App of an earlier test is put back afterwards: its polling threads
 * still run and read App.getApp().
 */
public class UnstartedApp extends ExternalResource {

    private App earlierApp;

    @Override
    protected void before() throws Exception {
        earlierApp = App.app;
        App app = new App();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        App.app = app;
    }

    @Override
    protected void after() {
        App.app = earlierApp;
    }
}
