package app.codec;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a watch model object into the bytes sent to the watch (UTF-8 JSON).
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] encode(JsonObject model) {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }
}
