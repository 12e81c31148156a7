// Stand-in for AgentWeb (com.just.agentweb) written for this app: a wrapper over
// android.webkit.WebView built with AgentWeb.with(host).setAgentWebParent(parent, params)
// [.useDefaultIndicator()] [.setMainFrameErrorView(v)]
// .createAgentWeb().ready().go(url): the WebView (JavaScript and DOM storage on) goes into the
// parent with a thin progress bar over it, loads the URL it is given, and exposes its settings,
// JS objects, JS calls, URL loader, life cycle and back navigation.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mWebParentLayout;
    private final ProgressBar mIndicator;
    private final View mErrorView;
    private final WebLifeCycle mWebLifeCycle;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;
    private final IUrlLoader mUrlLoader;
    private final IAgentWebSettings mAgentWebSettings;

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mWebParentLayout = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mWebParentLayout.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mErrorView = builder.mErrorView;
        if (mErrorView != null) {
            if (mErrorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
            }
            mErrorView.setVisibility(View.GONE);
            mWebParentLayout.addView(mErrorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (builder.mUseIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
            mIndicator.setVisibility(View.GONE);
            int height = Math.round(3 * mActivity.getResources().getDisplayMetrics().density);
            mWebParentLayout.addView(mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The page client and chrome client are fixed here, because this builder has no way to
        // supply one. AgentWeb's builder accepts both a WebViewClient and a WebChromeClient.
        WebViewClient webViewClient = new WebViewClient();
        webViewClient.mAgentWeb = this;
        mWebView.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = new WebChromeClient();
        chromeClient.mAgentWeb = this;
        mWebView.setWebChromeClient(chromeClient);

        mWebLifeCycle = new WebLifeCycle(mWebView);
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        mJsAccessEntrace = new JsAccessEntrace(mWebView);
        mUrlLoader = new IUrlLoader(mWebView);
        mAgentWebSettings = mWebView::getSettings;

        ViewGroup.LayoutParams params = builder.mLayoutParams != null ? builder.mLayoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (builder.mParent != null) {
            builder.mParent.addView(mWebParentLayout, params);
        }
    }

    /**
     * Only a Fragment host is accepted here. AgentWeb also offers with(Activity).
     */
    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("fragment is not attached to an activity");
        }
        return new AgentBuilder(activity);
    }

    AgentWeb go(String url) {
        mUrlLoader.loadUrl(url);
        return this;
    }

    /** 主页面加载失败时显示错误页，之后成功加载时隐藏 */
    void showErrorView(boolean show) {
        if (mErrorView != null) {
            mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    void showProgress(int progress) {
        if (mIndicator != null) {
            mIndicator.setProgress(progress);
            mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    /** 网页能后退时后退并返回 true，否则返回 false */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseIndicator;
        private int mIndicatorColor = Color.parseColor("#1aad19");
        private View mErrorView;

        AgentBuilder(Activity activity) {
            this.mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.mParent = parent;
            this.mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.mUseIndicator = true;
            return this;
        }

        /** 主页面加载失败时显示的视图 */
        public AgentBuilder setMainFrameErrorView(View errorView) {
            this.mErrorView = errorView;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** createAgentWeb() 的结果：ready() 之后 go(url) 加载页面 */
    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean mReady;

        PreAgentWeb(AgentWeb agentWeb) {
            this.mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            mReady = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!mReady) {
                ready();
            }
            return mAgentWeb.go(url);
        }
    }
}
