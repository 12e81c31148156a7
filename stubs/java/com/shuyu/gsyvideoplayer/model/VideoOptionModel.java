// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: one player
// option (category, name, and an int or string value), which the stand-in player ignores.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    public VideoOptionModel(int category, String name, int valueInt) {
    }

    public VideoOptionModel(int category, String name, String valueString) {
    }
}
