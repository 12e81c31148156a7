package com.jalroza.httputil.exception;

/**
 * HTTP状态码为404或5xx时抛出的异常
 */
public class HttpException extends RuntimeException {

    private final int mCode;

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
        mCode = response.code();
    }

    public int code() {
        return mCode;
    }
}
