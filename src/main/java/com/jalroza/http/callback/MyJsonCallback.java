/*
 * Base Gson callback that parses a response into T and reports failures as toasts. convertResponse
 * takes T from the subclass's generic argument and returns a String or parsed object as is. A
 * ServerModel<X> is checked by code and throws IllegalStateException with a "code,message" text.
 * onError splits that text back into an error code and a toast message. onStart and onFinish show
 * and drop an optional loading dialog and refresh the adapter's empty view.
 */
package com.jalroza.http.callback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.jalroza.global.MyConstant;
import com.jalroza.http.ServerModel;
import com.jalroza.http.gson.NullStringToEmptyAdapterFactory;
import com.jalroza.httputil.callback.AbsCallback;
import com.jalroza.httputil.convert.StringConvert;
import com.jalroza.httputil.exception.HttpException;
import com.jalroza.httputil.request.base.Request;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.orhanobut.dialogplus.DialogPlus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class MyJsonCallback<T> extends AbsCallback<T> {
    /**
     * Created only by the constructors that receive a Context, and cleared in onFinish.
     */
    private DialogPlus loadingDialog;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private MapButler mapButler;

    protected MyJsonCallback() {
    }

    protected MyJsonCallback(Context context) {
        loadingDialog = Utils.dialogLoading(context);
    }

    /**
     * A null context is allowed here and leaves the callback without a loading dialog.
     */
    protected MyJsonCallback(Context context, BaseQuickAdapter adapter, RecyclerView recyclerView, MapButler mapButler) {
        if (context != null) {
            loadingDialog = Utils.dialogLoading(context);
        }
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.mapButler = mapButler;
    }

    private void setEmptyView(boolean success) {
        Utils.setEmptyView(adapter, recyclerView, success, mapButler);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // T is read from the subclass, so callers must subclass with a concrete type, e.g. new
        // MyJsonCallback<ServerModel<Foo>>(){...}.
        Type superclass = getClass().getGenericSuperclass();
        Type[] types = superclass != null ? ((ParameterizedType) superclass).getActualTypeArguments() : new Type[0];
        Type type = types[0];
        // Built on every call, with NullStringToEmptyAdapterFactory registered for both the plain
        // and ServerModel paths.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
                .create();
        // A T without type arguments gets no code check: String gets the raw body text, any other
        // class is parsed from it.
        if (!(type instanceof ParameterizedType)) {
            String s = new StringConvert().convertResponse(response);
            response.close();
            return type == String.class ? (T) s : gson.fromJson(s, type);
        }

        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type rawType = parameterizedType.getRawType();
        Type typeArgument = parameterizedType.getActualTypeArguments()[0];

        ResponseBody body = response.body();
        if (body == null) return null;
        T parseData = null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        // Any parameterized type other than ServerModel is parsed with no code check.
        if (rawType != ServerModel.class) {
            parseData = gson.fromJson(jsonReader, type);
            response.close();
        } else {
            ServerModel serverModel = gson.fromJson(jsonReader, type);
            response.close();
            int code = serverModel.getCode();
            if (code == MyCodeResult.SUCCESS) {
                // With code 200, a null data node is accepted only when the type argument is Void.
                // Otherwise the message starts with -201, which onError turns into error code
                // -201.
                if (typeArgument == Void.class || serverModel.getData() != null) {
                    //兼容没有data节点数据
                    parseData = (T) serverModel;
                } else {
                    throw new IllegalStateException("-201,服务器连接错误，请稍后重试");
                }
            } else if (code == MyCodeResult.SERVERERROR) {
                throw new IllegalStateException("500,服务器连接错误，请稍后重试");
            } else if (code == MyCodeResult.CLOSE_BUSINESS) {
                throw new IllegalStateException("800,车辆不在营业时间");
            } else {
                // Keeps the "code,message" form that onError splits. Example: code 411 with msg
                // "x" becomes "411,x", giving error code 411 and a toast of "x".
                throw new IllegalStateException(code + "," + serverModel.getMsg());
            }
        }
        return parseData;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // Resets the empty view to its success state before the request, so an earlier failure
        // view is cleared.
        setEmptyView(true);
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        adapter = null;
        recyclerView = null;
        mapButler = null;
    }

    @Override
    public void onError(com.jalroza.httputil.model.Response<T> response) {
        setEmptyView(false);
        // Kept when the exception is an HttpException or any other type not matched below.
        String errorMsg = "服务器连接错误，请稍后重试";
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            errorMsg = "网络连接失败";
            response.setErrorCode(201);
        } else if (exception instanceof SocketTimeoutException) {
            errorMsg = "网络请求超时";
            response.setErrorCode(202);
        } else if (exception instanceof HttpException) {
            response.setErrorCode(203);
        } else if (exception instanceof IllegalStateException) {
            //消息格式为 "错误码,错误信息"
            StringTokenizer st = new StringTokenizer(exception.getMessage(), ",");
            if (st.hasMoreElements()) {
                int code = Integer.valueOf(st.nextToken());
                response.setErrorCode(code);//设置错误码
                // 403 means the login expired, so the shared login state in MyConstant is cleared.
                if (code == MyCodeResult.LOGINOUT) {
                    MyConstant.isLogin = false;
                    MyConstant.imgUrl = "";
                    MyConstant.nickname = "";
                    MyConstant.userId = "";
                    MyConstant.phone = "";
                }
            }
            if (st.hasMoreElements()) {
                errorMsg = st.nextToken();
            }
        }
        ToastUtils.showShortToast(errorMsg);
    }


}
