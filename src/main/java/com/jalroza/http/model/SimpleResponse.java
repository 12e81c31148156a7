/*
 * Reply shape without a data node; toLzyResponse copies code and msg into a new LzyResponse so
 * both reply shapes can be handled as one type.
 */
package com.jalroza.http.model;

import java.io.Serializable;

/**
 * 没有data节点的返回格式
 */
public class SimpleResponse implements Serializable {

    public int code;
    public String msg;

    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
