/*
 * Standard player whose fullscreen button is hidden as soon as it is built, so only the inline
 * controls remain.
 */
package com.jalroza.custom.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 音频播放器：标准播放器去掉全屏按钮（没有画面）
 */
public class AudioPlay extends StandardGSYVideoPlayer {

    public AudioPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFullscreenButton().setVisibility(View.GONE);
    }
}
