/*
 * Bridge methods exposed to page scripts, each turning a call into app work: navigation parses
 * coordinates and posts a NavigationEvent, share posts a ShareUrlEvent with the web agent, and
 * login and backPage drive the fragment stack. Every action is posted to a main-thread Handler,
 * and the fragment actions are skipped if the fragment is no longer added when they run.
 */
package com.jalroza.custom.AgentWeb;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.jalroza.eventbus.NavigationEvent;
import com.jalroza.eventbus.ShareUrlEvent;
import com.jalroza.fragment.single.login.LoginFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.ToastUtils;
import com.just.agentweb.AgentWeb;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * H5页面的JS交互接口，以 "android" 注入页面：window.android.xxx(...)
 * JS在后台线程调用这些方法，所有操作都切到主线程执行
 */
public class AndroidInterface {
    /**
     * 登录的请求码/结果码（与 LoginFragment 的结果码相同）
     */
    private static final int LOGIN_CODE = 3001;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AgentWeb mAgent;
    private final SupportFragment mFragment;

    public AndroidInterface(AgentWeb agent, SupportFragment fragment) {
        this.mAgent = agent;
        this.mFragment = fragment;
    }

    /**
     * 导航到页面上的地点（经度、纬度、名称）
     */
    @JavascriptInterface
    public void navigation(String longitude, String latitude, String title) {
        try {
            // Bad or missing coordinates raise NumberFormatException or NullPointerException and
            // end in a toast instead of an event; "abc" fails, while "120.5" parses.
            final double lng = Double.parseDouble(longitude);
            final double lat = Double.parseDouble(latitude);
            mHandler.post(() -> EventBus.getDefault().post(new NavigationEvent(lng, lat, title)));
        } catch (NumberFormatException | NullPointerException e) {
            mHandler.post(() -> ToastUtils.showShortToast("地点坐标错误，无法导航"));
        }
    }

    /**
     * 分享页面：url 为分享地址，snrId 为攻略/游记等的id（统计分享次数，可为空）
     */
    @JavascriptInterface
    public void share(String url, String snrId) {
        mHandler.post(() -> EventBus.getDefault().post(new ShareUrlEvent(url, snrId, mAgent)));
    }

    /**
     * 页面要求登录：未登录时打开登录页，登录结果(3001)回到当前页面；已登录时直接按登录成功处理
     */
    @JavascriptInterface
    public void login() {
        mHandler.post(() -> {
            if (!mFragment.isAdded()) {
                return;
            }
            // When the user is already logged in, the result goes straight to this fragment, with
            // the same code as request and result and isLogin set to true, so its result handling
            // runs without opening the login page.
            if (MyConstant.isLogin) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                mFragment.onFragmentResult(LOGIN_CODE, LOGIN_CODE, bundle);
            } else {
                mFragment.startForResult(LoginFragment.newInstance(), LOGIN_CODE);
            }
        });
    }

    /**
     * 页面上的返回按钮：关闭当前页面，并告诉上一个页面是从H5返回的(didBackPageClick)
     */
    @JavascriptInterface
    public void backPage() {
        mHandler.post(() -> {
            if (!mFragment.isAdded()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("didBackPageClick", true);
            // The result is set before pop, so the previous fragment receives didBackPageClick
            // when this one closes.
            mFragment.setFragmentResult(Activity.RESULT_OK, bundle);
            mFragment.pop();
        });
    }
}
