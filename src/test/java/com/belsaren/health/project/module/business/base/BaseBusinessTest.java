/*
 * Sends real requests through the app's network stack to a JDK HttpServer bound to a free loopback
 * port. Before each test, startServer points ApiClient at that server and caches a token. The
 * handler records the path, the token and source headers and the body in seen. Paths ending in
 * /getUser get code 200 with a user, and every other path gets code 90004. Both view callbacks
 * store their outcome in result, which await polls while idling the main looper.
 */
package com.belsaren.health.project.module.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.getUser.RequestGetUser;
import com.belsaren.health.project.module.business.item.whenOpen.RequestWhenOpen;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ExceptionConvert;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A request through BaseBusiness, Retrofit and ApiClient to a server on this machine and back. */
@RunWith(RobolectricTestRunner.class)
public class BaseBusinessTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, so the map is
     * concurrent; only the latest request's values are kept.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * A one-element array lets the anonymous view assign to it, and await treats null as meaning
     * no answer has arrived yet.
     */
    private final Object[] result = new Object[1];

    /**
     * Both callbacks write to the same slot, so a test tells success from failure only by the type
     * of what await returns.
     */
    private final IRequest<Object> view = new IRequest<Object>() {
        @Override
        public void onNext(String tag, Object data) {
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
        // Port 0 asks the system for a free port, which is read back later through getAddress; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            seen.put("path", path);
            // String.valueOf turns a missing header into the text "null", so a comparison fails on
            // a value instead of throwing on a null.
            seen.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            seen.put("source", String.valueOf(exchange.getRequestHeaders().getFirst("source")));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Routing is by suffix, so the WhenOpen request, or any other path, gets the 90004
            // error reply.
            String reply = path.endsWith("/getUser")
                    ? "{\"code\":200,\"message\":\"\",\"data\":{\"nickName\":\"Ann\",\"sex\":2,\"height\":170}}"
                    : "{\"code\":90004,\"message\":\"token invalid\",\"data\":null}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The HTTP status is always 200; failure is signalled only by the code field in the
            // JSON body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The base URL has no trailing slash, and the request still arrives at
        // /members/user/api/getUser, as the first test asserts.
        ApiClient.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
        CacheManager.saveToken("tk-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object await() throws InterruptedException {
        // After 10 seconds of real time the loop stops and await returns null, so the instanceof
        // assertions fail with the message "null".
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Idling lets any callback posted to the main looper run; a result handed to the main
            // thread would never reach result without it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void replyWithCode200ReachesOnNextUnwrapped() throws Exception {
        new RequestGetUser(view).work("1");
        Object data = await();
        assertTrue(String.valueOf(data), data instanceof BeanGetUser);
        assertEquals("Ann", ((BeanGetUser) data).getNickName());
        assertEquals(170, ((BeanGetUser) data).getHeight());
        assertEquals("/members/user/api/getUser", seen.get("path"));
        assertEquals("tk-1", seen.get("token"));
        // The source header is never set by the test, so the client adds it itself, and it arrives
        // as the text "2".
        assertEquals("2", seen.get("source"));
    }

    @Test
    public void otherServerCodeReachesOnErrorWithThatCode() throws Exception {
        new RequestWhenOpen(view).work("2", "android");
        Object error = await();
        assertTrue(String.valueOf(error), error instanceof ResponseException);
        // The server's numeric code arrives as the string "90004", and the server's message is
        // passed through unchanged.
        assertEquals("90004", ((ResponseException) error).getErrorCode());
        assertEquals("token invalid", ((ResponseException) error).getErrorMessage());
        // The body holds only platform, so the first argument "2" does not appear in it.
        assertEquals("{\"platform\":\"android\"}", seen.get("body"));
    }

    @Test
    public void unreachableServerReachesOnErrorAsNetworkFault() throws Exception {
        int port;
        // The port is bound and closed at once, so it is very likely free with nothing listening
        // on it, and the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        ApiClient.setServerUrl("http://127.0.0.1:" + port + "/");
        new RequestGetUser(view).work("1");
        Object error = await();
        assertTrue(String.valueOf(error), error instanceof ResponseException);
        // A failed connection maps to REQUEST_ERROR_NETWORK instead of a server code.
        assertEquals(ExceptionConvert.REQUEST_ERROR_NETWORK, ((ResponseException) error).getErrorCode());
    }
}
