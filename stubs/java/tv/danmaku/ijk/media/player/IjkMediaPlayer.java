// Stand-in for ijkplayer (tv.danmaku.ijk.media.player) written for this app: the option
// categories and log levels the app names (the stand-in plays nothing).
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int IJK_LOG_SILENT = 8;

    private IjkMediaPlayer() {
    }
}
