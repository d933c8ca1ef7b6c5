/*
 * Covers two upload paths against a JDK HttpServer on a loopback port: Upload sends a zipped
 * minute of recorded data, and RequestUploadFiles sends a list of pictures. Before each test,
 * startServer marks external storage as mounted, resets SyConfig.file_path and points ApiClient at
 * the server. The handler records the path, the token and the raw body, then answers with whatever
 * the test has put in reply. The callbacks store their outcome in result, which await polls while
 * idling the main looper. Successes are compared with the full reply text, and failures must
 * arrive as ResponseException.
 */
package com.belsaren.health.project.module.business.item.uploadFiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.upload.Upload;
import com.belsaren.health.project.tool.upload.ZipFileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Recorded data zipped and uploaded, and pictures uploaded, to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class RequestUploadFilesTest {

    private HttpServer server;
    /**
     * Set on the test thread and read on the server's handler thread, so the field is volatile.
     */
    private volatile String reply;
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private final Object[] result = new Object[1];

    private final IRequest<Object> view = new IRequest<Object>() {
        @Override
        public void onNext(String tag, Object data) {
            // The tag is kept so the test can check that it equals the path of the uploaded file.
            seen.put("tag", tag);
            result[0] = data;
        }

        @Override
        public void onError(String tag, ResponseException e) {
            result[0] = e;
        }

        @Override
        public void toastMessage(int resId) {
        }
    };

    @Before
    public void startServer() throws Exception {
        // Robolectric's external storage is marked mounted before any storage path is requested.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SyConfig.file_path = ""; // each test has its own storage folder
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            // ISO-8859-1 maps each byte to exactly one char, so the multipart body, zip bytes
            // included, becomes a string without losing bytes and can be searched with contains.
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiClient.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared again after each test so the next test does not inherit this test's folder.
        SyConfig.file_path = "";
    }

    private Object await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void recordedDataIsZippedAndUploaded() throws Exception {
        // Below this user's folder the test builds a day folder, 20240101, and inside it a minute
        // folder, 202401011200, holding one .edx file.
        String root = ZipFileUtil.getDataPathByUid("13800000000");
        File minute = new File(root + "/20240101/202401011200");
        // mkdirs returns true only when it created the folders, which shows this test's storage
        // starts empty.
        assertTrue(minute.mkdirs());
        Files.write(new File(minute, "a.edx").toPath(), "ecg-samples".getBytes(StandardCharsets.UTF_8));

        // From the minute folder 202401011200 this produces HistoryData_202401011200.zip, which
        // getNeedUploadFile then returns as the file to upload.
        assertTrue(ZipFileUtil.zipFile(root, true, "202401011300"));
        File zip = ZipFileUtil.getNeedUploadFile(root);
        assertNotNull(zip);
        assertEquals("HistoryData_202401011200.zip", zip.getName());

        reply = "{\"code\":200,\"message\":\"\",\"data\":[{\"path\":\"/f/1.zip\"}]}";
        new Upload(view).work(zip.getPath(), "13800000000", "tk");
        // onNext receives the server's reply as raw text, unparsed, so it equals the reply string
        // character for character.
        assertEquals(reply, await());
        assertEquals(zip.getPath(), seen.get("tag"));
        assertEquals("/filectl/file/api/upload", seen.get("path"));
        assertEquals("tk", seen.get("token"));
        // The zip is sent as the multipart part named file, and its file name carries a leading
        // slash.
        assertTrue(seen.get("body").contains("name=\"file\"; filename=\"/HistoryData_202401011200.zip\""));
    }

    @Test
    public void picturesAreUploadedAndAFailureCodeReachesOnError() throws Exception {
        File dir = new File(SyConfig.getFile_path(), "pictures");
        dir.mkdirs();
        File a = new File(dir, "a.jpg");
        File b = new File(dir, "b.jpg");
        Files.write(a.toPath(), "AAA".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "BBB".getBytes(StandardCharsets.UTF_8));

        reply = "{\"code\":200,\"message\":\"\",\"data\":[{\"path\":\"/f/a.jpg\"},{\"path\":\"/f/b.jpg\"}]}";
        // Two paths become two multipart parts, both named files, each with its own file's
        // content.
        new RequestUploadFiles(view).work("100", Arrays.asList(a.getPath(), b.getPath()), "13800000000", "tk");
        Object data = await();
        assertEquals(reply, data);
        assertEquals("/filectl/file/api/ext/uploadFiles", seen.get("path"));
        String body = seen.get("body");
        assertTrue(body.contains("name=\"files\"; filename=\"/a.jpg\"") && body.contains("AAA"));
        assertTrue(body.contains("name=\"files\"; filename=\"/b.jpg\"") && body.contains("BBB"));

        // The slot is reset first; otherwise await would return the earlier success at once.
        result[0] = null;
        reply = "{\"code\":500,\"message\":\"disk full\",\"data\":null}";
        new RequestUploadFiles(view).work("100", Arrays.asList(a.getPath()), "13800000000", "tk");
        Object error = await();
        assertTrue(String.valueOf(error), error instanceof ResponseException);
        // The server's code 500 arrives as error code 1003, and its message is kept, so the
        // server's own number is not passed on.
        assertEquals("1003", ((ResponseException) error).getErrorCode());
        assertEquals("disk full", ((ResponseException) error).getErrorMessage());
    }

    @Test
    public void uploadingNoPicturesReachesOnError() throws Exception {
        new RequestUploadFiles(view).work("100", Arrays.asList(), "13800000000", "tk");
        // If no callback came, await would time out and return null, and the instanceof check
        // would fail with the message "null".
        assertTrue(String.valueOf(result[0]), await() instanceof ResponseException);
    }

    @Test
    public void uploadingAMissingFileReachesOnError() throws Exception {
        // gone.zip is never created, so the file given to Upload does not exist.
        new Upload(view).work(new File(SyConfig.getFile_path(), "gone.zip").getPath(), "13800000000", "tk");
        assertTrue(String.valueOf(result[0]), await() instanceof ResponseException);
    }
}
