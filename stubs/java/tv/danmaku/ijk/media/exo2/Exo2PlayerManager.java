// Stand-in for GSYVideoPlayer's exo2 module (tv.danmaku.ijk.media.exo2) written for this app:
// the name of the ExoPlayer kernel choice, for PlayerFactory.setPlayManager.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
