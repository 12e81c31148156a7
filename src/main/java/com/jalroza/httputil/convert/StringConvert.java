/*
 * Reads the whole body into one String. A response without a body yields null, which Request still
 * reports as a success.
 */
package com.jalroza.httputil.convert;

import okhttp3.ResponseBody;

/**
 * 把响应体读成字符串
 */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
