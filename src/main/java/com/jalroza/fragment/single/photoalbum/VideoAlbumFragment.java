/*
 * Shows a two-tab screen whose tabs switch one RecyclerView between a photo album list and a
 * staggered video grid, each filled by a POST request. Choosing a tab stores its title in mTab and
 * triggers a pull-to-refresh; the refresh listener reads mTab, releases any playing video, builds
 * a fresh adapter and fetches its data with state CREATE. For videos, the first returned item is
 * moved out of the grid into an inflated header player, while mVideoList keeps the complete
 * response so play counts can be reported by index. Lifecycle callbacks forward resume, pause,
 * back and destroy to GSYVideoManager, and the fragment is registered on EventBus only between
 * onStart and onStop.
 */
package com.jalroza.fragment.single.photoalbum;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.magicindicator.TabCommonNavigatorAdapter;
import com.jalroza.adapter.recycler.PhotoGraphQuickAdapter;
import com.jalroza.adapter.recycler.VideoGraphQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.video.VideoCallBack;
import com.jalroza.custom.video.VideoPlay;
import com.jalroza.custom.view.CustomLoadMoreView;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.PhotographBaseInfo;
import com.jalroza.entity.VideoListBaseInfo;
import com.jalroza.eventbus.PlayVideoEvent;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class VideoAlbumFragment extends BaseBackFragment {
    private MagicIndicator mTabLayout;
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Title of the selected tab; it starts empty, is set to the first title in initData, and is
     * the only input the refresh listener uses to choose between photos and videos.
     */
    private String mTab = "";

    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;

    private PhotoGraphQuickAdapter mPhotoAdapter;
    private VideoGraphQuickAdapter mVideoAdapter;
    private StaggeredGridLayoutManager layoutManager;

    private EmptyView mEmpty;
    private ErrorView mError;
    private FrameLayout mFrameLayout;

    /**
     * Every video from the latest response, with the header video at index 0; after a CREATE load
     * the grid's list lacks that first item, so an index here is one ahead of the same video's
     * position in the grid's data.
     */
    private List<VideoListBaseInfo.DataBean> mVideoList = new ArrayList<>();
    /**
     * Screen width in pixels, -1 until initView reads the display metrics; both the grid column
     * width and the header height are derived from it.
     */
    private int rWidth = -1;

    /**
     * Player inside the header view, rebuilt on every CREATE video load.
     */
    private VideoPlay mTopVideo;

    /**
     * The Bundle is empty; the fragment takes no arguments and reads its spot data from
     * MyConstant.
     */
    public static VideoAlbumFragment newInstance() {
        Bundle args = new Bundle();
        VideoAlbumFragment fragment = new VideoAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_video_album_layout;
    }

    @Override
    protected void initView(View view) {
        mTabLayout = view.findViewById(R.id.video_magicindicator);
        mRecycler = view.findViewById(R.id.video_recycler);
        mRefresh = view.findViewById(R.id.video_refresh);
        mFrameLayout = view.findViewById(R.id.recycler_content);

        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);

        // The full display width is read once here, before any adapter is built, because
        // setVideoAdapter and addTopVideo size their views from rWidth.
        DisplayMetrics dm = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        rWidth = dm.widthPixels;
    }

    @Override
    protected void initData() {
        setTitle(MyConstant.SpotName);
        setBackBtn();

        Utils.setClassicsSmartRefresh(mRefresh, true);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The tab chosen on click is stored in mTab before autoRefresh, so this branch
                // loads the selected tab. Playback is released before the adapter it belongs to is
                // replaced.
                if (mTab.equals("相册")) {
                    GSYVideoManager.releaseAllVideos();
                    setPhotoAdapter();
                } else {
                    GSYVideoManager.releaseAllVideos();
                    setVideoAdapter();
                }
            }
        });


        final List<String> titles = new ArrayList<>();
        titles.add("相册");
        titles.add("视频");
        // Starting on the first title means the first autoRefresh, fired from onEnterAnimationEnd,
        // loads the photo list.
        mTab = titles.get(0);
        mFragmentContainerHelper = new FragmentContainerHelper(mTabLayout);
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        final TabCommonNavigatorAdapter commonNavigatorAdapter = new TabCommonNavigatorAdapter(titles);
        commonNavigatorAdapter.setNormalSize(14);
        commonNavigatorAdapter.setSelectedSize(14);
        commonNavigatorAdapter.setOnSimpleTitleClickListener(new TabCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {
                mFragmentContainerHelper.handlePageSelected(index);
                // mTab must be set before autoRefresh; the refresh listener reads it to pick
                // photos or videos.
                mTab = titles.get(index);
                mRefresh.autoRefresh();
            }
        });
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mTabLayout.setNavigator(commonNavigator);
        // Marks the first tab as selected so the indicator agrees with mTab before any click.
        mFragmentContainerHelper.handlePageSelected(0);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter transition finishes; autoRefresh fires the refresh
        // listener, which loads whichever tab mTab names. The null check guards against mRefresh
        // not yet being bound.
        if (mRefresh != null)
            mRefresh.autoRefresh();
    }


    /**
     * 相册
     */
    private void setPhotoAdapter() {
        // A fresh adapter replaces the old one on each refresh, dropping the previous rows;
        // getPhotoData with CREATE then fills it from the response.
        mPhotoAdapter = new PhotoGraphQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mPhotoAdapter);
        mPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhotographBaseInfo.DataBean mDataBean = (PhotographBaseInfo.DataBean) adapter.getItem(position);
                // The tapped row's spot id opens the detail fragment on the fragment stack.
                start(PhotoAlbumDetailFragment.newInstance(mDataBean.getSpotId()));
            }
        });

        mPhotoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 300);
            }
        }, mRecycler);

        // Load-more is requested once the list is within one item of its end.
        mPhotoAdapter.setPreLoadNumber(1);
        getPhotoData(CREATE);
    }

    private void getPhotoData(final int state) {
        // Request parameters live in MyOkHttp's shared static state, so reset() runs before this
        // request's parameters are added; every request in this class follows the same sequence.
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("isScenicAreaFlag", 1);
        Log.d("hp", MyOkHttp.getParam());
        MyOkHttp.post("http://app-server.example/mhs/app/getAppMediaItemsImageBySpotIdCount.htm", new BaseHttpReturn() {
            @Override
            public void onStart() {
                super.onStart();
                // Empty and error views are removed before a new request so an earlier result
                // cannot leave them over fresh rows; the parent check matters because a later
                // addView fails on a view that still has a parent.
                if (mEmpty.getParent() != null)
                    mFrameLayout.removeView(mEmpty);
                if (mError.getParent() != null)
                    mFrameLayout.removeView(mError);
            }

            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Log.d("hp", "photo:  onSuccess" + info);
                PhotographBaseInfo baseInfo = MyResponse.getResult(info, PhotographBaseInfo.class);
                setPhotoList(baseInfo, state);
                // Ends the pull-to-refresh animation as a success once the rows are set; onError
                // ends it as a failure.
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mError.setErrorMessage(error);
                mFrameLayout.addView(mError);
                mRefresh.finishRefresh(false);
            }
        });
    }

    private void setPhotoList(PhotographBaseInfo baseInfo, int state) {
        // The empty view is added only when the response holds no items and the adapter shows none
        // either, so an empty ADD page never hides rows already on screen.
        if ((baseInfo.getData() == null || baseInfo.getData().isEmpty()) && mPhotoAdapter.getData().size() == 0) {
            mFrameLayout.addView(mEmpty);
        }
        // CREATE replaces the adapter's rows and ADD appends to them; any other state leaves them
        // untouched.
        if (state == CREATE) {
            mPhotoAdapter.setNewData(baseInfo.getData());
        } else if (state == ADD) {
            mPhotoAdapter.addData(baseInfo.getData());
        }
        // Each response is treated as the whole list: loadMoreEnd tells the adapter there is
        // nothing more to request.
        mPhotoAdapter.loadMoreEnd();
        Log.d("hp", "setPhotoList: --> " + mPhotoAdapter.getData().size());
    }


    //视频
    private void setVideoAdapter() {
        // Two vertical columns; the scroll listener below reads exactly two span positions, which
        // depends on this span count of 2.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        // Column width is half the screen width minus 28dp of gaps: on a 1080px screen at density
        // 3, (1080 - 84) / 2 = 498px.
        mVideoAdapter = new VideoGraphQuickAdapter(null, (rWidth - Utils.dp2px(28)) / 2);
        mRecycler.setAdapter(mVideoAdapter);

        // Scrolling a playing video out of view stops it unless it is fullscreen; the tag check
        // limits this to players carrying the tag set on the header player.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisibleItem;
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative play position means nothing is playing, so nothing is done.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // firstVisibleItem and lastVisibleItem are refreshed only in
                    // onScrollStateChanged and both start at 0, so this compares against the range
                    // from the last scroll-state change.
                    if (GSYVideoManager.instance().getPlayTag().equals("VideoGraphQuickAdapter") &&
                            (position < firstVisibleItem || position > lastVisibleItem)) {
                        if (!GSYVideoManager.isFullState(VideoAlbumFragment.this.getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            // All rows are rebound after playback is released.
                            mVideoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager gridManager = (StaggeredGridLayoutManager) layoutManager;
                    // Each array holds one position per span; taking the smaller first and the
                    // larger last gives the visible range across both columns. With firsts 4 and 5
                    // and lasts 9 and 10, the range is 4 to 10.
                    int[] first = gridManager.findFirstVisibleItemPositions(null);
                    int[] last = gridManager.findLastVisibleItemPositions(null);
                    firstVisibleItem = Math.min(first[0], first[1]);
                    lastVisibleItem = Math.max(last[0], last[1]);
                }
            }
        });
        mVideoAdapter.setLoadMoreView(new CustomLoadMoreView());
        mVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mVideoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 300);
            }
        }, mRecycler);

        mVideoAdapter.setPreLoadNumber(1);
        // With isFirstOnly(false) the alpha animation replays each time a row is bound, not only
        // on its first display.
        mVideoAdapter.isFirstOnly(false);
        setVideoData(CREATE);
    }

    public void setVideoData(final int state) {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("isScenicAreaFlag", 1);
        Log.d("hp", MyOkHttp.getParam());
        MyOkHttp.post("http://app-server.example/mhs/multimedia/getSpotVideoItems.htm", new BaseHttpReturn() {
            @Override
            public void onStart() {
                super.onStart();
                if (mEmpty.getParent() != null)
                    mFrameLayout.removeView(mEmpty);
                if (mError.getParent() != null)
                    mFrameLayout.removeView(mError);
            }

            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Log.d("hp", "video:  onSuccess" + info);
                VideoListBaseInfo baseInfo = MyResponse.getResult(info, VideoListBaseInfo.class);
                // addTopVideo takes the parsed response and passes the remaining items on to
                // setVideoList, so the header and grid are set before the refresh ends.
                addTopVideo(baseInfo, state);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mError.setErrorMessage(error);
                mFrameLayout.addView(mError);
                mRefresh.finishRefresh(false);
            }
        });
    }


    private void addTopVideo(VideoListBaseInfo videoList, int state) {
        // mList is the response's own data list, so removing from it later also shortens the list
        // handed to setVideoList.
        List<VideoListBaseInfo.DataBean> mList = videoList.getData();
        if (videoList.getData() != null && !videoList.getData().isEmpty()) {
            //添加顶部 视频在第一个
            if (state == CREATE) {
                // mVideoList takes every item before the first is removed, which keeps the header
                // video at index 0 for the play-count callback below.
                mVideoList.clear();
                mVideoList.addAll(mList);

                View headerView = LayoutInflater.from(context).inflate(R.layout.top_video_detail_layout, mRecycler, false);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) headerView.getLayoutParams();
                // Header height is a 16:9 frame across the screen width minus 24dp: on a 1080px
                // screen at density 3, (1080 - 72) * 9 / 16 = 567px.
                params.height = (rWidth - Utils.dp2px(24)) * 9 / 16;
                headerView.setLayoutParams(params);
                mTopVideo = headerView.findViewById(R.id.top_video_jzvdlist);
                TextView mTitle = headerView.findViewById(R.id.top_video_name);
                TextView mPlayNumber = headerView.findViewById(R.id.top_video_playnumber);
                mTitle.setText(mList.get(0).getSpotName());
                mPlayNumber.setText("播放次数 " + mList.get(0).getPlayTimes());
                mTopVideo.setUp(Utils.getRelaUri(mList.get(0).getUri()),
                        true, mList.get(0).getSpotName());
                mTopVideo.loadCoverImage(Utils.getRelaUri(mList.get(0).getPreviewUri()));
                mTopVideo.getFullscreenButton().setVisibility(View.VISIBLE);
                // The tag matches the one the scroll listener checks, so scrolling the header out
                // of view releases its playback.
                mTopVideo.setPlayTag("VideoGraphQuickAdapter");
                mTopVideo.setPlayPosition(0);
                mTopVideo.setLockLand(true);
                mTopVideo.setReleaseWhenLossAudio(false);
                mTopVideo.setShowFullAnimation(false);
                mTopVideo.setVideoAllCallBack(new VideoCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Reports one play of the header video, which is mVideoList's first item
                        // after a CREATE load.
                        incPlayTimes(mVideoList.get(0).getMultimediaItemId());
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // This callback reads objects[0] as the title and objects[1] as the
                        // fullscreen player; the title is shown only while fullscreen and hidden
                        // again on quit.
                        VideoPlay jzVideoPlayer = (VideoPlay) objects[1];
                        jzVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                        jzVideoPlayer.getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        VideoPlay jzVideoPlayer = (VideoPlay) objects[1];
                        jzVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                    }
                });
                mTopVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces the button's default handler so the header opens fullscreen
                        // through this call.
                        mTopVideo.startWindowFullscreen(context, true, true);
                    }
                });
                // The header is added to the adapter built in setVideoAdapter, above the grid
                // rows.
                mVideoAdapter.addHeaderView(headerView);
                // The header video is dropped from the grid's list: with five results, mVideoList
                // keeps five while the grid shows four.
                mList.remove(0);
            } else {
                mVideoList.addAll(mList);
            }
        } else {
            // An empty or missing result clears the kept list and shows the empty view;
            // setVideoList still runs with that result.
            mVideoList.clear();
            mFrameLayout.addView(mEmpty);
        }
        setVideoList(mList, state);
    }

    private void incPlayTimes(int multimediaItemId) {
        MyOkHttp.reset();
        MyOkHttp.addParam("multimediaItemId", multimediaItemId);
        MyOkHttp.post("http://app-server.example/mhs/multimedia/incPlayTimes.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
            }
        });
    }

    /**
     * POSTING runs this on the thread that posted the event, and events arrive only while the
     * fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void IncPlayEvent(PlayVideoEvent event) {
        // event.getPos() indexes mVideoList directly, whose item 0 is the header video.
        incPlayTimes(mVideoList.get(event.getPos()).getMultimediaItemId());
    }

    private void setVideoList(List<VideoListBaseInfo.DataBean> mList, int state) {
        if (state == CREATE) {
            mVideoAdapter.setNewData(mList);
        } else if (state == ADD) {
            mVideoAdapter.addData(mList);
        }
        mVideoAdapter.loadMoreEnd();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Selects the Exo2 player and its cache manager in GSYVideoManager each time this fragment
        // becomes visible, before playback resumes.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        GSYVideoType.setShowType(1);
        GSYVideoManager.onResume(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so IncPlayEvent cannot fire after the fragment
        // stops.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any remaining player, the header's included, when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public boolean onBackPressedSupport() {
        Log.d("hp", "返回被触发");
        // Back first leaves fullscreen playback if it is active and is consumed there; only
        // otherwise does the normal back navigation run.
        if (GSYVideoManager.backFromWindowFull(_mActivity)) {
            return true;
        }
        return super.onBackPressedSupport();
    }


}
