/*
 * Builds HTTP requests on the OkGo wrapper from static, shared headers and params, and adapts its
 * callbacks to IHttpReturn or IHttpReturnT. Callers call reset() and resetHeader() first, then add
 * values, then call a post, get or upload method that takes mParams as it stands. String responses
 * pass through getCallback, where convertResponse turns a failing server code into an
 * IllegalStateException whose message onError parses back into an error code and display text. A
 * login-expired code also clears the login fields in MyConstant.
 */
package com.jalroza.http;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jalroza.global.MyConstant;
import com.jalroza.http.callback.MyCodeResult;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.OkGo;
import com.jalroza.httputil.callback.StringCallback;
import com.jalroza.httputil.exception.HttpException;
import com.jalroza.httputil.model.HttpHeaders;
import com.jalroza.httputil.model.HttpParams;
import com.jalroza.httputil.model.Response;
import com.jalroza.httputil.request.base.Request;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.StringTokenizer;

import okhttp3.ResponseBody;

public class MyOkHttp{

	/**
	 * Static state shared by every caller; the add methods dereference these fields, so they throw
	 * NullPointerException until reset() or resetHeader() has run.
	 */
	private static HttpHeaders mHeaders;
	private static HttpParams mParams;

	public MyOkHttp(){}

	public static void init(Application app){
		OkGo.getInstance().init(app);
	}

	/**
	 * Creates the params on first call and clears them afterwards, so values from an earlier
	 * request are not sent with the next.
	 */
	public static void reset(){
		if(mParams == null)
			mParams = new HttpParams();
		else
			mParams.clear();
	}

	public static void resetHeader(){
		if(mHeaders == null)
			mHeaders = new HttpHeaders();
		else
			mHeaders.clear();
	}

	public static void addHearder(String key, String val){
		mHeaders.put(key, val);
	}

	public static void addHearder(String key, int val){
		mHeaders.put(key, val + "");
	}

	public static void addParam(String key, String val){
		mParams.put(key, val);
	}

	public static void addParam(String key, int val){
		mParams.put(key, val);
	}

	public static void addParam(String key, double val){
		mParams.put(key, val);
	}

	public static void addFlies(String key, List<File> files){
		mParams.putFileParams(key, files);
	}
	/**
	 * Returns an empty string before the first reset().
	 */
	public static String getParam(){
		return mParams != null? mParams.toString():"";
	}

	public static void addFile(String key, File file){
		mParams.put(key, file);
	}

	/**
	 * post请求数据
	 */
	public static void post(String url, final IHttpReturn iHttpReturn){
		OkGo.<String>post(url)
			.params(mParams)
			.execute(getCallback(iHttpReturn));
	}

	/**
	 * Forwards only onSuccess, passing the data field unwrapped from ServerModel; the other
	 * iHttpReturn methods are not called here.
	 */
	public static <T> void postJson(String url, final IHttpReturnT<T> iHttpReturn){
		OkGo.<ServerModel<T>>post(url)
			.params(mParams)
			.execute(new MyJsonCallback<ServerModel<T>>() {
				@Override
				public void onSuccess(Response<ServerModel<T>> response) {
					iHttpReturn.onSuccess(response.body().getData());
				}
			});
	}

	public static <T> void postJson(String url, MyJsonCallback<T> callback){
		OkGo.<T>post(url)
			.params(mParams)
			.execute(callback);
	}

	/**
	 * The request is tagged with tag, so cancelTag(tag) can cancel it.
	 */
	public static <T> void postJson(String url, MyJsonCallback<T> callback, String tag){
		OkGo.<T>post(url)
				.tag(tag)
				.params(mParams)
				.execute(callback);
	}

	/**
	 * 以post方式上传文件
	 */
	public static void upload(String url, IHttpReturn iHttpReturn, String key, List<File> files){
		// Unlike post, this sends only the given files under key, not the shared mParams.
		OkGo.<String>post(url)
				.addFileParams(key,files)
				.execute(getCallback(iHttpReturn));
	}
	public static void upload(String url, IHttpReturn iHttpReturn, String key, File file){
		OkGo.<String>post(url)
				.params(key, file)
				.execute(getCallback(iHttpReturn));
	}
	public static void get(String url, IHttpReturn iHttpReturn){
		OkGo.<String>get(url)
			.params(mParams)
			.execute(getCallback(iHttpReturn));
	}
	/**
	 * Like get, but sends none of the shared params.
	 */
	public static void getNo(String url, IHttpReturn iHttpReturn){
		OkGo.<String>get(url)
				.execute(getCallback(iHttpReturn));
	}


	private static StringCallback getCallback(final IHttpReturn iHttpReturn) {
		return new StringCallback() {
			@Override
			public String convertResponse(okhttp3.Response response) throws Throwable {
				ResponseBody body = response.body();
				if (body == null) {
					return null;
				}
				// The body is parsed in full into Base before the response is closed; its code
				// decides between success and failure.
				Base base = new Gson().fromJson(new JsonReader(body.charStream()), Base.class);
				response.close();
				int code = base.getCode();
				// Two success codes pass. Otherwise the message is "code,text", so a code of 7
				// with msg "a,b" yields "7,a,b", and onError later shows only "a".
				if (code != MyCodeResult.SUCCESS && code != MyCodeResult.SUCCESS_FOR_CD) {
					if (code == MyCodeResult.SERVERERROR) {
						throw new IllegalStateException(code + ",服务器错误");
					} else {
						throw new IllegalStateException(code + "," + base.getMsg());
					}
				}

				// When data is null, the whole Base's toString is delivered instead.
				return base.getData() != null ? base.getData().toString() : base.toString();
			}

			@Override
			public void onStart(Request<String, ? extends Request> request) {
				iHttpReturn.onStart();
			}

			@Override
			public void onSuccess(Response<String> response) {
				iHttpReturn.onSuccess(response.body());
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				Throwable e = response.getException();
				if (e != null) {
					e.printStackTrace();
				}
				String errorMessage = "未知错误";
				// Transport failures map to codes 201 (no host or connection), 202 (timeout) and
				// 203 (HTTP error) with fixed messages.
				if ((e instanceof UnknownHostException) || (e instanceof ConnectException)) {
					response.setErrorCode(201);
					errorMessage = "网络连接失败";
				} else if (e instanceof SocketTimeoutException) {
					response.setErrorCode(202);
					errorMessage = "网络请求超时";
				} else if (e instanceof HttpException) {
					response.setErrorCode(203);
					errorMessage = "服务器错误";
				} else if (e instanceof IllegalStateException) {
					// message has the form "code,msg"
					StringTokenizer stringTokenizer = new StringTokenizer(e.getMessage(), ",");
					String loginMessage = "";
					if (stringTokenizer.hasMoreElements()) {
						// Expects the first token to be the decimal code written by
						// convertResponse; a non-numeric token throws NumberFormatException here.
						int errorCode = Integer.valueOf(stringTokenizer.nextToken());
						response.setErrorCode(errorCode);
						if (errorCode == MyCodeResult.LOGINOUT) {
							// not logged in: clear the stored user state
							loginMessage = "暂未登录";
							MyConstant.isLogin = false;
							MyConstant.imgUrl = "";
							MyConstant.nickname = "";
							MyConstant.userId = "";
							MyConstant.phone = "";
						}
					}
					// A login-expired code shows the fixed not-logged-in text; otherwise the
					// second token replaces the default unknown-error text, which stays when there
					// is none.
					if (TextUtils.isEmpty(loginMessage)) {
						if (stringTokenizer.hasMoreElements()) {
							errorMessage = stringTokenizer.nextToken();
						}
					} else {
						errorMessage = loginMessage;
					}
				}
				iHttpReturn.onError(errorMessage);
			}

			@Override
			public void onFinish() {
				iHttpReturn.onFinish();
			}
		};
	}

	/**
	 * Cancels requests tagged through the tagged postJson overload.
	 */
	public static void cancelTag(String tag){
		OkGo.getInstance().cancelTag(tag);
	}
	public static void cancel() {
	}

	/**
	 * String callbacks: onError receives a display message built in getCallback, not the
	 * exception.
	 */
	public interface IHttpReturn {
		void onStart();

		void onSuccess(String result);

		void onFinish();

		void onError(String msg);
	}
	/**
	 * Generic callbacks used by the ServerModel postJson overload, which calls only onSuccess with
	 * the unwrapped data.
	 */
	public interface IHttpReturnT<T>{
		void onStart();

		void onSuccess(T result);

		void onFinish();

		void onError(T msg);
	}
}
