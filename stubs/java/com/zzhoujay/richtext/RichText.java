// Stand-in for RichText (com.zzhoujay.richtext) written for this app: renders an HTML string
// into a TextView through android.text.Html (links clickable), with an in-memory cache of parsed
// text (unless CacheType.none), a cache folder made by initCacheDir, and clear(tag) to drop the
// cache when the host closes. Remote images are not fetched: an <img> shows as the plain
// placeholder Html gives it.
package com.zzhoujay.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.widget.TextView;

import java.io.File;

public class RichText {

    private static final String CACHE_DIR_NAME = "richText";
    private static File sCacheDir;
    /** 解析结果缓存（CacheType.all 时使用），键为原始 HTML */
    private static final LruCache<String, Spanned> sLayoutCache = new LruCache<>(50);

    private final String mSource;
    private CacheType mCacheType = CacheType.all;

    private RichText(String source) {
        this.mSource = source == null ? "" : source;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText cache(CacheType cacheType) {
        this.mCacheType = cacheType == null ? CacheType.none : cacheType;
        return this;
    }

    /**
     * 图片是否逐张加载。本替身不取图片，文字总在 into 时直接填入，此选项不起作用。
     */
    public RichText singleLoad(boolean singleLoad) {
        return this;
    }

    public RichText into(TextView textView) {
        textView.setText(parse());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    private Spanned parse() {
        if (mCacheType != CacheType.none) {
            Spanned cached = sLayoutCache.get(mSource);
            if (cached != null) {
                return cached;
            }
        }
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(mSource, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(mSource);
        }
        if (mCacheType != CacheType.none) {
            sLayoutCache.put(mSource, spanned);
        }
        return spanned;
    }

    /** 建立缓存目录（应用缓存目录下的 richText） */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCacheDir = dir;
    }

    /** 宿主关闭时调用：清空解析缓存和缓存目录里的文件 */
    public static void clear(Object tag) {
        sLayoutCache.evictAll();
        File[] files = sCacheDir == null ? null : sCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
