/*
 * Converts a string-keyed map to and from a JSON string with one shared Gson instance, built once
 * in the static block with MapDeserializer registered for the Map<String, Object> type, so
 * decoding goes through that deserializer rather than Gson's default map handling.
 */
package com.brirotro.sdk.demo.repository.database.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.common.MapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class BaseMapConverter {
    private static Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();
    private static Gson gson = null;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(mapType, new MapDeserializer());
        gson = gsonBuilder.create();
    }

    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        // A null column value maps straight to null without calling Gson.
        if (databaseValue == null) {
            return null;
        }

        return gson.fromJson(databaseValue, mapType);
    }

    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return gson.toJson(entityProperty, mapType);
    }
}
