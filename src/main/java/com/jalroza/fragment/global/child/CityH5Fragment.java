/*
 * Shows an H5 page in an AgentWeb view. The URL comes from the fragment arguments with the user id
 * appended. The user agent gets an extra marker and an AndroidInterface is exposed to page scripts
 * as "android". A MapButler starts when the view is built, and a NavigationButler is created on
 * the first NavigationEvent; both are quit in onDestroy. A fragment result of 3001 tells the page
 * that login succeeded.
 */
package com.jalroza.fragment.global.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalroza.R;
import com.jalroza.base.BaseAgentWebFragment;
import com.jalroza.custom.AgentWeb.AndroidInterface;
import com.jalroza.eventbus.NavigationEvent;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.NavigationButler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityH5Fragment extends BaseAgentWebFragment {

    private LinearLayout mAgentParent;
    private MapButler mapButler;
    NavigationButler navBulter;
    /**
     * Android needs a public no-argument constructor to re-create a fragment; arguments go through
     * newInstance.
     */
    public CityH5Fragment() {

    }


    public static CityH5Fragment newInstance(String url) {

        Bundle args = new Bundle();
        // Stored under the key that getUrl reads back.
        args.putString("arg_h5_url", url);
        CityH5Fragment fragment = new CityH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The settings and the JS binding apply only if the base class produced an AgentWeb
        // instance during super.onViewCreated.
        if (mAgentWeb != null) {

            String userAgentString = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();

            // Keeps the default user agent and appends the marker.
            mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(userAgentString + "; TOURIST /");

            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navigationEvent(NavigationEvent event) {
        // Created on the first event and reused afterwards; onDestroy quits it only if it exists.
        if (navBulter == null) {
            navBulter = new NavigationButler(_mActivity);
        }
        // Arguments are passed longitude first, then latitude.
        navBulter.witParkToNav(event.getLongitude(),event.getLatitude(),event.getTitle());
    }
    @Override
    protected String getUrl() {


        // Relies on the arguments set by newInstance.
        String url = getArguments().getString("arg_h5_url");

        // A null or empty URL is returned unchanged. Otherwise "&userId=" plus the id is appended,
        // so a URL like "page?a=1" becomes "page?a=1&userId=7". Because the separator is '&', the
        // URL is expected to already carry a query string.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url+"&userId="+ MyConstant.userId;
    }

    @Override
    protected ViewGroup getAgentWebParent() {
        return mAgentParent;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_h5_layout;
    }

    @Override
    protected void initView(View view) {

        mAgentParent = view.findViewById(R.id.h5_content);
        mapButler = new MapButler();
        // Started here and quit in onDestroy.
        mapButler.initializeButler(_mActivity,null,null);
        mapButler.onStart("CityH5Fragment");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a non-null bundle with result code 3001 triggers the JS call, passing the current
        // MyConstant.userId.
        if (data != null) {
            if (resultCode == 3001) {
                //登录成功回调给H5
                mAgentWeb.getJsAccessEntrace().quickCallJs("didLoginSuccessFinish", MyConstant.userId);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Navigation events are handled only between onStart and onStop; the MAIN thread mode
        // delivers them on the UI thread.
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
        if (mapButler!=null) {
            mapButler.quit();
        }
        if (navBulter!=null){
            navBulter.quit();
        }
    }
}
