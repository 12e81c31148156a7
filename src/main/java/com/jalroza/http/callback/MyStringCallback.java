/*
 * Reads every response as a Base envelope and returns its data node as a string only when the code
 * is SUCCESS. Other codes throw IllegalStateException with a "code,message" text, which onError
 * splits into an error code and toast text, as MyJsonCallback does.
 */
package com.jalroza.http.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jalroza.global.MyConstant;
import com.jalroza.http.Base;
import com.jalroza.httputil.callback.AbsCallback;
import com.jalroza.httputil.exception.HttpException;
import com.jalroza.tools.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class MyStringCallback extends AbsCallback<String> {
    public MyStringCallback() {
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        String result;
        ResponseBody body = response.body();
        if (body == null) return null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());
        // The whole body is bound to Base, whatever shape the data node has.
        Base serverModel = gson.fromJson(jsonReader, Base.class);
        response.close();
        int code = serverModel.getCode();
        if (code == MyCodeResult.SUCCESS) {
            // The result is data's toString(), so an object or array node comes back as its string
            // form, not raw JSON.
            result = serverModel.getData().toString();
        } else if (code == MyCodeResult.SERVERERROR) {
            throw new IllegalStateException("500,服务器错误");
        } else {
            throw new IllegalStateException(code + "," + serverModel.getMsg());
        }
        return result;
    }

    @Override
    public void onError(com.jalroza.httputil.model.Response<String> response) {
        // Unlike MyJsonCallback, the base handling runs before the error code and toast are set
        // here.
        super.onError(response);
        String errorMsg = "未知错误";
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
            // Here an HttpException also gets its own toast text, not only code 203.
            errorMsg = "服务端相应错误";
            response.setErrorCode(203);
        } else if (exception instanceof IllegalStateException) {
            //消息格式为 "错误码,错误信息"
            StringTokenizer st = new StringTokenizer(exception.getMessage(), ",");
            // Same parsing as MyJsonCallback: the first comma token becomes the error code and the
            // second becomes the toast text.
            if (st.hasMoreElements()) {
                int code = Integer.valueOf(st.nextToken());
                response.setErrorCode(code);//设置错误码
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
        // Logged after the error code has been set, so the logged response includes it.
        Log.d("MyOkHttp", "onError: " + response.toString());
    }

}
