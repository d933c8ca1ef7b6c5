package com.belsaren.health.project.module.controller.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.stubserver.CloudServer;
import com.belsaren.health.stubserver.CloudServerForApp;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

/** Test helper: the cloud stand-in with one signed-in user whose profile the app has cached. */
public final class SignedIn {
    public static final String PHONE = "13800000001";
    public final CloudServer server;
    public final String token;

    public SignedIn(Context context) throws Exception {
        // A ButterKnife click in an earlier test leaves its debounce switch off when that test's
        // looper is dropped before the switch is turned back on.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = CloudServerForApp.start(context);
        post("members/idcode/api/ext/send", "{\"phoneNumber\":\"" + PHONE + "\"}", null);
        JsonObject login = post("members/user/api/ext/checkLogin", "{\"phoneNumber\":\"" + PHONE
                + "\",\"creditValue\":\"" + server.data().lastSmsCode(PHONE) + "\"}", null);
        if (!login.get("data").isJsonObject()) {
            throw new IllegalStateException("sign-in refused: " + login);
        }
        token = login.getAsJsonObject("data").get("token").getAsString();
        CacheManager.saveToken(token);
        CacheManager.savePhoneNumber(PHONE);
        post("members/user/api/saveUserInfo", "{\"nickName\":\"Ann\",\"sex\":2,\"birthDate\":\"1990-05-06\","
                + "\"height\":168,\"weight\":55}", token);
        BeanGetUser user = new BeanGetUser();
        user.setNickName("Ann");
        user.setSex(2);
        user.setHeight(168);
        user.setWeight(55);
        user.setPhone(PHONE);
        CacheManager.saveUserInfo(user);
        // what the splash screen does for a signed-in user before it opens the main screen
        App.getApp().initDate();
    }

    /** Binds a collection module to the user on the server, as the binding page does. */
    public void bindDevice(String deviceSn) throws Exception {
        post("dress/device/api/bind", "{\"deviceSn\":\"" + deviceSn + "\",\"deviceName\":\"ECG\"}", token);
    }

    /** Uploads one heart rate a minute from 00:30 today, as the device service does. */
    public void collectToday(int minutes, int heartRate) throws Exception {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 30);
        StringBuilder items = new StringBuilder("[");
        for (int i = 0; i < minutes; i++) {
            long t = start.getTimeInMillis() + i * 60000L;
            items.append(i == 0 ? "" : ",").append("{\"time\":").append(t).append(",\"data\":{\"recordTime\":")
                    .append(t).append(",\"data\":{\"HR\":").append(heartRate).append("}}}");
        }
        post("vital/events/batch", items.append("]").toString(), token);
    }

    /** The user's bound device as the server holds it, or null. */
    public JsonObject deviceOfUser() {
        try {
            JsonObject reply = post("dress/device/api/userDevice", "{}", token);
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    public JsonObject post(String path, String body, String token) throws Exception {
        return com.belsaren.health.project.module.controller.activity.Cloud.post(server, token, path, body);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis(); long end = start + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        server.stop();
    }
}
