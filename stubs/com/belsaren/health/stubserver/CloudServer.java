package com.belsaren.health.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's cloud service, which can't be had here: a small HTTP server on this
 * machine's loopback (JDK com.sun.net.httpserver) that answers the endpoints the app calls
 * (UrlManager's Retrofit API, dress/device/api/sync, filectl/file/api/upload,
 * filectl/file/api/ext/uploadFiles and UploadRepository's vital/events/batch) with the envelope
 * {"code":...,"message":...,"data":...}, keeping users, tokens, devices and bindings, settings,
 * behaviour tags, sleep edits, feedback, shares and authorisations, files and uploaded data per
 * user in memory and answering each read from what was written (see {@link CloudApi}).
 * Sign-in by SMS is a plain stand-in (the code is made here and printed, see CloudApi); reports
 * that only the real service's ECG analysis could make are answered empty.
 *
 * Start: {@link #start()} (port from the system property {@value #PORT_PROPERTY}, 0 or unset = a
 * free port) or {@link #start(int)}; {@link CloudServerForApp#start} also publishes the installed
 * version and hands {@link #getBaseUrl()} to the app's ApiClient setting (entry 0 of BASE_URL).
 * {@link #stop()} ends it; its threads are daemons.
 * Standalone: main(String[]) with an optional port.
 */
public class CloudServer {

    public static final String PORT_PROPERTY = "health.stubserver.port";
    static final String HOST = "127.0.0.1";

    private final HttpServer http;
    private final ExecutorService executor;
    private final CloudData data;
    private final CloudApi api;
    private final File fileDir;

    private CloudServer(int port) throws IOException {
        fileDir = Files.createTempDirectory("cloudstub-files").toFile();
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "cloudstub");
            t.setDaemon(true);
            return t;
        });
        data = new CloudData();
        api = new CloudApi(data, this);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static CloudServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public static CloudServer start(int port) throws IOException {
        CloudServer server = new CloudServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        CloudServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("cloud stand-in listening at " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Ends with "/", as ApiClient's BASE_URL entries do. */
    public String getBaseUrl() {
        return "http://" + HOST + ":" + getPort() + "/";
    }

    /** The server's state, for tests and the start example (SMS codes sent, membership held...). */
    public CloudData data() {
        return data;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        deleteTree(fileDir);
    }

    File fileDir() {
        return fileDir;
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    // ---- HTTP

    /** One request as the handlers see it. */
    static final class Call {
        final String path;
        final Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();
        final List<Part> parts = new ArrayList<>();

        Call(String path) {
            this.path = path;
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    /** An answer with a code other than 200. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            Call call = new Call(path);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String type = String.valueOf(call.header("Content-Type"));
            int code = 200;
            String message = "";
            JsonElement result;
            try {
                if (type.startsWith("multipart/")) {
                    parseMultipart(type, raw, call.parts);
                } else if (raw.length > 0) {
                    JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (parsed.isJsonObject()) {
                        call.body = parsed.getAsJsonObject();
                    } else {
                        call.body.add("items", parsed);
                    }
                }
                result = api.dispatch(call);
            } catch (ApiError e) {
                code = e.code;
                message = e.getMessage();
                result = JsonNull.INSTANCE;
            } catch (RuntimeException e) {
                code = 400;
                message = "bad request: " + e;
                result = JsonNull.INSTANCE;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.addProperty("message", message);
            envelope.add("data", result == null ? JsonNull.INSTANCE : result);
            send(exchange, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** GET files/<name>: a file the server stored. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File f = path.startsWith("files/") ? new File(fileDir, path.substring("files/".length())) : null;
        if (f == null || !f.isFile() || !f.getCanonicalPath().startsWith(fileDir.getCanonicalPath())) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseMultipart(String contentType, byte[] body, List<Part> parts) {
        int boundaryAt = contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            throw new IllegalArgumentException("multipart without boundary");
        }
        String boundary = contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;                                   // closing delimiter
            }
            start += 2;                                  // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                }
            }
            int dataEnd = next - 2;                      // CRLF before the next delimiter
            part.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            parts.add(part);
            pos = next;
        }
    }

    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
