/*
 * The message combines status code and reason phrase, such as HTTP 404 Not Found; no other
 * response data is kept.
 */
package com.jalroza.httputil.exception;

/**
 * HTTP状态码为404或5xx时抛出的异常
 */
public class HttpException extends RuntimeException {

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
