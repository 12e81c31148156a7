// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: the ijk kernel
// choice and its log level setting.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int sLogLevel = tv.danmaku.ijk.media.player.IjkMediaPlayer.IJK_LOG_DEFAULT;

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }
}
