package app.codec;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Turns an app-side model (GPS config, track, sample, record) into the watch's model object. The
 * watch exchanges its models as JSON (its replies are read the same way, see ByteDecoder).
 */
public final class ModelConverter {

    private static final Gson GSON = new Gson();

    private ModelConverter() {
    }

    public static JsonObject convert(Serializable model) {
        return GSON.toJsonTree(model).getAsJsonObject();
    }
}
