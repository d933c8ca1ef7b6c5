/*
 * Stores values as files, one for each key, in a folder under the app's cache directory. get hands
 * out one ACache for each folder path, so callers naming the same folder share an instance. Each
 * put turns its value into bytes (UTF-8 text, JSON text or Java serialization) and writes the
 * key's file; each getter reads the bytes back and converts them, answering null when the file is
 * absent or unreadable or does not convert. Write failures are only printed.
 */
package com.brirotro.sdk.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache: one file a key in a named folder of the app's cache dir.
 */
public class ACache {

    /**
     * Keyed by absolute folder path and touched only inside the synchronized get.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) dir.mkdirs();
    }

    public static synchronized ACache get(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /**
     * The file name is the key's hashCode in decimal, so the key "a" is stored in a file named
     * "97"; the key text itself is not written anywhere.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, byte[] value) {
        try {
            // Recreates the folder in case it was removed after construction; Files.write replaces
            // the content of an existing file.
            if (!dir.exists()) dir.mkdirs();
            Files.write(file(key).toPath(), value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, String value) {
        put(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, JsonObject value) {
        put(key, value.toString());
    }

    public void put(String key, JsonArray value) {
        put(key, value.toString());
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // A value that fails to serialize leaves any earlier file for the key untouched.
            return;
        }
        put(key, bytes.toByteArray());
    }

    public byte[] getAsBinary(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key) {
        byte[] bytes = getAsBinary(key);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public JsonObject getAsJsonObject(String key) {
        try {
            String text = getAsString(key);
            return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public JsonArray getAsJsonArray(String key) {
        try {
            String text = getAsString(key);
            return text == null ? null : JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Object getAsSerializable(String key) {
        byte[] bytes = getAsBinary(key);
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        // Only files directly in the folder are deleted; listFiles gives null when the folder is
        // gone, which leaves nothing to do.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }

    /**
     * @return the bytes the cache holds
     */
    public long getSize() {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) size += f.length();
        }
        return size;
    }
}
