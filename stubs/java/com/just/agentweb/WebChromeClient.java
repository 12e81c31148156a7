// Stand-in for AgentWeb (com.just.agentweb) written for this app: the chrome client an AgentWeb
// is built with; it moves the AgentWeb's progress bar (the default indicator) with the page load.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** 绑定的 AgentWeb，由 AgentWeb 创建时设置 */
    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mAgentWeb != null) {
            mAgentWeb.showProgress(newProgress);
        }
    }
}
