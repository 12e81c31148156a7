/*
 * Ordered header map that silently drops a null key or value; putting an existing key replaces its
 * value but keeps its original position.
 */
package com.jalroza.httputil.model;

import java.util.LinkedHashMap;

/**
 * 请求头集合
 */
public class HttpHeaders {

    private LinkedHashMap<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    public void clear() {
        mHeaders.clear();
    }
}
