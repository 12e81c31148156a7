// Stand-in for AgentWeb (com.just.agentweb) written for this app: the page client an AgentWeb
// is built with. Pages open inside the WebView; a failed main page shows the AgentWeb's error
// view (when one was given) and the next page that finishes without error hides it again.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /** 绑定的 AgentWeb，由 AgentWeb 创建时设置 */
    AgentWeb mAgentWeb;
    private boolean mMainFrameFailed;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mMainFrameFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null || request.isForMainFrame()) {
            mMainFrameFailed = true;
            if (mAgentWeb != null) {
                mAgentWeb.showErrorView(true);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!mMainFrameFailed && mAgentWeb != null) {
            mAgentWeb.showErrorView(false);
        }
    }
}
