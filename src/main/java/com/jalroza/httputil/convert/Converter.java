/*
 * One conversion step from a raw OkHttp response to the callback's T; anything thrown becomes
 * onError.
 */
package com.jalroza.httputil.convert;

/**
 * 把OkHttp的原始响应转换成回调需要的类型,在工作线程中执行
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
