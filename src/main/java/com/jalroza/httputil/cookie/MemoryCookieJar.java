/*
 * Cookie store shared by the single client. Responses add or replace cookies, and each request
 * gets the unexpired cookies whose domain, path and scheme rules match its URL.
 */
package com.jalroza.httputil.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 内存中的Cookie存储(登录是服务端的会话Cookie),进程结束即失效
 */
public class MemoryCookieJar implements CookieJar {

    /**
     * Guarded by this object's lock in both methods, because OkHttp calls the jar from its
     * dispatcher threads concurrently.
     */
    private final List<Cookie> mCookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = mCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // A cookie is identified by name, domain and path together. The older copy is
                // removed and the new one appended, so a same-named cookie for another path is
                // kept side by side.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            mCookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = mCookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are pruned here for every URL, not only matching ones; a cookie
            // whose expiresAt equals now is still sent.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
