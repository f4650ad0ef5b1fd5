/*
 * Keeps one Gson per JsonUtils object and turns parse errors for the target class into null, so
 * callers test the result instead of catching.
 */
package com.cyredex.retail.westore.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * @description json 解析
 */
public class JsonUtils {

    private final Gson gson = new Gson();

    /**
     * @return the object, or null when the text is empty or not valid for the type
     */
    public <T> T stringToObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
