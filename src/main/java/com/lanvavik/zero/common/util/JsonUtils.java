/*
 * Thin static wrappers turn JSON text into objects, by Class or generic Type, and objects back
 * into JSON, all through one shared Gson instance.
 */
package com.lanvavik.zero.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    public static Gson gson = new Gson();

    public static <T> T fromJson(String str, Class<T> cls) {
        return gson.fromJson(str, cls);
    }

    public static <T> T fromJsonType(String str, Type type) {
        return gson.fromJson(str, type);
    }
    public static String toJson(Object object){
        return gson.toJson(object);
    }
}
