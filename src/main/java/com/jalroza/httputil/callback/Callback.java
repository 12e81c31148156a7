/*
 * Contract that a request drives. Each callback is also its own Converter, so parsing the raw
 * response happens in convertResponse on OkHttp's worker thread before onSuccess or onError is
 * chosen.
 */
package com.jalroza.httputil.callback;

import com.jalroza.httputil.convert.Converter;
import com.jalroza.httputil.model.Response;
import com.jalroza.httputil.request.base.Request;

/**
 * 请求回调。顺序:onStart(调用线程) -> convertResponse(工作线程) -> onSuccess或onError -> onFinish(后三者在主线程)
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
