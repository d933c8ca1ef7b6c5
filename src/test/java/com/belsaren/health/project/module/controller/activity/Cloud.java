package com.belsaren.health.project.module.controller.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.stubserver.CloudServer;
import com.belsaren.health.stubserver.CloudServerForApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test helper for the screens: the cloud stand-in with one signed-in user cached by the app. */
public final class Cloud {
    public static final String PHONE = "13800000002";
    public final CloudServer server;
    public final String token;

    public Cloud() throws Exception {
        clicksReady();
        server = CloudServerForApp.start(RuntimeEnvironment.getApplication());
        post("members/idcode/api/ext/send", "{\"phoneNumber\":\"" + PHONE + "\"}");
        JsonObject login = post("members/user/api/ext/checkLogin", "{\"phoneNumber\":\"" + PHONE
                + "\",\"creditValue\":\"" + server.data().lastSmsCode(PHONE) + "\"}");
        token = login.getAsJsonObject("data").get("token").getAsString();
        CacheManager.saveToken(token);
        CacheManager.savePhoneNumber(PHONE);
        post("members/user/api/saveUserInfo", "{\"nickName\":\"Bo\",\"sex\":1,\"birthDate\":\"1985-03-04\",\"height\":180,\"weight\":75}");
        BeanGetUser user = new BeanGetUser();
        user.setNickName("Bo");
        user.setSex(1);
        user.setHeight(180);
        user.setWeight(75);
        user.setBirthDate("1985-03-04");
        user.setPhone(PHONE);
        CacheManager.saveUserInfo(user);
    }

    /** POSTs JSON to the stand-in as the signed-in user (no token before sign-in). */
    public JsonObject post(String path, String body) throws Exception {
        return postAs(token, path, body);
    }

    /**
     * Uploads one EcgRaw event a second from start (ms) in the JSON the SDK's uploader sends: the heart
     * rate, 250 ECG samples and one RR interval (ms) that alternates rrSpread above and below 60000 / heartRate.
     */
    public void record(long start, int seconds, int heartRate, int rrSpread) throws Exception {
        java.util.List<com.brirotro.sdk.repository.model.EventData> items = new java.util.ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            com.brirotro.sdk.model.SampleData s = new com.brirotro.sdk.model.SampleData();
            s.deviceName = "ECGRec_01";
            s.time = start + i * 1000L;
            int[] ecg = new int[250];
            ecg[0] = 900;
            s.putData("HR", heartRate);
            s.putData("ecg", ecg);
            s.putData("rri", new int[]{60000 / heartRate + (i % 2 == 0 ? rrSpread : -rrSpread)});
            items.add(new com.brirotro.sdk.repository.model.EventData("EcgRaw", s.deviceName,
                    new com.brirotro.sdk.data.DataJsonConverter.DataFormatedNet(s), s.time));
        }
        post("vital/events/batch", new com.google.gson.Gson().toJson(items));
    }

    /** Signs another account in on the stand-in and answers its token. */
    public String signIn(String phone) throws Exception {
        post("members/idcode/api/ext/send", "{\"phoneNumber\":\"" + phone + "\"}");
        return post("members/user/api/ext/checkLogin", "{\"phoneNumber\":\"" + phone + "\",\"creditValue\":\""
                + server.data().lastSmsCode(phone) + "\"}").getAsJsonObject("data").get("token").getAsString();
    }

    /** Binds a collection module to the user on the server, as the binding page does. */
    public void bindDevice(String deviceSn) throws Exception {
        post("dress/device/api/bind", "{\"deviceSn\":\"" + deviceSn + "\",\"deviceName\":\"ECG\"}");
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
        post("vital/events/batch", items.append("]").toString());
    }

    /** The user's bound device as the server holds it, or null. */
    public JsonObject deviceOfUser() {
        try {
            JsonObject reply = post("dress/device/api/userDevice", "{}");
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** POSTs JSON to the stand-in with the given token (none when null). */
    public JsonObject postAs(String token, String path, String body) throws Exception {
        return post(server, token, path, body);
    }

    /** POSTs JSON to a stand-in with the given token (none when null). */
    public static JsonObject post(CloudServer server, String token, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds or 5 s pass (answers arrive on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Click guards are static and re-armed by a message on the main looper, which a finished test
     * leaves behind: arm them again (ButterKnife's debounce, ButtonUtils' 800 ms per button).
     */
    public static void clicksReady() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field last = com.belsaren.health.project.tool.utils.ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Clicks a view, then lets the click guards re-arm. */
    public static void click(android.view.View view) throws Exception {
        clicksReady();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts App's link to the device service as for a bound ECG patch, so App hears the service's broadcasts. */
    public static com.belsaren.health.project.local.application.App boundPatch() {
        com.belsaren.health.project.module.controller.service.MacBean mac = new com.belsaren.health.project.module.controller.service.MacBean();
        mac.setMac("AA:BB:CC:DD:EE:FF");
        mac.setMac_name("ECGRec_01");
        com.belsaren.health.project.local.application.App.getApp().startTorvoRoSDK(mac, false);
        return com.belsaren.health.project.local.application.App.getApp();
    }

    public void stop() {
        server.stop();
    }
}
