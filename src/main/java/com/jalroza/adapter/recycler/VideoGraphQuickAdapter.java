/*
 * Binds video items to cards that each hold a list player: each bind sizes the card, sets up the
 * player lazily with the video and its cover, styles the controls and attaches callbacks. The
 * adapter-wide mPos remembers the last row whose start icon was tapped, and the start callback
 * posts a PlayVideoEvent only when a different row is started. The fullscreen entry and exit
 * callbacks restyle the player passed in the callback arguments.
 */
package com.jalroza.adapter.recycler;

import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.custom.video.VideoCallBack;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.entity.VideoListBaseInfo;
import com.jalroza.eventbus.PlayVideoEvent;
import com.jalroza.tools.Utils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoGraphQuickAdapter extends BaseQuickAdapter<VideoListBaseInfo.DataBean, BaseViewHolder> {
    public static final String TAG = "VideoGraphQuickAdapter";
    /**
     * Position of the last row started; -1 means none yet, so the first tap on any row posts an
     * event, while tapping the same row again posts nothing.
     */
    private int mPos=-1;
    /**
     * Card width in pixels; zero or a negative value keeps the layout's own size.
     */
    private int width = -1;

    public VideoGraphQuickAdapter(List<VideoListBaseInfo.DataBean> data, int width) {
        super(R.layout.recycler_video_detail_layout, data);
        this.width = width;
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoListBaseInfo.DataBean item) {
        helper.addOnClickListener(R.id.video_album_jzvdnormal);
        if (width > 0) {
            CardView mCardView = helper.getView(R.id.video_album_content);
            // This cast needs the card's parent to be a LinearLayout. The height keeps a 16:9
            // ratio, e.g. width 720 gives 720 * 9 / 16 = 405.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCardView.getLayoutParams();
            params.width = width;
            params.height = width * 9 / 16;
            mCardView.setLayoutParams(params);
        }
        helper.setText(R.id.video_album_name, item.getSpotName());
        helper.setText(R.id.video_album_playnumber, "播放次数 " + item.getPlayTimes());
        VideoPlay mVideo = helper.getView(R.id.video_album_jzvdnormal);
        mVideo.setUpLazy(Utils.getRelaUri(item.getUri()), true, null, null, item.getSpotName());
        mVideo.loadCoverImage(Utils.getRelaUri(item.getPreviewUri()));
        //调整播放按钮大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideo.getStartButton().getLayoutParams();
        layoutParams.width = Utils.dp2px(24.0F);
        layoutParams.height = Utils.dp2px(24.0F);
        mVideo.getStartButton().setLayoutParams(layoutParams);
        mVideo.getTitleTextView().setVisibility(View.GONE);
        mVideo.getBackButton().setVisibility(View.GONE);
        mVideo.getFullscreenButton().setVisibility(View.VISIBLE);
        //增加播放的回调
        mVideo.setVideoAllCallBack(new VideoCallBack() {
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
                // The position is read at tap time, so it reflects where the row sits now rather
                // than where it was bound.
                if (mPos != helper.getLayoutPosition()) {
                    mPos = helper.getLayoutPosition();
                    EventBus.getDefault().post(new PlayVideoEvent(mPos));
                }
                Log.d("hp", "当前点击的是第 " + helper.getLayoutPosition() + " 视频");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // The callback arguments are expected to hold the title at index 0 and the player
                // at index 1.
                VideoPlay gsyPlayer = (VideoPlay) objects[1];
                gsyPlayer.getTitleTextView().setVisibility(View.GONE);   //退出全屏隐藏title
                gsyPlayer.getStartButton().setVisibility(View.INVISIBLE);   //隐藏开始按钮
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // Unmutes through the shared manager instance, which affects playback in general
                // and not only this card.
                GSYVideoManager.instance().setNeedMute(false);

                VideoPlay gsyPlayer = (VideoPlay) objects[1];
                gsyPlayer.getTitleTextView().setVisibility(View.VISIBLE);   //全屏显示title
                gsyPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
            }
        });

        mVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入全屏
                mVideo.startWindowFullscreen(mContext, true, true);
            }
        });

        mVideo.setLockLand(false);
        //设置播放Tag
        mVideo.setPlayTag(TAG);
        mVideo.setAutoFullWithSize(true);
        //设置是否显示全屏动画
        mVideo.setShowFullAnimation(false);
        mVideo.setIsTouchWiget(true);
        mVideo.setNeedLockFull(false);
        // The play tag and position are set so the player library can tell which list and row this
        // player belongs to; the position is the one at bind time.
        mVideo.setPlayPosition(helper.getLayoutPosition());
        mVideo.setReleaseWhenLossAudio(false);
        //偶数位置显示间隔
        helper.setGone(R.id.video_album_spacing, helper.getLayoutPosition() % 2 == 0);
    }
}
