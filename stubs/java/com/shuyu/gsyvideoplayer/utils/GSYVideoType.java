// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: the global
// picture scale and render type settings (ignored: the stand-in player draws no video).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static void setShowType(int type) {
    }

    public static void setRenderType(int renderType) {
    }
}
