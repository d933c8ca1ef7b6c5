/*
 * Thin wrappers over fastjson's JSON class that parse strings into objects or lists and serialize
 * objects or maps to JSON. Every method returns null for null input without calling the library.
 * The parse methods also return null for blank strings.
 */
package com.belsaren.health.tool.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolJson {

    private static final String contentType_default = "json";

    /**
     * 传实体类的字节码文件，返回对应的对象
     *
     * @param content
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T toBean(String content, Class<T> clazz) {
        if (isNull(content)) {
            return null;
        }
        return JSON.parseObject(content, clazz);
    }

    /**
     * The array is first parsed as a plain List. Each element is cast to JSONObject, serialized
     * again and parsed as clazz, so every element must be a JSON object.
     */
    public static <T> List<T> toListBean(String content, Class<T> clazz) {
        if (isNull(content)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        List<Object> elements = toBean(content, List.class);
        for (int i = 0; i < elements.size(); i++) {
            JSONObject object = (JSONObject) elements.get(i);
            T t = toBean(object.toString(), clazz);
            list.add(t);
        }
        return list;
    }

    /**
     * 传另外一种上下结构的字节码文件
     * 比如 List<T> list 则需要传入 List<T>.class List = new ArrayList<T>();...
     *
     * @param content
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T toBean(String content, Type type) {
        if (isNull(content)) {
            return null;
        }
        return JSON.parseObject(content, type);
    }

    /**
     * 判断给定的字符串是否为null,或者去除空白字符后长度是否为0.
     *
     * @param string
     * @return
     */
    private static boolean isNull(String string) {
        // A whitespace-only string such as "  " counts as null here.
        return null == string || string.trim().length() == 0;
    }

    /**
     * 将map集合的内容转为json字符串
     *
     * @param map
     * @return
     */
    public static String toJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return JSON.toJSONString(map);
    }

    /**
     * 将对象内容转为json字符串
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return JSON.toJSONString(object);
    }

}
