// Stand-in for AgentWeb (com.just.agentweb) written for this app: calls a function of the
// page's JavaScript with string arguments (quoted and escaped), on the WebView's thread.
package com.just.agentweb;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView mWebView;

    JsAccessEntrace(WebView webView) {
        this.mWebView = webView;
    }

    /** 调用页面的 JS 方法，如 quickCallJs("didLoginSuccessFinish", "12") → didLoginSuccessFinish("12") */
    public void quickCallJs(String method, String... params) {
        quickCallJs(method, null, params);
    }

    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(quote(params[i]));
            }
        }
        js.append(')');
        callJs(js.toString(), callback);
    }

    public void callJs(final String js, final ValueCallback<String> callback) {
        // This always uses evaluateJavascript. AgentWeb falls back to loading the script as a URL
        // below API 19, where the callback gets no result.
        Runnable run = () -> mWebView.evaluateJavascript(js, callback);
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            run.run();
        } else {
            mWebView.post(run);
        }
    }

    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
