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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ServerModel{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
