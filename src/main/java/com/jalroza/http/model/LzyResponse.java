/*
 * Carries the numeric code and message text of a server reply.
 */
package com.jalroza.http.model;

import java.io.Serializable;

/**
 * JsonConvert使用的返回格式 {"code","msg","data"}，调用方只读取code和msg
 */
public class LzyResponse<T> implements Serializable {

    public int code;
    public String msg;
}
