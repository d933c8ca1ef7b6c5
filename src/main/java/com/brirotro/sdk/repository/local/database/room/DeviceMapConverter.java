/*
 * Static twin of BaseMapConverter for device extension maps. It stores a String-to-Object map as
 * JSON and reads it back through a Gson set up with DeviceMapDeserializer.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.DeviceMapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

//mark Room,this class can use for Device extensionMap only
/**
 * Converts the Map object to/from JSON.
 */
public class DeviceMapConverter {

    /**
     * The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which a plain
     * class literal would lose through erasure.
     */
    private static Type mapType
            = new TypeToken<Map<String, Object>>() {

    }.getType();

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(mapType, new DeviceMapDeserializer());
        gson = builder.create();
    }

    public static String convertToDatabaseValue(Map<String, Object> map) {
        return gson.toJson(map, mapType);
    }

    public static Map<String, Object> convertToEntityProperty(String jsonString) {
        // A null stored string yields a null map rather than being parsed.
        if (jsonString == null) {
            return null;
        }
        return gson.fromJson(jsonString, mapType);
    }

}
