package com.brirotro.sdk.model;

import com.brirotro.sdk.model.common.MapDeserializer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a device's extras back from JSON: numbers as Integer/Long/Double, and "model" as a {@link DeviceModel}.
 */
public class DeviceMapDeserializer extends MapDeserializer {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Map<String, Object> map = super.deserialize(json, typeOfT, context);
        if (map != null && map.get("model") != null) {
            map.put("model", DeviceInfoUtils.getModel(map));
        }
        return map;
    }
}
