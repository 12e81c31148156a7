/*
 * Data is filled as T only when the response is parsed with the full generic type, for example
 * through a TypeToken.
 */
package com.jalroza.http;

/**
 * 服务器返回的统一格式 {"code":int,"msg":String,"data":T}
 */
public class ServerModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
