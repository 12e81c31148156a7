// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: remembers which
// player kernel the app chose (the stand-in player decodes nothing).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> sPlayManager = IjkPlayerManager.class;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager == null ? IjkPlayerManager.class : playManager;
    }

    public static Class<?> getPlayManager() {
        return sPlayManager;
    }
}
