/*
 * Stores the login token, the phone number and the user object in the app's private
 * SharedPreferences, each in its own file. Every file has the same name as the key used inside it.
 * The user object goes through Java serialization: its bytes become an ISO-8859-1 string, which is
 * URL-encoded before it is stored, and reading runs these steps in reverse. The remove methods
 * write an empty string instead of deleting the key, so after a remove the getters return the same
 * "" they return when nothing was ever saved.
 */
package com.belsaren.health.project.tool.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 缓存管理
 */
public class CacheManager {
    /**
     * Each constant is used twice, as the preferences file name and as the key inside that file.
     */
    private static final String TOKEN = "token";
    private static final String USER_INFO = "user";
    private static final String PHONE_NUMBER = "phone_number";

    private static SharedPreferences getSharedPreferences(String name) {
        return App.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * 保存用户信息
     *
     * @param user
     */
    public static void saveUserInfo(BeanGetUser user) {
        // If serialization throws, userJson stays null and that null is what gets written.
        String userJson = null;
        try {
            userJson = serializeObject(user);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = getSharedPreferences(USER_INFO);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_INFO, userJson);

        // apply() changes the in-memory preferences at once and writes them to disk in the
        // background, so a getUserInfo call right after this sees the new user.
        editor.apply();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static BeanGetUser getUserInfo() {
        SharedPreferences preferences = getSharedPreferences(USER_INFO);
        String value = preferences.getString(USER_INFO, "");
        // When nothing is stored, callers get an empty BeanGetUser. A stored value that fails to
        // deserialize still returns null.
        if (TextUtils.isEmpty(value)) {
            return new BeanGetUser();
        } else {
            return deserialize(value, BeanGetUser.class);
        }
    }

    /**
     * 保存token
     *
     * @param token
     */
    public static void saveToken(String token) {
        SharedPreferences preferences = getSharedPreferences(TOKEN);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN, token);

        editor.apply();
    }

    public static void savePhoneNumber(String phoneNumber) {
        SharedPreferences preferences = getSharedPreferences(PHONE_NUMBER);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PHONE_NUMBER, phoneNumber);

        editor.apply();
    }

    public static void removePhoneNumber() {
        SharedPreferences preferences = getSharedPreferences(PHONE_NUMBER);
        SharedPreferences.Editor editor = preferences.edit();
        // An empty string is written instead of removing the key, so getPhoneNumber returns "" as
        // if no number had been saved.
        editor.putString(PHONE_NUMBER, "");

        editor.apply();
    }

    public static void removeToken() {
        SharedPreferences preferences = getSharedPreferences(TOKEN);
        SharedPreferences.Editor editor = preferences.edit();
        // Like removePhoneNumber, this leaves "" under the key, and getToken treats that the same
        // as a missing token.
        editor.putString(TOKEN, "");

        editor.apply();
    }

    public static String getPhoneNumber() {
        SharedPreferences preferences = getSharedPreferences(PHONE_NUMBER);
        return preferences.getString(PHONE_NUMBER, "");
    }

    public static String getToken() {
        SharedPreferences preferences = getSharedPreferences(TOKEN);
        return preferences.getString(TOKEN, "");
    }

    /**
     * 将对象序列化为字符串
     *
     * @param object
     * @return
     * @throws IOException
     */
    private static String serializeObject(Object object) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream =
                new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(object);
        // ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes can be rebuilt
        // unchanged later. URL encoding then turns control and non-ASCII chars into plain ASCII.
        String serStr = byteArrayOutputStream.toString("ISO-8859-1");
        serStr = URLEncoder.encode(serStr, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        return serStr;
    }

    /**
     * 反向序列化，将字符串反向序列化为对象
     *
     * @param value
     * @param <T>
     * @return
     */
    private static <T> T deserialize(String value, Class<T> clazz) {
        try {
            // These steps undo serializeObject in reverse order: URL-decode, then getBytes with
            // ISO-8859-1 to get back the original serialized bytes.
            value = URLDecoder.decode(value, "UTF-8");
            ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(value.getBytes("ISO-8859-1"));
            ObjectInputStream objectInputStream =
                    new ObjectInputStream(byteArrayInputStream);
            T t = (T) objectInputStream.readObject();
            objectInputStream.close();
            byteArrayInputStream.close();
            return t;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
