/*
 * Response envelope that keeps data as an untyped Gson tree. Callers can inspect code and msg
 * before choosing a type to convert data into.
 */
package com.jalroza.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 与ServerModel相同的返回格式,data保留为原始JSON,toString()即得到data节点的JSON文本
 */
public class Base {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** data为JSON null时返回null */
    public JsonElement getData() {
        return data == null || data.isJsonNull() ? null : data;
    }

    /** 整个返回的JSON文本 */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
