/*
 * Turns a String-to-Object map into a JSON string and back, using one static Gson shared by all
 * instances. That Gson reads the map type through MapDeserializer.
 */
package com.brirotro.sdk.repository.local.database.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.common.MapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Converts the Map object to/from JSON.
 */
public class BaseMapConverter {

    private static Type mapType
            = new TypeToken<Map<String, Object>>() {

    }.getType();

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // The deserializer is bound to exactly Map<String, Object>, so it applies because both
        // methods pass mapType to Gson.
        builder.registerTypeAdapter(mapType, new MapDeserializer());
        gson = builder.create();
    }

    public String convertToDatabaseValue(Map<String, Object> map) {
        return gson.toJson(map, mapType);
    }

    public Map<String, Object> convertToEntityProperty(String jsonString) {
        // A null column value gives a null map instead of reaching Gson.
        if (jsonString == null) {
            return null;
        }
        return gson.fromJson(jsonString, mapType);
    }

}
