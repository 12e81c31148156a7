/*
 * Shared request builder. Subclasses turn url, tag and params into an OkHttp request, and execute
 * runs it on the shared client and posts the outcome back through a main-thread Handler. The R
 * type parameter is the concrete builder, so the fluent setters return the subclass. Each execute
 * ends with one onFinish on the main thread, whether it fails early, fails on the network, or gets
 * a response.
 */
package com.jalroza.httputil.request.base;

import android.os.Handler;

import com.jalroza.httputil.OkGo;
import com.jalroza.httputil.callback.Callback;
import com.jalroza.httputil.exception.HttpException;
import com.jalroza.httputil.model.HttpParams;
import com.jalroza.httputil.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 请求的公共部分:参数、tag,以及异步执行并把回调投递到主线程
 */
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    /**
     * Starts empty and belongs to this request; params(HttpParams) copies into it rather than
     * keeping the caller's object.
     */
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        // Becomes the OkHttp request tag, which OkGo.cancelTag compares with equals.
        this.tag = tag;
        return (R) this;
    }

    /** 复制一份参数,调用方之后重置自己的参数不影响本次请求 */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        // Merges into the existing params, so values added earlier through the file setters stay
        // unless the same key is given again.
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addFileParams(String key, List<File> files) {
        params.putFileParams(key, files);
        return (R) this;
    }

    /** 由子类生成OkHttp请求 */
    protected abstract okhttp3.Request generateRequest();

    /**
     * 异步执行:onStart在调用线程,网络与convertResponse在工作线程,
     * onSuccess/onError和最后的onFinish投递到主线程
     */
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        // onStart runs synchronously on the calling thread before the request is built, so it also
        // precedes the early onError below.
        callback.onStart(this);
        okhttp3.Request request;
        try {
            // Subclasses may throw here. The error is posted so callbacks still arrive on the main
            // thread in the usual onError then onFinish order.
            request = generateRequest();
        } catch (final Throwable e) {
            // url不合法等情况
            delivery.post(() -> {
                callback.onError(Response.<T>error(e, null));
                callback.onFinish();
            });
            return;
        }
        // enqueue returns at once; OkHttp then calls onFailure or onResponse on one of its
        // dispatcher threads.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation land here with no raw response;
                // cancellation is filtered out later in deliver.
                deliver(delivery, callback, call, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> result;
                int code = rawResponse.code();
                // Only 404 and statuses of 500 and above count as HTTP failures, and their bodies
                // are closed unread. A 401 or 403 still goes through convertResponse, so the
                // converter has to detect it.
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    result = Response.error(new HttpException(rawResponse), rawResponse);
                } else {
                    try {
                        // Conversion runs on the worker thread, keeping parsing off the main
                        // thread. Anything it throws becomes an error result that still carries
                        // the raw response.
                        T body = callback.convertResponse(rawResponse);
                        result = Response.success(body, rawResponse);
                    } catch (Throwable e) {
                        result = Response.error(e, rawResponse);
                    } finally {
                        // Closed whether conversion succeeds or throws, so the connection is
                        // released even when the converter leaves the body unread.
                        rawResponse.close();
                    }
                }
                deliver(delivery, callback, call, result);
            }
        });
    }

    private void deliver(Handler delivery, final Callback<T> callback, final Call call, final Response<T> result) {
        // The cancel check runs on the main thread at delivery time. A call cancelled after its
        // response arrived, but before this runnable runs, also gets only onFinish.
        delivery.post(() -> {
            // 被取消的请求(cancelAll/cancelTag)不再报告结果,只结束
            if (!call.isCanceled()) {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
            callback.onFinish();
        });
    }
}
