/*
 * LinearLayout that inflates a video layout holding a VideoPlay player. setVideoUrl sets the
 * source and title and starts playback once the player is prepared. Detaching the view from the
 * window releases every GSYVideoPlayer video through GSYVideoManager.
 */
package com.jalroza.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalroza.R;
import com.jalroza.custom.video.VideoPlay;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

// 增加自定义Video控件
public class NormalVideoView extends LinearLayout {

    /**
     * Used without a null check, so the layout must contain video_jzvd_normal or setVideoUrl
     * throws.
     */
    private VideoPlay mVideo;

    public NormalVideoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_video_pager_layout, this);
        mVideo = view.findViewById(R.id.video_jzvd_normal);
    }

    // 设置视频资源
    public void setVideoUrl(String uri, String title) {
        mVideo.setUp(uri, true, title);
        // Starts playback as soon as preparation finishes, so no tap is needed.
        mVideo.startAfterPrepared();
    }

    /**
     * releaseAllVideos is a static manager call, so detaching this view also stops videos playing
     * in other player views.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GSYVideoManager.releaseAllVideos();
    }


}
