// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: tracks the one
// player that plays at a time (its play tag and position) and the full-screen copy; pause,
// resume and release act on that player's state. Nothing is decoded.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.List;

/**
 * setCurrentPlayer stops any earlier player through its onCompletion, so only one player is live
 * at a time. In the library, the manager also owns the decoding player kernel, which this stub
 * lacks.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private StandardGSYVideoPlayer mCurrent;
    private String mPlayTag = "";
    private int mPlayPosition = -1;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** 正在播放（或加载、暂停）的播放器 */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mCurrent;
    }

    /** 播放器开始加载时登记；之前的播放器被停下 */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) {
            StandardGSYVideoPlayer old = mCurrent;
            mCurrent = null;
            old.onCompletion();
        }
        mCurrent = player;
        if (player != null) {
            mPlayTag = player.getPlayTag();
            mPlayPosition = player.getPlayPosition();
        } else {
            mPlayTag = "";
            mPlayPosition = -1;
        }
    }

    /** 进入或退出全屏时，播放状态由一个播放器转到另一个 */
    public void replaceCurrentPlayer(StandardGSYVideoPlayer from, StandardGSYVideoPlayer to) {
        if (mCurrent == from) {
            mCurrent = to;
            if (to == null) {
                mPlayTag = "";
                mPlayPosition = -1;
            }
        }
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /**
     * This is ignored in this stub, unlike the library, which mutes playback.
     */
    public void setNeedMute(boolean needMute) {
    }

    /**
     * The options are dropped in this stub, while the library passes them on to the player kernel.
     */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    }

    /** 删除默认缓存目录（应用缓存目录下的 video-cache） */
    public void clearAllDefaultCache(Context context) {
        deleteTree(new File(context.getCacheDir(), "video-cache"));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().mCurrent;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    public static void onResume(boolean seek) {
        StandardGSYVideoPlayer player = instance().mCurrent;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    /** 停止当前播放器，回到未播放状态 */
    public static void releaseAllVideos() {
        instance().setCurrentPlayer(null);
    }

    /** 当前窗口是否有全屏播放器 */
    public static boolean isFullState(Activity activity) {
        return StandardGSYVideoPlayer.findFullPlayer(activity) != null;
    }

    /** 有全屏播放器时退出全屏并返回 true */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = StandardGSYVideoPlayer.findFullPlayer(context);
        if (full == null) {
            return false;
        }
        full.quitFullscreen();
        return true;
    }
}
