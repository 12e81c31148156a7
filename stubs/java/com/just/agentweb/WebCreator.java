// Stand-in for AgentWeb (com.just.agentweb) written for this app: gives the WebView an AgentWeb
// made and the layout that holds it in the parent.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebCreator {

    private final WebView mWebView;
    private final ViewGroup mWebParentLayout;

    WebCreator(WebView webView, ViewGroup webParentLayout) {
        this.mWebView = webView;
        this.mWebParentLayout = webParentLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ViewGroup getWebParentLayout() {
        return mWebParentLayout;
    }
}
