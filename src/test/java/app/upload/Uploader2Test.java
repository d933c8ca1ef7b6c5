/*
 * Checks that Uploader2 POSTs a batch of events to the upload path and passes on the server's JSON
 * answer. An in-process HTTP server records the method and body it receives and replies with code
 * 200. A system property points the repository at that server for the length of the test.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.upload.repository.UploadRepository;

import com.brirotro.sdk.repository.model.EventData;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class Uploader2Test {

    @Test
    public void postsTheBatchToTheIngestionEndpointAndReturnsTheServersAnswer() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the OS choose a free port. The real port is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The URL set below ends in "/", so the path is registered with a leading slash.
        server.createContext("/" + UploadRepository.UPLOAD_PATH, exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read() returns 0 or -1, which collects the whole request body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Method and body go into one string, so the assertions see both.
            received.set(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            byte[] answer = "{\"code\":200,\"msg\":\"Batch ingestion done\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            // Must be set before upload() runs, so that the repository sends to the local server.
            System.setProperty(UploadRepository.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            EventData event = new EventData("EcgRaw", "VV330_01", Collections.singletonMap("HR", 72), 1700000000000L);

            // blockingFirst holds the test until the upload emits its first answer.
            JsonObject answer = Uploader2.getInstance().upload(Collections.singletonList(event)).blockingFirst();

            assertEquals(200, answer.get("code").getAsInt());
            // The single event is sent as a JSON array, so the body starts with "[" after the POST
            // method.
            assertTrue(received.get(), received.get().startsWith("POST ["));
            assertTrue(received.get(), received.get().contains("\"EcgRaw\"") && received.get().contains("VV330_01"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
