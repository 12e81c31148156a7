// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: the ijk kernel
// choice and its log level setting (ignored: the stand-in logs nothing).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    public static void setLogLevel(int logLevel) {
    }
}
