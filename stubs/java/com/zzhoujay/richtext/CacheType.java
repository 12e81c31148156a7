// Stand-in for RichText (com.zzhoujay.richtext) written for this app: the cache modes that
// RichText.from(...).cache(...) accepts.
package com.zzhoujay.richtext;

public enum CacheType {
    /** 不缓存，每次都重新解析 */
    none,
    /** 缓存解析后的版面（同一段 HTML 只解析一次；本替身不取图片） */
    all
}
