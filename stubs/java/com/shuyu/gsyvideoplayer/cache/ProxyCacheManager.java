// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: the name of the
// proxy cache choice, for CacheFactory.setCacheManager.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
