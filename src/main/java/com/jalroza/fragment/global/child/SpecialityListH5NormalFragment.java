/*
 * Hosts a web page in the AgentWeb container supplied by the base class, under a top bar padded by
 * the status bar height. Once the view is created it marks the user agent and exposes an
 * AndroidInterface to the page's JavaScript under the name "android". While started it listens on
 * the EventBus for NavigationEvent and passes the coordinates to a lazily created
 * NavigationButler, which is quit in onDestroy. A fragment result with code 3001 calls the page's
 * backAction function.
 */
package com.jalroza.fragment.global.child;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalroza.R;
import com.jalroza.base.BaseAgentWebFragment;
import com.jalroza.custom.AgentWeb.AndroidInterface;
import com.jalroza.eventbus.NavigationEvent;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.NavigationButler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialityListH5NormalFragment extends BaseAgentWebFragment {

    /**
     * Key for the type argument; the URL is stored under the literal key arg_h5_url.
     */
    private static final String TYPE_KEY = "arg_normalh5_type";
    private LinearLayout mAgentParent;
    NavigationButler navBulter;

    public static SpecialityListH5NormalFragment newInstance(String type, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY,type);
        bundle.putString("arg_h5_url",url);
        SpecialityListH5NormalFragment fragment = new SpecialityListH5NormalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }
    /**
     * 判断是否有刘海屏手机
     * @param context 上下文
     * @return 是否为刘海屏设置
     */
    public boolean hasNotchInScreenAtOppo(Context context) {
        // True when the device declares the named system feature through the package manager.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private int getStatusBarHeight(Context context) {
        int rid = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(rid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //状态栏字体设置为深色
        Utils.setLightStatusBar(_mActivity,true);
        super.onViewCreated(view, savedInstanceState);
        //获取手机状态栏高度 默认为状态栏Android
        int rid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;  //状态栏高度
        // A resource id of 0 means the dimension was not found; -1 then marks the height as
        // unknown, and 26 dp is used instead.
        if (rid > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(rid);
        } else {
            statusBarHeight = -1;
        }
        Log.d("hp", "状态栏高度: " + statusBarHeight);
        if (statusBarHeight > 0 ) {
            // Relies on initView having already set mAgentParent, which getAgentWebParent also
            // returns as the container for the web view.
            mAgentParent.setPadding(0,statusBarHeight,0,0);
        }else {
            // -1
            mAgentParent.setPadding(0,Utils.dp2px(26),0,0);
        }
        // Skipped when the base class has not created mAgentWeb.
        if (mAgentWeb != null) {
            //支持Js交互，并设置交互接口
            String webUserAgent = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
            // Appends "; TOURIST /" to the existing user agent string, a marker that loaded pages
            // can read.
            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(webUserAgent + "; TOURIST /");
            // Page scripts reach AndroidInterface as window.android, and it is given both the web
            // agent and this fragment.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb,this));
        }
    }

    /**
     * Runs on the main thread and is delivered only between onStart and onStop, where this
     * fragment registers and unregisters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navigationEvent(NavigationEvent event) {
        if (navBulter == null) {
            // Created on the first event and reused for later ones.
            navBulter = new NavigationButler(_mActivity);
        }
        // Longitude is passed before latitude.
        navBulter.witParkToNav(event.getLongitude(), event.getLatitude(), event.getTitle());
    }

    @Override
    protected void initView(View view) {
        mAgentParent = view.findViewById(R.id.h5_top_status_bar_content);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 3001 calls the page's backAction script, and a true didBackPageClick
            // flag shows a toast; both checks need a non-null result bundle.
            if (resultCode == 3001) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("backAction");
            }
            if (data.getBoolean("didBackPageClick")) {
                ToastUtils.showShortToast("回调成功!");
            }
        }
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_h5_top_status_bar_layout;
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return mAgentParent;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only quit if an event ever created it.
        if (navBulter != null) {
            navBulter.quit();
        }
    }
}
