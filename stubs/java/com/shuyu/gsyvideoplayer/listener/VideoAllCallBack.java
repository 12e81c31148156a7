// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: the play state
// reports of a player. objects[0] is the title, objects[1] the player concerned.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** 开始加载 */
    void onStartPrepared(String url, Object... objects);

    /** 加载成功，开始播放 */
    void onPrepared(String url, Object... objects);

    /** 点击开始按钮开始播放 */
    void onClickStartIcon(String url, Object... objects);

    /** 点击开始按钮时地址无效 */
    void onClickStartError(String url, Object... objects);

    /** 点击暂停 */
    void onClickStop(String url, Object... objects);

    /** 点击继续播放 */
    void onClickResume(String url, Object... objects);

    /** 进入全屏 */
    void onEnterFullscreen(String url, Object... objects);

    /** 退出全屏 */
    void onQuitFullscreen(String url, Object... objects);

    /** 播放错误 */
    void onPlayError(String url, Object... objects);
}
