package com.jalroza.http.model;

import java.io.Serializable;

/**
 * JsonConvert使用的返回格式 {"code","msg","data"}
 */
public class LzyResponse<T> implements Serializable {

    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
