// Stand-in for AgentWeb (com.just.agentweb) written for this app: loads, reloads and stops
// pages of the AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class IUrlLoader {

    private final WebView mWebView;

    IUrlLoader(WebView webView) {
        this.mWebView = webView;
    }

    public void loadUrl(String url) {
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
    }

    public void reload() {
        mWebView.reload();
    }
}
