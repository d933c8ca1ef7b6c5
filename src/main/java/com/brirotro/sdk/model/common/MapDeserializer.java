/*
 * Rebuilds a sample data map from JSON, choosing Java types from the JSON values and the entry
 * names. deserialize walks the top-level members, and read sends each value on: primitives to
 * readPrimitive, arrays to readArray, and objects back through read to become nested HashMaps. The
 * key travels with each value so that readPrimitive can keep times as Long; elements of mixed
 * arrays are read with no key.
 */
package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.Motion;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a sample data map back from JSON with the types the data was put in: whole numbers as
 * Integer (Long for times and values beyond int), other numbers as Double, number arrays as int[]
 * (double[] when not whole), arrays of {x, y, z} as Motion[].
 */
public class MapDeserializer implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A JSON null map gives null; members whose value is null stay in the map with a null
        // value.
        if (json == null || json.isJsonNull()) return null;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), read(entry.getKey(), entry.getValue()));
        }
        return map;
    }

    protected Object read(String key, JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) return readPrimitive(key, element.getAsJsonPrimitive());
        if (element.isJsonArray()) return readArray(key, element.getAsJsonArray());
        JsonObject object = element.getAsJsonObject();
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), read(entry.getKey(), entry.getValue()));
        }
        return map;
    }

    /**
     * Traced: "startTime": 5 gives Long 5, "hr": 72 gives Integer 72, 3000000000 gives Long
     * because it is beyond int, and 1.5 or 1e3 give Double because their text holds a point or an
     * exponent.
     */
    protected Object readPrimitive(String key, JsonPrimitive primitive) {
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        double d = primitive.getAsDouble();
        String text = primitive.getAsString();
        boolean whole = !text.contains(".") && !text.contains("e") && !text.contains("E");
        if (!whole) return d;
        long l = primitive.getAsLong();
        // The key test ignores case, so "time" and "startTime" both keep Long even for small
        // values; array elements read with a null key skip it.
        if (key != null && key.toLowerCase().endsWith("time")) return l;
        if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) return l;
        return (int) l;
    }

    /**
     * One pass settles the type: any element that is not a number clears numbers, any number with
     * a point clears whole, and motions needs every element to be an object with x, y and z.
     */
    protected Object readArray(String key, JsonArray array) {
        boolean numbers = true;
        boolean whole = true;
        // An empty array is never read as motions; it passes the number test and comes back as an
        // empty int[].
        boolean motions = array.size() > 0;
        for (JsonElement e : array) {
            if (!(e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber())) numbers = false;
            else if (e.getAsString().contains(".")) whole = false;
            if (!(e.isJsonObject() && e.getAsJsonObject().has("x") && e.getAsJsonObject().has("y")
                    && e.getAsJsonObject().has("z"))) motions = false;
        }
        if (numbers && whole) {
            int[] values = new int[array.size()];
            for (int i = 0; i < values.length; i++) values[i] = array.get(i).getAsInt();
            return values;
        }
        if (numbers) {
            double[] values = new double[array.size()];
            for (int i = 0; i < values.length; i++) values[i] = array.get(i).getAsDouble();
            return values;
        }
        if (motions) {
            Motion[] values = new Motion[array.size()];
            for (int i = 0; i < values.length; i++) {
                JsonObject o = array.get(i).getAsJsonObject();
                // A motion element without time gets 0; x, y and z are read as ints.
                values[i] = new Motion(o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("z").getAsInt(),
                        o.has("time") ? o.get("time").getAsLong() : 0);
            }
            return values;
        }
        // Strings, nested arrays or a mix of types end up here as a List, each element going
        // through read with no key.
        List<Object> list = new ArrayList<>();
        for (JsonElement e : array) list.add(read(null, e));
        return list;
    }
}
