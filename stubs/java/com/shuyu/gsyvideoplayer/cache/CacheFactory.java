// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: takes the cache
// manager the app chooses and keeps none (the stand-in player caches nothing).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    public static void setCacheManager(Class<?> cacheManager) {
    }
}
