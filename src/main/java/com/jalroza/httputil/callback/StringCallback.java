/*
 * Callback whose result is the response body as text, produced through a StringConvert.
 */
package com.jalroza.httputil.callback;

import com.jalroza.httputil.convert.StringConvert;

/**
 * 返回字符串的回调
 */
public abstract class StringCallback extends AbsCallback<String> {

    private StringConvert mConvert;

    public StringCallback() {
        mConvert = new StringConvert();
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String s = mConvert.convertResponse(response);
        // If conversion throws, this close is skipped, but Request.execute closes the raw response
        // in its finally block anyway.
        response.close();
        return s;
    }
}
