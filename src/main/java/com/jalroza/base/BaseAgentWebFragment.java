/*
 * Base for embedded web pages without a title bar. Once the view exists, the subclass supplies the
 * container and url, and buildAgentWeb creates the web view there, loads the url and exposes
 * AndroidInterface to page scripts. Back presses go to web history first, and pause, resume and
 * view destruction are forwarded to the web view's lifecycle. buildAgentWeb is shared with
 * BaseBackAgentWebFragment.
 */
package com.jalroza.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.custom.AgentWeb.AndroidInterface;
import com.jalroza.fragment.global.child.AgentErrorView;
import com.just.agentweb.AgentWeb;

/**
 * des:H5页面的基类(无顶部返回栏)：在子类给出的容器里创建AgentWeb，加载 arg_h5_url，
 * 并注入JS对象"android"
 */
public abstract class BaseAgentWebFragment extends BaseFragment {
    protected static final String ARG_H5_URL = "arg_h5_url";

    protected AgentWeb mAgentWeb;

    /**
     * 放置WebView的容器
     */
    protected abstract ViewGroup getAgentWebParent();

    /**
     * 要加载的地址，默认取参数 arg_h5_url
     */
    protected String getUrl() {
        // Gives null when no arguments were set, and that null is passed on to go().
        return getArguments() == null ? null : getArguments().getString(ARG_H5_URL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built in onViewCreated because the container returned by getAgentWebParent lives in the
        // inflated view.
        mAgentWeb = buildAgentWeb(this, getAgentWebParent(), getUrl());
    }

    /**
     * 创建AgentWeb：加载出错时显示AgentErrorView(返回/刷新)，并注入JS交互接口
     */
    static AgentWeb buildAgentWeb(MySupportFragment fragment, ViewGroup parent, String url) {
        AgentErrorView errorView = new AgentErrorView(fragment.getContext());
        AgentWeb agentWeb = AgentWeb.with(fragment)
                .setAgentWebParent(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(errorView)
                .createAgentWeb()
                .ready()
                .go(url);
        // The error view's text and buttons are wired after the build, because the refresh action
        // needs the finished agentWeb.
        errorView.setErrorMsg("页面加载失败");
        errorView.setBackOnClick(v -> fragment.getActivity().onBackPressed());
        errorView.setRefreshOnClick(v -> agentWeb.getUrlLoader().reload());
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, fragment));
        return agentWeb;
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public boolean onBackPressedSupport() {
        // back() returns true when the web view used the press, and then the fragment stays open.
        if (mAgentWeb != null && mAgentWeb.back()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
