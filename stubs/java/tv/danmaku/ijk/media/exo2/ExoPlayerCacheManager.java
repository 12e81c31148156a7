// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2) written for this app:
// the name of the ExoPlayer cache choice, for CacheFactory.setCacheManager.
package tv.danmaku.ijk.media.exo2;

public class ExoPlayerCacheManager {
}
