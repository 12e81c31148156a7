package com.jalroza.custom.video;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 播放器回调：所有回调默认不处理，使用时只重写需要的方法
 */
public class VideoCallBack extends GSYSampleCallBack {
}
