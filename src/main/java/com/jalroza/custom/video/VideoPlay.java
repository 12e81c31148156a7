/*
 * Standard player with constructors for both code and layout use, plus a helper that shows a cover
 * image before playback.
 */
package com.jalroza.custom.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放器：在标准播放器上加了封面图
 */
public class VideoPlay extends StandardGSYVideoPlayer {

    public VideoPlay(Context context) {
        super(context);
    }

    public VideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载封面图（未播放时显示）
     */
    public void loadCoverImage(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide is tied to the application context, so the load is not bound to an activity's
        // lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).into(imageView);
        setThumbImageView(imageView);
    }
}
