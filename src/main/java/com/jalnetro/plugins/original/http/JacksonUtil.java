package com.jalnetro.plugins.original.http;

import com.google.gson.Gson;

/**
 * JSON text to objects.
 */
public class JacksonUtil {
    private static final Gson GSON = new Gson();

    /** The object the JSON describes, or null when it is not valid JSON for the class. */
    public static <T> T readJson2Object(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
