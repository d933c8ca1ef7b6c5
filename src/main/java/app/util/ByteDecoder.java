package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Text payloads of device replies (UTF-8 JSON).
 */
public final class ByteDecoder {

    private ByteDecoder() {
    }

    public static String bytesToString(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
