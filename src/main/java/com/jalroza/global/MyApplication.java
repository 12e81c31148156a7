/*
 * Application subclass that records itself as a static singleton. At startup it sets up
 * networking, logging and the Baidu map SDK.
 */
package com.jalroza.global;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.jalroza.http.MyOkHttp;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口:保存全局Context,初始化网络请求、日志和百度地图
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        MyOkHttp.init(this);
        // Existing adapters are cleared first, so exactly one Android adapter is installed.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        SDKInitializer.initialize(this);
    }
}
