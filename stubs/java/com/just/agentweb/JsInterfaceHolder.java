// Stand-in for AgentWeb (com.just.agentweb) written for this app: adds Java objects to the
// page's JavaScript under a name (WebView.addJavascriptInterface).
package com.just.agentweb;

import android.webkit.WebView;

public class JsInterfaceHolder {

    private final WebView mWebView;

    JsInterfaceHolder(WebView webView) {
        this.mWebView = webView;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (name != null && object != null) {
            mWebView.addJavascriptInterface(object, name);
        }
        return this;
    }
}
