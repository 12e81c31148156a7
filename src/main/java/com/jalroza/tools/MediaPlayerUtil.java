/*
 * One shared MediaPlayer for audio guides, tied to one url and one play button at a time. player
 * either toggles the current playback or resets and starts streaming a new url. The button shows
 * the pause icon while buffering or playing and the play icon otherwise. reset releases the player
 * and restores the icon.
 */
package com.jalroza.tools;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalroza.R;

/**
 * 语音讲解播放工具（单例）：同一地址点击切换播放/暂停，换地址重新播放，按钮图标随状态切换
 */
public class MediaPlayerUtil {
    private static MediaPlayerUtil mInstance;
    private MediaPlayer mPlayer;
    private String mUrl;
    private ImageView mPlayButton;
    /**
     * True only after onPrepared fires for the current player. Before that, pause, start and stop
     * would be invalid calls, so taps are ignored.
     */
    private boolean isPrepared;

    private MediaPlayerUtil() {
    }

    public static MediaPlayerUtil getMediaPlayer() {
        if (mInstance == null) {
            mInstance = new MediaPlayerUtil();
        }
        return mInstance;
    }

    /**
     * 播放或暂停 audioUrl，playButton 显示当前状态
     */
    public void player(String audioUrl, ImageView playButton) {
        if (TextUtils.isEmpty(audioUrl)) {
            ToastUtils.showShortToast("暂无语音讲解");
            return;
        }
        // The same url and the same ImageView instance count as the current clip; the same url
        // from another button restarts from scratch.
        if (mPlayer != null && audioUrl.equals(mUrl) && playButton == mPlayButton) {
            if (!isPrepared) {
                return;//正在缓冲
            }
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                setIcon(false);
            } else {
                mPlayer.start();
                setIcon(true);
            }
            return;
        }
        // reset runs first so the previous button is switched back to the play icon before
        // mPlayButton is overwritten.
        reset();
        mUrl = audioUrl;
        mPlayButton = playButton;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(mp -> {
            isPrepared = true;
            mp.start();
        });
        // After completion the player is kept, so the next tap on the same button calls start and
        // replays from the beginning.
        mPlayer.setOnCompletionListener(mp -> setIcon(false));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showShortToast("语音播放失败");
            reset();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mPlayer.setDataSource(audioUrl);
            mPlayer.prepareAsync();
            // The icon switches to pause at once, while streaming is still buffering.
            setIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("语音播放失败");
            reset();
        }
    }

    /**
     * 停止并释放当前播放，按钮恢复为播放图标
     */
    public void reset() {
        if (mPlayer != null) {
            try {
                // stop is only tried on a prepared, playing player; an IllegalStateException is
                // logged and release still runs.
                if (isPrepared && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
        isPrepared = false;
        // setIcon must run before mPlayButton is cleared, or the old button would keep its pause
        // icon.
        setIcon(false);
        mPlayButton = null;
        mUrl = null;
    }

    /**
     * 页面停止时停止播放
     */
    public void stopPlay() {
        reset();
    }

    private void setIcon(boolean playing) {
        if (mPlayButton != null) {
            mPlayButton.setImageResource(playing ? R.mipmap.guide_visit_pause : R.mipmap.guide_visit_play);
        }
    }
}
