/*
 * Builds a SampleData from a JSON object field by field: the three device strings, the model, the
 * time and the extras map, which MapDeserializer restores with the numeric and array types the
 * data was put in.
 */
package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a {@link SampleData} from JSON, restoring its data map with {@link MapDeserializer}.
 */
public class DataDeserializer implements JsonDeserializer<SampleData> {

    private final MapDeserializer mapDeserializer = new MapDeserializer();

    @Override
    public SampleData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A JSON null yields no sample at all; any input that is not an object makes
        // getAsJsonObject throw.
        if (json == null || json.isJsonNull()) return null;
        JsonObject object = json.getAsJsonObject();
        SampleData data = new SampleData();
        data.deviceID = string(object, "deviceID");
        data.deviceName = string(object, "deviceName");
        data.deviceSN = string(object, "deviceSN");
        String model = string(object, "deviceModel");
        // A missing model leaves the field as SampleData sets it; a name that is no DeviceModel
        // constant, such as "X9", becomes DeviceModel.Unknown instead of failing the whole read.
        if (model != null) {
            try {
                data.deviceModel = DeviceModel.valueOf(model);
            } catch (IllegalArgumentException e) {
                data.deviceModel = DeviceModel.Unknown;
            }
        }
        if (object.has("time") && !object.get("time").isJsonNull()) data.time = object.get("time").getAsLong();
        // Extras that are absent, null or not an object are skipped; the read entries are added on
        // top of whatever the new sample's extras already hold.
        if (object.has("extras") && object.get("extras").isJsonObject()) {
            Map<String, Object> extras = mapDeserializer.deserialize(object.get("extras"), Map.class, context);
            data.extras.putAll(extras);
        }
        return data;
    }

    /**
     * Maps an absent member and JSON null alike to null; a number comes back in its text form.
     */
    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
