/*
 * Converts between JSON text and objects through a single shared Gson instance with default
 * settings.
 */
package com.torvoro.utils;

import com.google.gson.Gson;

public class ToolJson {

    private static final Gson gson = new Gson();

    public static <T> T toBean(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
