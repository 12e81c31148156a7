// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) written for this app: a player View
// (FrameLayout) with a cover area, title, back, start and full-screen buttons. It keeps the URL
// and title it is given and reports its play state to the VideoAllCallBack: start →
// onStartPrepared, then onPrepared when the source can be reached by name (a network/stream URL,
// or a local file that exists) or onPlayError when not; pause/resume, release, and a full-screen
// copy of itself (same class) laid over the window's content. It decodes and shows no picture.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * In this stub the player holds only a state number and sends reports. It reaches the prepared
 * state after a check of the URL's scheme, host or file, with no connection, decoding, surface or
 * progress bar. The library player instead prepares the media through its kernel and draws frames.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    /**
     * Only five of the library's play states exist here. There is no buffering or auto-complete
     * state, since nothing plays to an end.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    /** 全屏播放器在窗口内容里的标记 */
    private static final String FULL_SCREEN_TAG = "GSYVideoPlayer.fullscreen";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected String mUrl;
    protected String mTitle = "";
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected VideoAllCallBack mVideoAllCallBack;

    protected boolean mLockLand;

    protected RelativeLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    /** 全屏时：小窗播放器指向全屏副本，全屏副本指向小窗播放器 */
    private StandardGSYVideoPlayer mFullPlayer;
    private StandardGSYVideoPlayer mSourcePlayer;
    private int mOrientationBeforeFull = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean mStatusBarHidden;
    /** 每次加载递增，过期的加载结果不再回报 */
    private int mPrepareSerial;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        RelativeLayout root = new RelativeLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mThumbImageViewLayout = new RelativeLayout(context);
        root.addView(mThumbImageViewLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        mBackButton = new ImageView(context);
        mBackButton.setId(View.generateViewId());
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        mBackButton.setContentDescription("返回");
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(mBackButton, backParams);
        mBackButton.setOnClickListener(v -> {
            if (mSourcePlayer != null) {
                quitFullscreen();
            }
        });

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp(40));
        titleParams.addRule(RelativeLayout.RIGHT_OF, mBackButton.getId());
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(mTitleTextView, titleParams);

        mStartButton = new ImageView(context);
        mStartButton.setContentDescription("播放");
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(dp(48), dp(48));
        startParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(mStartButton, startParams);
        mStartButton.setOnClickListener(v -> clickStartIcon());

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setContentDescription("全屏");
        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(dp(32), dp(32));
        fullParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fullParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(mFullscreenButton, fullParams);
        mFullscreenButton.setOnClickListener(v -> {
            if (mSourcePlayer != null) {
                quitFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        updateStateViews();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- 数据源

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /**
     * cacheWithPlay, cachePath and mapHeadData are ignored in this stub. The library uses them to
     * cache while playing and to send request headers.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (isInPlayingState() && TextUtils.equals(url, mUrl)) {
            // 同一地址正在播放：保持播放，只换标题
            mTitle = title == null ? "" : title;
            mTitleTextView.setText(mTitle);
            return false;
        }
        if (isInPlayingState() && GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.releaseAllVideos();
        }
        mUrl = url;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** 只记下地址和标题，点击播放时才加载 */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    // ---------------------------------------------------------------- 播放

    /** 开始加载并播放 */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            report(Report.PLAY_ERROR);
            return;
        }
        GSYVideoManager.instance().setCurrentPlayer(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        report(Report.START_PREPARED);
        final int serial = ++mPrepareSerial;
        final String url = mUrl;
        // The result comes on a later main-thread message, after only a URL check. In the library,
        // onPrepared waits for the kernel to open the media.
        mHandler.post(() -> {
            if (serial != mPrepareSerial || mCurrentState != CURRENT_STATE_PREPAREING
                    || !TextUtils.equals(url, mUrl)) {
                return;
            }
            if (isReachable(url)) {
                setStateAndUi(CURRENT_STATE_PLAYING);
                report(Report.PREPARED);
            } else {
                setStateAndUi(CURRENT_STATE_ERROR);
                if (GSYVideoManager.instance().getCurrentPlayer() == this) {
                    GSYVideoManager.instance().replaceCurrentPlayer(this, null);
                }
                report(Report.PLAY_ERROR);
            }
        });
    }

    /** 未开始时开始播放，暂停时继续 */
    public void startAfterPrepared() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    /** 网络、流地址按名字即可打开；本地文件须存在 */
    private static boolean isReachable(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String path = scheme == null ? url : uri.getPath();
            return path != null && new File(path).isFile();
        }
        scheme = scheme.toLowerCase();
        boolean network = scheme.equals("http") || scheme.equals("https") || scheme.equals("rtsp")
                || scheme.equals("rtmp") || scheme.equals("content") || scheme.equals("android.resource");
        return network && (scheme.equals("content") || scheme.equals("android.resource") || !TextUtils.isEmpty(uri.getHost()));
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            report(Report.CLICK_START_ERROR);
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                report(Report.CLICK_STOP);
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                report(Report.CLICK_RESUME);
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                report(Report.CLICK_START_ICON);
                startPlayLogic();
                break;
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mPrepareSerial++;
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * seek is ignored and no position is kept in this stub. The library can seek back to the saved
     * position on resume.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** 被停下（另一个播放器开始或全部释放）：回到未播放状态 */
    public void onCompletion() {
        mPrepareSerial++;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** 释放：是当前播放器时停下 */
    public void release() {
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.releaseAllVideos();
        } else {
            onCompletion();
        }
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateStateViews();
    }

    private void updateStateViews() {
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        boolean showThumb = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR;
        mThumbImageViewLayout.setVisibility(showThumb ? View.VISIBLE : View.INVISIBLE);
    }

    // ---------------------------------------------------------------- 回调

    private enum Report {
        START_PREPARED, PREPARED, CLICK_START_ICON, CLICK_START_ERROR, CLICK_STOP, CLICK_RESUME,
        ENTER_FULLSCREEN, QUIT_FULLSCREEN, PLAY_ERROR
    }

    private void report(Report report) {
        report(report, this);
    }

    private void report(Report report, StandardGSYVideoPlayer player) {
        VideoAllCallBack callBack = mVideoAllCallBack;
        if (callBack == null) {
            return;
        }
        Object[] objects = new Object[]{mTitle, player};
        switch (report) {
            case START_PREPARED:
                callBack.onStartPrepared(mUrl, objects);
                break;
            case PREPARED:
                callBack.onPrepared(mUrl, objects);
                break;
            case CLICK_START_ICON:
                callBack.onClickStartIcon(mUrl, objects);
                break;
            case CLICK_START_ERROR:
                callBack.onClickStartError(mUrl, objects);
                break;
            case CLICK_STOP:
                callBack.onClickStop(mUrl, objects);
                break;
            case CLICK_RESUME:
                callBack.onClickResume(mUrl, objects);
                break;
            case ENTER_FULLSCREEN:
                callBack.onEnterFullscreen(mUrl, objects);
                break;
            case QUIT_FULLSCREEN:
                callBack.onQuitFullscreen(mUrl, objects);
                break;
            case PLAY_ERROR:
                callBack.onPlayError(mUrl, objects);
                break;
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.mVideoAllCallBack = videoAllCallBack;
    }

    // ---------------------------------------------------------------- 全屏

    /** 全屏时是全屏副本，否则是自己 */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /**
     * 在窗口内容上盖一个同类的全屏副本，接过地址、标题、状态和回调。
     *
     * @param actionBar 保留参数（本窗口无 ActionBar 时无作用）
     * @param statusBar 是否隐藏状态栏
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = newInstanceLikeThis(activity);
        if (content == null || full == null) {
            return null;
        }
        full.mSourcePlayer = this;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mLockLand = mLockLand;
        full.mTitleTextView.setText(mTitle);
        full.setStateAndUi(mCurrentState);
        full.setTag(FULL_SCREEN_TAG);
        mFullPlayer = full;
        content.addView(full, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full.bringToFront();
        GSYVideoManager.instance().replaceCurrentPlayer(this, full);

        mOrientationBeforeFull = activity.getRequestedOrientation();
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStatusBarHidden = true;
        }
        report(Report.ENTER_FULLSCREEN, full);
        return full;
    }

    /** 全屏副本（或有全屏副本的小窗播放器）退出全屏，状态交回小窗播放器 */
    public void quitFullscreen() {
        StandardGSYVideoPlayer source = mSourcePlayer != null ? mSourcePlayer : this;
        StandardGSYVideoPlayer full = source.mFullPlayer;
        if (full == null) {
            return;
        }
        source.mFullPlayer = null;
        full.mSourcePlayer = null;
        source.mTitle = full.mTitle;
        source.setStateAndUi(full.mCurrentState);
        GSYVideoManager.instance().replaceCurrentPlayer(full, source);
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        Activity activity = activityOf(source.getContext());
        if (activity != null) {
            if (source.mLockLand) {
                activity.setRequestedOrientation(source.mOrientationBeforeFull);
            }
            if (source.mStatusBarHidden) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                source.mStatusBarHidden = false;
            }
        }
        source.report(Report.QUIT_FULLSCREEN, source);
    }

    /** 窗口内容里的全屏播放器，没有时为 null */
    public static StandardGSYVideoPlayer findFullPlayer(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View view = content.findViewWithTag(FULL_SCREEN_TAG);
        return view instanceof StandardGSYVideoPlayer ? (StandardGSYVideoPlayer) view : null;
    }

    private StandardGSYVideoPlayer newInstanceLikeThis(Context context) {
        try {
            return getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception ignored) {
            // 没有 (Context) 构造方法时用 (Context, AttributeSet)
        }
        try {
            return getClass().getConstructor(Context.class, AttributeSet.class).newInstance(context, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- 控件与选项

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** 封面视图，未播放时显示 */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setPlayTag(String playTag) {
        this.mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        this.mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** 全屏时是否锁定横屏 */
    public void setLockLand(boolean lockLand) {
        this.mLockLand = lockLand;
    }

    /**
     * This is ignored in this stub. The library picks portrait or landscape full screen by the
     * video's size.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /**
     * This is ignored here. The library animates entering and leaving full screen.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /**
     * This is ignored here, so the library's touch gestures for seek, volume and brightness are
     * absent.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * This is ignored here. The library shows a lock button in full screen.
     */
    public void setNeedLockFull(boolean needLockFull) {
    }

    /**
     * This is ignored here. The library releases playback when audio focus is lost.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /**
     * This is ignored here. The library warns before playing on a non-Wi-Fi network.
     */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }
}
