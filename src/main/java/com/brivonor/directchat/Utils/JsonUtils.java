/*
 * Converts objects to and from JSON text through one shared Gson instance, which is safe to reuse
 * across calls and threads.
 */
package com.brivonor.directchat.Utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null or empty text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
