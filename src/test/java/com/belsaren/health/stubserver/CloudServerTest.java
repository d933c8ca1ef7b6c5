/*
 * Runs the app's Request classes end to end against a local CloudServer, started by
 * CloudServerForApp before each test and stopped after it. Each request gets an Answer as its
 * IRequest callback, and call() idles the main looper until onNext or onError fires. signIn
 * performs the SMS-code login and stores the token and phone number in CacheManager, which the
 * following requests rely on. The tests then bind devices, record behaviour, upload SDK samples
 * and motion records, and read them back through the query requests, or provoke server error codes
 * and check them.
 */
package com.belsaren.health.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import app.data.storage.DataSaveInterceptor;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.addBehavior.RequestAddBehaviorNew;
import com.belsaren.health.project.module.business.item.bindDevice.BeanBindDevice;
import com.belsaren.health.project.module.business.item.bindDevice.RequestBindDevice;
import com.belsaren.health.project.module.business.item.checkLogin.BeanCheckLogin;
import com.belsaren.health.project.module.business.item.checkLogin.RequestCheckLogin;
import com.belsaren.health.project.module.business.item.ecgCollection.BeanEcgCollection;
import com.belsaren.health.project.module.business.item.ecgCollection.RequestEcgCollection;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getBehavior.RequestGetBehavior;
import com.belsaren.health.project.module.business.item.getDevice.BeanGetDevice;
import com.belsaren.health.project.module.business.item.getDevice.RequestGetDevice;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.module.business.item.getMotionList.RequestGetMotionList;
import com.belsaren.health.project.module.business.item.getNewestType.RequestGetNewestType;
import com.belsaren.health.project.module.business.item.getTrail.BeanGetTrail;
import com.belsaren.health.project.module.business.item.getTrail.RequestGetTrail;
import com.belsaren.health.project.module.business.item.getUser.RequestGetUser;
import com.belsaren.health.project.module.business.item.putMotionRecord.RequestPutMotionRecord;
import com.belsaren.health.project.module.business.item.sendVerify.RequestSendVerify;
import com.belsaren.health.project.module.business.item.unbindDevice.RequestUnbindDevice;
import com.belsaren.health.project.module.business.item.whenOpen.RequestWhenOpen;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;

/** The app's own Request classes against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudServerTest {

    /**
     * The phone number used for every sign-in. The server's SMS code for it is read back through
     * server.data().
     */
    private static final String PHONE = "13800000000";
    private CloudServer server;

    /** Collects the one answer of a request. */
    private static final class Answer implements IRequest<Object> {
        /**
         * Set by whichever of onNext or onError fires. call() polls done, and ok() checks error
         * before returning data.
         */
        Object data;
        ResponseException error;
        boolean done;

        @Override
        public void onNext(String tag, Object result) {
            data = result;
            done = true;
        }

        @Override
        public void onError(String tag, ResponseException e) {
            error = e;
            done = true;
        }

        @Override
        public void toastMessage(int resId) {
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started with the application context before each test and stopped in tearDown, so each
        // test talks to its own server instance.
        server = CloudServerForApp.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the request, then for up to 10 s alternates running the main looper's queued tasks
     * with 5 ms sleeps, so answers posted to the main thread can be delivered. It fails with "no
     * answer" if neither callback fires in time. Error answers are returned rather than thrown, so
     * tests can read their codes.
     */
    private static Answer call(Consumer<IRequest> request) throws InterruptedException {
        Answer answer = new Answer();
        request.accept(answer);
        long end = System.currentTimeMillis() + 10000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse("no answer", !answer.done);
        return answer;
    }

    /** Runs one of the app's requests and answers its data (fails on an error answer). */
    public static Object ok(Consumer<IRequest> request) throws InterruptedException {
        // The AssertionError message carries the server's error code and message, showing which
        // request failed and why.
        Answer answer = call(request);
        if (answer.error != null) {
            throw new AssertionError(answer.error.getErrorCode() + " " + answer.error.getErrorMessage());
        }
        return answer.data;
    }

    /** Signs in as the login screens do: SMS code, checkLogin, token and phone into the cache. */
    private void signIn() throws InterruptedException {
        ok(r -> new RequestSendVerify(r).work("100", PHONE, 1));
        // The code is taken from the server's record of the last SMS sent to this phone, so
        // sendVerify must run first. Calling signIn again replaces the cached token with a new
        // one.
        String code = server.data().lastSmsCode(PHONE);
        BeanCheckLogin login = (BeanCheckLogin) ok(r -> new RequestCheckLogin(r).work("100", PHONE, code, 1));
        CacheManager.saveToken(login.getToken());
        CacheManager.savePhoneNumber(login.getPhoneNumber());
    }

    @Test
    public void signInBindDeviceAndRecordBehaviour() throws Exception {
        signIn();
        BeanGetUser user = (BeanGetUser) ok(r -> new RequestGetUser(r).work("500"));
        assertEquals(PHONE, user.getPhone());

        // The bind is expected to report that no device data was deleted. The device query then
        // returns the same serial number and name that were bound.
        BeanBindDevice bind = (BeanBindDevice) ok(r -> new RequestBindDevice(r).work("100", "C4:7F:51:00:00:01", false, "Patch"));
        assertFalse(bind.isIsDelDeviceData());
        BeanGetDevice device = (BeanGetDevice) ok(r -> new RequestGetDevice(r).work("100"));
        assertEquals("C4:7F:51:00:00:01", device.getDeviceSn());
        assertEquals("Patch", device.getDeviceName());

        // Records behaviour type 2 with a start, a stop and the description "walk". The query at
        // the end of that day is expected to list exactly one tag carrying these values.
        ok(r -> new RequestAddBehaviorNew(r).work("100", 2, "2026-12-17 10:00:00", "2026-12-17 10:30:00", "walk"));
        BeanGetBehavior behaviour = (BeanGetBehavior) ok(r -> new RequestGetBehavior(r).work("400", "2026-12-17 23:59:59", 0, 0, 0, null));
        assertEquals(1, behaviour.getCountTag());
        BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean tag =
                behaviour.getBehaviorTagRespList().get(0).getBehaviorTagResps().get(0);
        assertEquals("walk", tag.getTagDescr());
        assertEquals("2026-12-17 10:30:00", tag.getTagStopTime());
        assertEquals(2, tag.getTagType());
    }

    @Test
    public void serverErrorsReachTheScreensWithTheirCodes() throws Exception {
        signIn();
        // a device the account doesn't hold: 81003, which ModuleInformationActivity treats as unbound
        assertEquals("81003", call(r -> new RequestUnbindDevice(r).work("100", "00:00:00:00:00:09")).error.getErrorCode());
        // a friend's report without an authorisation: 80012 closes the report screens
        assertEquals("80012", call(r -> new RequestGetBehavior(r).work("400", "2026-12-17 23:59:59", 0, 0, 0, "unknown")).error.getErrorCode());
        // signing in again (another phone) ends the old session: 90021 logs MainActivity out
        String oldToken = CacheManager.getToken();
        signIn();
        // The new token works, showing that the server answers normally before the old token is
        // restored.
        assertNotNull(ok(r -> new RequestWhenOpen(r).work("100", "android")));
        CacheManager.saveToken(oldToken);
        assertEquals("90021", call(r -> new RequestWhenOpen(r).work("100", "android")).error.getErrorCode());
    }

    @Test
    public void samplesThePatchSavesReachTheServerTheAppIsPointedAt() throws Exception {
        signIn();
        ok(r -> new RequestBindDevice(r).work("100", "AA:BB:CC:DD:EE:15", false, "ECGRec_15"));
        App.getApp().initDate(); // what the splash screen does once the privacy terms are agreed: the SDK saves and uploads
        // The SDK client is one per process; an earlier test may have set it up its own way.
        VitalClient.getInstance().getBuilder().allowSaveDataToDB(true).allowUploadDataToCloud(true);
        // Starts the uploader that sends saved samples to the server this test started.
        app.upload2.DataUploader.getInstance().start();
        // Samples processed by this interceptor for the bound device go through the SDK's save
        // path, from which the started uploader sends them.
        DataSaveInterceptor saver = new DataSaveInterceptor(new Device("AA:BB:CC:DD:EE:15", "ECGRec_15", 0), null);
        // Three samples one second apart from a fixed local time, with heart rates 70, 71 and 72.
        // The day's summary should therefore report a minimum of 70 and a maximum of 72.
        long t = java.time.LocalDateTime.of(2024, 1, 2, 10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (int i = 0; i < 3; i++) {
            SampleData sample = new SampleData();
            sample.deviceID = "AA:BB:CC:DD:EE:15";
            sample.deviceModel = DeviceModel.VV330;
            sample.time = t + i * 1000;
            sample.putData("time", sample.time);
            sample.putData("HR", 70 + i);
            sample.putData("deviceInfo", "{}");
            saver.process(sample);
        }
        // Uploading happens in the background, so the day's collection is polled for up to 15 s
        // until the minimum and maximum match. The assertions after the loop report the last
        // answer if they never do.
        long end = System.currentTimeMillis() + 15000;
        BeanEcgCollection day;
        do {
            day = (BeanEcgCollection) ok(r -> new RequestEcgCollection(r).work("100", "2024-01-02 23:59:59", 0));
        } while ((day.getRateMin() != 70 || day.getRateMax() != 72) && System.currentTimeMillis() < end);
        assertEquals(70, day.getRateMin());
        assertEquals(72, day.getRateMax());
    }

    @Test
    public void aRunUploadedInPartsKeepsEveryPart() throws Exception {
        signIn();
        // The newest motion number for type "0" serves as the run's id for both parts and for the
        // queries that read it back.
        int number = (Integer) ok(r -> new RequestGetNewestType(r).work("100", "0"));
        // as RunningOutsideActivity sends a run: the stretch since the last send every 180 s, the rest at the stop
        ok(r -> new RequestPutMotionRecord(r).work("200", "2024-01-02 08:00:00", "2024-01-02 08:03:00", 0, 620, number, 180, "0",
                Arrays.asList(Arrays.asList(31.20, 121.40), Arrays.asList(31.21, 121.40))));
        // The second part continues from where the first stopped. Distances 620 and 410 add up to
        // 1030, expected back as "1.03". The expected time 00:05:00 equals both this part's 300
        // and the span from the first start to the last stop.
        ok(r -> new RequestPutMotionRecord(r).work("300", "2024-01-02 08:03:00", "2024-01-02 08:05:00", 0, 410, number, 300, "0",
                Collections.singletonList(Arrays.asList(31.21, 121.41))));
        BeanGetMotionList.MotionListsBean.MotionListRespBean run = ((BeanGetMotionList) ok(r -> new RequestGetMotionList(r)
                .work("100", "0", 0, 10, String.valueOf(number)))).getMotionLists().get(0).getMotionListResp().get(0);
        assertEquals("1.03", run.getDistance());
        assertEquals("00:05:00", run.getMotionTime());
        assertEquals("2024-01-02 08:00:00", run.getDateTime());
        // Two coordinates from the first part and one from the second make up the three points the
        // trail is expected to keep.
        assertEquals(3, ((BeanGetTrail) ok(r -> new RequestGetTrail(r).work("100", number, 0))).getCoordArray().size());
    }
}
