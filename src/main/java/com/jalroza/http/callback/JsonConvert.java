/*
 * Turns an OkHttp response body into a T with the Convert JSON helper. convertResponse picks the
 * target type from the constructor's Type, else its Class, else the subclass's generic argument,
 * then dispatches to one of three parsers. A LzyResponse<X> body is checked by code: only SUCCESS
 * is returned and other codes throw IllegalStateException. LzyResponse<Void> is read as
 * SimpleResponse and converted. Each parser returns null when the body is missing.
 */
package com.jalroza.http.callback;

import com.google.gson.stream.JsonReader;
import com.jalroza.http.Convert;
import com.jalroza.http.model.LzyResponse;
import com.jalroza.http.model.SimpleResponse;
import com.jalroza.httputil.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    /**
     * Set by the Type constructor, or filled and cached by convertResponse on its first call. It
     * takes precedence over clazz.
     */
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        if (type == null) {
            if (clazz != null) {
                return parseClass(response, clazz);
            }

            // This fallback needs an anonymous subclass such as new JsonConvert<Foo>(){}. A plain
            // instance has Object as superclass, and the cast to ParameterizedType throws
            // ClassCastException.
            Type superclass = getClass().getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) superclass;
            Type typeArgument = parameterizedType.getActualTypeArguments()[0];
            // Cached, so later calls on the same instance skip the reflection lookup.
            type = typeArgument;
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The reader is built before the branch, but only the last branch reads from it. The other
        // three read the whole text with body.string().
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            t = (T) body.string();
        } else if (rawType == JSONObject.class) {
            t = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            t = (T) new JSONArray(body.string());
        } else {
            t = Convert.fromJson(jsonReader, rawType);
            response.close();
        }

        return t;
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        T t = null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        //获取泛型类型
        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];

        // A raw type other than LzyResponse is parsed straight into type with no code check.
        if (rawType != LzyResponse.class) {
            //不是LzyResponse包装的情况
            t = Convert.fromJson(jsonReader, type);
            response.close();
        } else {
            // For LzyResponse<Void> there is no data to bind, so the lighter SimpleResponse shape
            // is parsed and converted.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                t = (T) simpleResponse.toLzyResponse();
            } else {
                //判断返回码
                LzyResponse lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;

                // Only 200 yields a result. 403, 500 and any other code each throw
                // IllegalStateException, the last with the server's code and msg.
                if (code == MyCodeResult.SUCCESS) {
                    t = (T) lzyResponse;
                } else if (code == MyCodeResult.LOGINOUT) {
                    throw new IllegalStateException("没有登录404");
                } else if (code == MyCodeResult.SERVERERROR) {
                    throw new IllegalStateException("服务器错误500");
                } else {
                    throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.msg);
                }
            }
        }
        return t;
    }
}
