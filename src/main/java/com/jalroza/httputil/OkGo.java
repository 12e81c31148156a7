/*
 * Process-wide HTTP entry point. It holds one OkHttpClient, built when the singleton is first
 * requested, with 30-second timeouts, an in-memory cookie jar and an interceptor that retargets
 * requests. It also offers factories for the GET and POST builders and cancellation by tag.
 * Request.execute fetches the client and a main-thread Handler from here for every call.
 */
package com.jalroza.httputil;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jalroza.httputil.cookie.MemoryCookieJar;
import com.jalroza.httputil.request.GetRequest;
import com.jalroza.httputil.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口:持有唯一的OkHttpClient(内存Cookie、超时、server.url重定向)和主线程Handler
 */
public class OkGo {

    /** 系统属性:设置后所有请求的scheme、host、port改为它的值,路径和查询串不变 */
    public static final String SERVER_URL = "server.url";
    /**
     * Seconds, applied alike to connect, read and write; a stalled call fails with an IOException
     * that reaches onFailure after 30 s.
     */
    private static final long DEFAULT_TIMEOUT = 30;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a reference
     * before the constructor has built the client.
     */
    private static volatile OkGo sInstance;

    /**
     * Built once in the constructor and shared by every request, so cookies, the connection pool
     * and the dispatcher are common to all calls.
     */
    private OkHttpClient mOkHttpClient;

    private OkGo() {
        mOkHttpClient = buildClient();
    }

    public static OkGo getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two clients with separate cookie
        // jars.
        if (sInstance == null) {
            synchronized (OkGo.class) {
                if (sInstance == null) {
                    sInstance = new OkGo();
                }
            }
        }
        return sInstance;
    }

    /** 由MyOkHttp.init调用;客户端在构造时已建好,这里不需要保存Application */
    public OkGo init(Application app) {
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** 把回调投递到主线程 */
    public Handler getDelivery() {
        // Creates a new Handler on the main Looper on every call; Request.execute takes one at the
        // start of each request and posts every result runnable through it.
        return new Handler(Looper.getMainLooper());
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** 取消tag相同的所有请求 */
    public void cancelTag(Object tag) {
        // The loops below call tag.equals, so a null tag returns early instead of throwing;
        // matching is by equals, not identity.
        if (tag == null) return;
        // Both queued and running calls are scanned. A cancelled call's result is then dropped in
        // Request.deliver, which still invokes onFinish.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** 取消所有请求 */
    public void cancelAll() {
        // Cancels every queued and running call on the shared dispatcher; each affected callback
        // still gets onFinish but not onSuccess or onError.
        mOkHttpClient.dispatcher().cancelAll();
    }

    private static OkHttpClient buildClient() {
        // The interceptor runs for every call and swaps in the rewritten request before
        // proceeding, so retargeting needs no change at any call site.
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .cookieJar(new MemoryCookieJar())
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
    }

    /** 按server.url改写请求地址(请求时读取,未设置时原样发出) */
    private static okhttp3.Request redirect(okhttp3.Request request) {
        // Read on every call, so setting or clearing the property takes effect for the next
        // request without rebuilding the client; an unset, empty or unparsable value leaves the
        // request untouched.
        String serverUrl = System.getProperty(SERVER_URL);
        if (serverUrl == null || serverUrl.isEmpty()) return request;
        HttpUrl target = HttpUrl.parse(serverUrl);
        if (target == null) return request;
        // Only scheme, host and port come from the property; path, query and fragment stay. A
        // property with scheme https, host h and port 8443 sends a request for /x?y=1 on host a to
        // /x?y=1 on h over https at port 8443. A property without a port gets the scheme's default
        // port.
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
