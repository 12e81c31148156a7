/*
 * Lists the live camera sites of one scenic area and plays the selected site's stream in
 * `monitorVideoPlay`, using IjkPlayer options tuned for low latency. `initData` loads the site
 * list; the first site is selected and played automatically, and tapping another row switches to
 * it. Every play, whether automatic, from a row tap or from the play button, also posts a
 * view-count request for that site. `liveInfo` is the site now shown and `oldPos` is the last
 * tapped row. The player callbacks switch between three overlays: the initial background, the
 * loading spinner and the error screen.
 */
package com.jalroza.fragment.single.complaint;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.LiveBroadcastAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.video.VideoCallBack;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.entity.SingleLiveBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveBroadcastFragment extends BaseBackFragment implements View.OnClickListener {

    private RecyclerView liveBroRec;
    private TextView liveBroName;
    private TextView liveBroContent;
    private TextView liveBroPlay;


    /**
     * Read from the arguments set by `newInstance`; it stays null when the fragment is built
     * without them, and is sent as-is in the list request.
     */
    private String scenicAreaId;

    private LiveBroadcastAdapter liveAdapter;
    private SingleLiveBean.DataBean liveInfo;  //正在播放的音频
    /**
     * Starts at -1 so the first tap on any row counts. The automatic play of row 0 does not set
     * it, so a first tap on row 0 plays that site again.
     */
    private int oldPos = -1;  //初始化 标记位置

    private LinearLayout monitorPlay, monitorLoading;  //录音相关控件

    private VideoPlay monitorVideoPlay;  //视频播放

    private ConstraintLayout monitorVideoPlayBg, monitorVideoPlayBg2;  //图片初始界面 和 错误界面

    public LiveBroadcastFragment() {
    }

    public static LiveBroadcastFragment newInstance(String scenicAreaId) {
        Bundle args = new Bundle();
        args.putString("scenicAreaId", scenicAreaId);
        LiveBroadcastFragment fragment = new LiveBroadcastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        setTitle("实景直播");
        return R.layout.fragment_live_broadcast;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            scenicAreaId = getArguments().getString("scenicAreaId");
        }
        monitorPlay = view.findViewById(R.id.monitor_play);
        monitorLoading = view.findViewById(R.id.monitor_loading);
        monitorVideoPlay = view.findViewById(R.id.monitor_video_play);
        monitorVideoPlayBg = view.findViewById(R.id.monitor_video_play_bg);
        monitorVideoPlayBg2 = view.findViewById(R.id.monitor_video_play_bg2);

        liveBroRec = view.findViewById(R.id.live_bro_rec);
        liveBroName = view.findViewById(R.id.live_bro_name);
        liveBroPlay = view.findViewById(R.id.live_bro_play);
        liveBroContent = view.findViewById(R.id.live_bro_content);

        view.findViewById(R.id.live_bro_btn).setOnClickListener(this);
        view.findViewById(R.id.live_bro_return).setOnClickListener(this);
        view.findViewById(R.id.monitor_video_play_btn).setOnClickListener(this);


        // Must run before any `setUp`, because it sets the process-wide player factory, cache
        // manager and option list.
        initIjkPlayer();
        monitorVideoPlay.setNeedShowWifiTip(true);
        monitorVideoPlay.setVideoAllCallBack(new VideoCallBack() {
            // Preparing: hides the error layer and shows the black background with the spinner
            // until `onPrepared` hides both.
            @Override
            public void onStartPrepared(String url, Object... objects) {
                //显示加载的环
                monitorVideoPlayBg2.setVisibility(View.GONE);
                monitorVideoPlayBg.setVisibility(View.VISIBLE);//黑色背景显示
                monitorLoading.setVisibility(View.VISIBLE);//显示加载那个转圈圈
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                VideoPlay videoPlay = (VideoPlay) objects[1];
                monitorLoading.setVisibility(View.GONE);  //关闭加载
                monitorVideoPlayBg.setVisibility(View.GONE);  //关闭背景
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                // A failed start releases the player, restores the initial background plus the
                // error layer, and tells the user the camera cannot be reached. A playback error
                // below does the same without the dialog.
                monitorVideoPlay.release();
                monitorLoading.setVisibility(View.GONE);  //关闭加载
                monitorVideoPlayBg.setVisibility(View.VISIBLE); //恢复初始界面
                monitorVideoPlayBg2.setVisibility(View.VISIBLE);
                Utils.dialogCancel(context, "无法连接实景直播摄像头", (dialog, dialogView) -> dialog.dismiss());
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                monitorVideoPlay.release();
                monitorLoading.setVisibility(View.GONE);  //关闭加载
                monitorVideoPlayBg.setVisibility(View.VISIBLE); //恢复初始界面
                monitorVideoPlayBg2.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts empty; rows arrive from the request below.
        liveAdapter = new LiveBroadcastAdapter(R.layout.item_live_broadcast, new ArrayList<>());
        Utils.setRecyclerAdapter(liveBroRec, liveAdapter, 0, (adapter, view, position) -> {
            // Re-tapping the current row does nothing; a new row updates the selection mark, the
            // texts and the player, and posts a view count.
            if (oldPos != position) {
                oldPos = position;

                liveInfo = liveAdapter.getItem(position);


                liveAdapter.updateSelectedPosition(position);
                liveBroName.setText(liveInfo.getName());
                liveBroPlay.setText(liveInfo.getAudioTimeLength());
                liveBroContent.setText(liveInfo.getIntro());
                setPlay(liveInfo);  //查看点击的实景直播信息
                postAddNum(liveInfo.getId());  //请求数量
            }
        });
        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", scenicAreaId);
        MyOkHttp.postJson("http://api.example/mhs/facadeRV/getSAInitData.htm", new MyJsonCallback<ServerModel<SingleLiveBean>>(context, liveAdapter, liveBroRec, null) {
            @Override
            public void onSuccess(Response<ServerModel<SingleLiveBean>> response) {
                // A non-empty result selects, shows and plays the first site, following the same
                // steps as a row tap. An empty result hides the play label and shows the empty
                // view.
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    List<SingleLiveBean.DataBean> list = new ArrayList<>(response.body().getData().getData());
                    liveAdapter.setNewData(list);


                    // Marks the first entry as the selected row, since no tap has happened yet.
                    list.get(0).setClick(true);
                    liveInfo = list.get(0);
                    liveBroName.setText(list.get(0).getName());
                    liveBroPlay.setText(list.get(0).getAudioTimeLength());
                    liveBroContent.setText(list.get(0).getIntro());
                    setPlay(list.get(0));  //默认开始第一个音频
                    postAddNum(list.get(0).getId());
                } else {
                    liveBroPlay.setVisibility(View.GONE);
                    Utils.setEmptyView(liveAdapter, liveBroRec, false, null);
                }
            }

            @Override
            public void onError(Response<ServerModel<SingleLiveBean>> response) {
                super.onError(response);
                // The play label is also hidden on a failed request, so no stale value is shown.
                liveBroPlay.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button has no action.
            case R.id.live_bro_btn:
                break;
            case R.id.live_bro_return:   //左上角返回
                pop();
                break;
            case R.id.monitor_video_play_btn:  //播放
                // Replays the current site and counts one more view; before the list loads,
                // `liveInfo` is null and the tap is ignored.
                if (liveInfo != null) {
                    setPlay(liveInfo);  //点击播放
                    postAddNum(liveInfo.getId());  //请求数量
                }
                break;
        }
    }

    /**
     * 播放实景直播
     */
    private void setPlay(SingleLiveBean.DataBean realViewSiteAudioBean) {
        Logger.d("实景url:" + realViewSiteAudioBean.getpId());
        monitorVideoPlay.setVisibility(View.VISIBLE);
        // The entry's `getpId` value is used as the stream address; it is parsed as a `Uri` and
        // turned back into its string form.
        monitorVideoPlay.setUp(String.valueOf(Uri.parse(realViewSiteAudioBean.getpId())), true, "");
        monitorVideoPlay.getTitleTextView().setVisibility(View.GONE);
        monitorVideoPlay.startPlayLogic();  //自动开始播放
    }

    /**
     * Configures shared GSY and Ijk singletons rather than this view alone, so these settings
     * apply to later players anywhere in the process.
     */
    private void initIjkPlayer() {
        //切换使用IjkPlayer
        PlayerFactory.setPlayManager(com.shuyu.gsyvideoplayer.player.IjkPlayerManager.class);
        // Cache playback goes through the proxy cache manager.
        CacheFactory.setCacheManager(ProxyCacheManager.class);
        // Sets the global video show type used by the players.
        GSYVideoType.setShowType(1);
        // Silences IjkPlayer's native logging.
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        //视频拉流优化
        List<VideoOptionModel> list = new ArrayList<>();
        // 这个参数会影响播放器架构，减少视频的缓冲，达到启播秒开的速度
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1));
        // 这个参数会设置播放器的缓冲时长，单位是byte,默认是5*1024*1024(5MB)，这样会导致播放器比较流畅（不一定比较快）直接设置为200字节
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200));

        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0));
        // 当前跳过帧的设置主要是为了播放的实时性，防止订阅流之后看到的视频或音频总是缓存的之前的数据
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1));
        //跳过环路滤波以加快解码
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 2));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 30));

        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "nobuffer"));
        // Forces RTSP streams over TCP instead of UDP.
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp"));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzedmaxduration", 100));
        // 设置dns缓存
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1));
        list.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_timeout", -1));
        // Hands the options to the `GSYVideoManager` singleton, which applies them to players
        // created afterwards.
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * 添加播放数量
     *
     * @param viewSiteId ID
     */
    private void postAddNum(int viewSiteId) {
        // Shares `MyOkHttp`'s static parameter set with other requests, so it is reset first. The
        // reply is ignored, and a failed count does not affect playback.
        MyOkHttp.reset();
        MyOkHttp.addParam("realViewSiteId", viewSiteId);
        MyOkHttp.postJson("http://api.example/mhs/realViewSite/addNumViewTimes.htm", new MyJsonCallback<ServerModel<Void>>() {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        // Releases every player when the fragment is no longer visible, so the stream stops
        // instead of playing in the background; `onDestroy` repeats this.
        GSYVideoManager.releaseAllVideos();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Normal back handling applies only in portrait; in landscape the press is consumed and
        // the fragment stays open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return super.onBackPressedSupport();
        }
        return true;
    }
}
