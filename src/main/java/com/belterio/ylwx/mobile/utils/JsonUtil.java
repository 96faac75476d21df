package com.belterio.ylwx.mobile.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * Plain Gson parsing with the entities' own field names. Invalid JSON throws Gson's unchecked
     * JsonSyntaxException.
     */
    public static <T> T JsonToObject(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
