// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: remembers which
// cache manager the app chose (the stand-in player caches nothing).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<?> sCacheManager = ProxyCacheManager.class;

    public static void setCacheManager(Class<?> cacheManager) {
        sCacheManager = cacheManager == null ? ProxyCacheManager.class : cacheManager;
    }

    public static Class<?> getCacheManager() {
        return sCacheManager;
    }
}
