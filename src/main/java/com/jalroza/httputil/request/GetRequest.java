/*
 * GET builder that appends the text params with addQueryParameter, in insertion order, after any
 * query already in the URL. An invalid URL makes HttpUrl.get throw, which Request.execute turns
 * into onError.
 */
package com.jalroza.httputil.request;

import com.jalroza.httputil.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET请求:参数拼到查询串上
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
