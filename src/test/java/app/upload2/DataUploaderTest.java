/*
 * Checks that DataUploader sends stored rows to the server and deletes them once the server
 * accepts them. Two rows go into the database and a local server answers each POST with code 200.
 * The test then starts the uploader and waits for its listener. Finally it checks that one POST
 * was made, that the listener saw the later row's time, and that the table is empty.
 */
package app.upload2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.upload.repository.UploadRepository;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataUploaderTest {

    /**
     * Each row is a VV330 reading for one fixed device. Its time is written both as a field and as
     * data entries, together with a heart rate and three ECG samples.
     */
    private static VitalData row(long time) {
        VitalData data = new VitalData();
        data.deviceID = "AA:BB:CC:DD:EE:04";
        data.deviceName = "VV330_04";
        data.deviceModel = DeviceModel.VV330;
        data.time = time;
        data.putData("time", time);
        data.putData("receiveTime", time);
        data.putData("HR", 70);
        data.putData("ecg", new int[]{1, 2, 3});
        return data;
    }

    @Test
    public void uploadsStoredRowsAndDeletesThoseTheServerAccepted() throws Exception {
        AtomicInteger posts = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler counts POSTs, reads the whole body, then answers {"code":200}.
        server.createContext("/" + UploadRepository.UPLOAD_PATH, exchange -> {
            posts.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            byte[] answer = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Set before the client is set up, so every upload goes to the local server.
        System.setProperty(UploadRepository.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            VitalClient.getInstance().init(RuntimeEnvironment.getApplication());
            // Cloud upload is switched on so that the uploader sends the stored rows.
            VitalClient.getInstance().getBuilder().allowUploadDataToCloud(true);
            // Two rows one second apart, at 1700000000000 and 1700000001000 ms.
            DatabaseManager.getInstance().getDataDAO().insert(row(1700000000000L), row(1700000001000L));

            CountDownLatch uploaded = new CountDownLatch(1);
            AtomicLong lastTime = new AtomicLong();
            // The listener records the time it gets and opens the latch on its first call.
            DataUploader.getInstance().setUploadListener((deviceId, time) -> {
                lastTime.set(time);
                uploaded.countDown();
            });
            DataUploader.getInstance().start();

            // The uploader's timer fires on the main looper; the upload itself runs on io threads.
            long deadline = System.currentTimeMillis() + 20000;
            // Checks the latch every 50 ms, for at most 20 seconds. Between checks it idles the
            // main looper so that the timer's posted work can run.
            while (!uploaded.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A count of 0 means the listener fired before the deadline.
            assertEquals(0, uploaded.getCount());
            DataUploader.getInstance().stop();
            // The listener got the later row's time, 1700000001000. Together with the single POST,
            // this shows both rows went in one batch.
            assertEquals(1700000001000L, lastTime.get());
            assertEquals(1, posts.get());
            assertEquals(0, DatabaseManager.getInstance().getDataDAO().getCount());
        } finally {
            // Also stopped here, so that a failed assertion does not leave the timer running.
            DataUploader.getInstance().stop();
            server.stop(0);
        }
    }
}
