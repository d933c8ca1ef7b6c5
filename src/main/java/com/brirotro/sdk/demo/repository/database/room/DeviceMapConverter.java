/*
 * Static helpers that turn a string-keyed map into a JSON string and back, sharing one Gson
 * instance created in the static initializer with DeviceMapDeserializer registered for Map<String,
 * Object>, so every decode goes through that deserializer.
 */
package com.brirotro.sdk.demo.repository.database.room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.brirotro.sdk.model.DeviceMapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class DeviceMapConverter {
    private static Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();
    private static Gson gson = null;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(mapType, new DeviceMapDeserializer());
        gson = gsonBuilder.create();
    }

    public static Map<String, Object> convertToEntityProperty(String databaseValue) {
        // Null input returns null instead of being handed to Gson.
        if (databaseValue == null) {
            return null;
        }

        return gson.fromJson(databaseValue, mapType);
    }

    public static String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return gson.toJson(entityProperty, mapType);
    }
}
