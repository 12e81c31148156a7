// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: takes the player
// kernel the app chooses and keeps none (the stand-in player decodes nothing).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> playManager) {
    }
}
