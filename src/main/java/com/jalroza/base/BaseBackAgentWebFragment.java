/*
 * Same web page setup as BaseAgentWebFragment, reusing its buildAgentWeb, but on the base that has
 * a back title bar and reading the url from a different argument key. The back, pause, resume and
 * destroy handling match that class.
 */
package com.jalroza.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.just.agentweb.AgentWeb;

/**
 * des:含返回栏的H5页面基类：在子类给出的容器里创建AgentWeb，加载 arg_normalh5_url
 */
public abstract class BaseBackAgentWebFragment extends BaseBackFragment {
    protected static final String ARG_NORMAL_H5_URL = "arg_normalh5_url";

    protected AgentWeb mAgentWeb;

    /**
     * 放置WebView的容器
     */
    protected abstract ViewGroup getAgentWebParent();

    /**
     * 要加载的地址，默认取参数 arg_normalh5_url
     */
    protected String getUrl() {
        // Gives null without arguments; a subclass can override this to supply the url another
        // way.
        return getArguments() == null ? null : getArguments().getString(ARG_NORMAL_H5_URL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAgentWeb = BaseAgentWebFragment.buildAgentWeb(this, getAgentWebParent(), getUrl());
    }

    /**
     * 网页能后退时先后退
     */
    @Override
    public boolean onBackPressedSupport() {
        // Web history is popped first; only when it is empty does the press reach the fragment
        // stack.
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
