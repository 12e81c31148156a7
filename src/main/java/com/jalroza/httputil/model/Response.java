/*
 * Result handed to onSuccess or onError. success sets only the body and error sets only the
 * exception. Request.deliver picks onSuccess whenever the exception is null, even if the body is
 * null.
 */
package com.jalroza.httputil.model;

/**
 * 一次请求的结果:成功时有body,失败时有exception;errorCode由回调按错误类型设置
 */
public class Response<T> {

    private T mBody;
    private Throwable mException;
    /**
     * Already closed by Request.execute by the time callbacks see it, so only its code and request
     * are read here; null when the call failed before any response.
     */
    private okhttp3.Response mRawResponse;
    /**
     * Zero until a callback calls setErrorCode; nothing in the request pipeline sets it.
     */
    private int mErrorCode;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.mBody = body;
        response.mRawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.mException = exception;
        response.mRawResponse = rawResponse;
        return response;
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public String toString() {
        // Handles failures without a raw response, which print url=null and httpCode=0.
        return "Response{url=" + (mRawResponse != null ? mRawResponse.request().url() : null)
                + ", httpCode=" + (mRawResponse != null ? mRawResponse.code() : 0)
                + ", errorCode=" + mErrorCode
                + ", body=" + mBody
                + ", exception=" + mException + "}";
    }
}
