/*
 * Shows a scenic-area home screen in which six custom header views are stacked inside a
 * RecyclerView, and fills each header from its own HTTP request. A pull-to-refresh, or an
 * automatic refresh after the enter animation or a matching fragment result, calls setNewData,
 * which fires every request. The load-more gesture pages through remarks only. The scroll listener
 * decides which banner carousels may auto-loop, according to scroll direction and which banners
 * are at least half visible. EventBus is registered between onStart and onStop, so posted tab and
 * publish events reach the fragment only while it is started. The video player is configured,
 * paused and released alongside the fragment lifecycle.
 */
package com.jalroza.fragment.single.homepager;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalroza.R;
import com.jalroza.adapter.recycler.EmptyQuickAdapter;
import com.jalroza.banner.MZBannerView;
import com.jalroza.base.BaseMainFragment;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.ContainedSpotBaseInfo;
import com.jalroza.entity.PlayActivityBaseInfo;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.entity.RemarkpacketBaseInfo;
import com.jalroza.entity.ScenicInfoBaseInfo;
import com.jalroza.entity.SingleWeatherBaseInfo;
import com.jalroza.entity.StrategiesBaseInfo;
import com.jalroza.entity.VisualResBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.eventbus.TabEvent;
import com.jalroza.fragment.single.homepager.childpager.HomeCommentView;
import com.jalroza.fragment.single.homepager.childpager.HomeScenicPlayView;
import com.jalroza.fragment.single.homepager.childpager.HomeScenicSpotsView;
import com.jalroza.fragment.single.homepager.childpager.HomeSpotDetailView;
import com.jalroza.fragment.single.homepager.childpager.HomeStrategicTravelsView;
import com.jalroza.fragment.single.homepager.childpager.HomeTopBannerView;
import com.jalroza.fragment.single.spottravels.SpotsCommentFragment;
import com.jalroza.fragment.single.spottravels.SpotsNotesFragment;
import com.jalroza.fragment.single.spottravels.SpotsaAVisitedFragment;
import com.jalroza.global.HostType;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class SingleHomeFragment extends BaseMainFragment {

    /**
     * Bundle key under which newInstance stores the window type and initData reads it back.
     */
    private static final String TYPE_KEY = "arg_home";
    private HomeTopBannerView mTopView;
    private HomeScenicPlayView mPlayView;
    private HomeScenicSpotsView mScenicSpotsView;
    private HomeSpotDetailView mSpotDetailView;
    private HomeStrategicTravelsView mTravelsView;
    private HomeCommentView mCommentView;
    /**
     * Decides back behaviour: global pops this fragment, single asks for a second press before
     * finishing the activity.
     */
    private MyWindowType mWindowType;
    /**
     * Holds either the recycler or the error view, never both; setNewData swaps them according to
     * network availability.
     */
    protected FrameLayout mFrameLayout;
    private RecyclerView mRecycler;
    private EmptyQuickAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    private FloatingActionButton mCommentbtn;
    private ErrorView mError;
    /**
     * Last scroll direction seen by onScrolled; it is read when scrolling goes idle to choose the
     * banner-loop rules and the status bar style.
     */
    private orientation mScrollState = orientation.normal;
    /**
     * Written only in the down-scroll branch of the idle handler, recording which banner was
     * chosen to loop.
     */
    private int mBannerState = BANNER_PLAY_TOP;
    /**
     * Sent as the request "type" parameter to select remarks, strategies or notes from the same
     * endpoint.
     */
    private static final int NOTE = 2;
    private static final int STRATEGY = 1;
    private static final int REMARK = 3;
    /**
     * Labels recorded in mBannerState for the banner chosen to loop.
     */
    private static final int BANNER_PLAY_STOP = 100;
    private static final int BANNER_PLAY_TOP = 101;
    private static final int BANNER_PLAY_CENTER = 102;
    private static final int BANNER_PLAY_BOTTOM = 103;

    /**
     * Direction states set by onScrolled; normal is only the starting value before any scroll.
     */
    enum orientation {
        normal, up, down
    }

    /**
     * The type goes in as a Serializable argument so it survives fragment recreation; initData
     * reads it back under TYPE_KEY.
     */
    public static SingleHomeFragment newInstance(MyWindowType type) {
        Bundle bundle = new Bundle();
        SingleHomeFragment fragment = new SingleHomeFragment();
        bundle.putSerializable(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels is passed to the spot detail header, presumably so it can size
        // its content to the screen.
        int widthPixels = metrics.widthPixels;
        mRecycler = view.findViewById(R.id.main_recycler);
        mCommentbtn = view.findViewById(R.id.main_btn);
        mRefresh = view.findViewById(R.id.main_refresh);
        mTopView = new HomeTopBannerView(context);
        mSpotDetailView = new HomeSpotDetailView(context, widthPixels);
        mPlayView = new HomeScenicPlayView(context);
        mScenicSpotsView = new HomeScenicSpotsView(context);
        mTravelsView = new HomeStrategicTravelsView(context);
        mCommentView = new HomeCommentView(context);
        mFrameLayout = view.findViewById(R.id.recycler_frame);
        mError = new ErrorView(context);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing or null type is handled as single by the switch below, so only global
            // wires the top view's back button.
            mWindowType = (MyWindowType) arguments.get(TYPE_KEY);
            switch (mWindowType == null ? MyWindowType.single : mWindowType) {
                case global:
                    mTopView.setBackOnClick(view -> _mActivity.onBackPressed());
                    break;
                case single:
                    break;
            }
        }
        Utils.setLoadMoreRefresh(mRefresh);
        // Refresh reloads every section; load-more only fetches the next page of remarks with the
        // ADD state.
        mRefresh.setOnRefreshListener(refreshLayout -> setNewData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> setCommentViewData(ADD));
        // Starts with no list data; the visible content is made entirely of the header views added
        // in addHeadView.
        mAdapter = new EmptyQuickAdapter(null);
        Utils.setEmptyAdapter(mRecycler, mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dy that is zero or negative counts as up, so a stationary callback also
                // selects the up rules.
                if (dy > 0) {
                    Log.d(TAG, "onScrolled: 界面下移");
                    mScrollState = orientation.down;
                } else {
                    Log.d(TAG, "onScrolled: 界面上移");
                    mScrollState = orientation.up;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Banner loops are decided only when scrolling settles; while dragging or
                // flinging, the else branch stops all three carousels.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    switch (mScrollState) {
                        case up:
                            Utils.setLightStatusBar(_mActivity, false);
                            // When two banners are both half visible, only one is allowed to loop;
                            // the break leaves the whole switch, so the independent checks below
                            // are skipped. On upward scroll the top banner wins over the play
                            // banner.
                            if (Utils.isVisible50Percent(mPlayView.getBannerView(), recyclerView) && Utils.isVisible50Percent(mTopView.getBannerView(), recyclerView)) {
                                mPlayView.setCanLoop(false);
                                mTopView.setCanLoop(true);
                                mScenicSpotsView.setCanLoop(false);
                                break;
                            } else if (Utils.isVisible50Percent(mPlayView.getBannerView(), recyclerView) && Utils.isVisible50Percent(mScenicSpotsView.getBannerView(), recyclerView)) {
                                mPlayView.setCanLoop(true);
                                mTopView.setCanLoop(false);
                                mScenicSpotsView.setCanLoop(false);
                                break;
                            } else if (Utils.isVisible50Percent(mTopView.getBannerView(), recyclerView)) {
                                mTopView.setCanLoop(true);
                                Log.d("banner", "onSupportVisible: 顶部轮播可见");
                            } else {
                                mTopView.setCanLoop(false);
                                Log.d("banner", "onSupportVisible: 顶部轮播不可见");
                            }
                            if (Utils.isVisible50Percent(mPlayView.getBannerView(), recyclerView)) {
                                mPlayView.setCanLoop(true);
                                Log.d("banner", "onSupportVisible: 广告轮播可见");
                            } else {
                                mPlayView.setCanLoop(false);
                                Log.d("banner", "onSupportVisible: 广告轮播不可见");
                            }
                            if (Utils.isVisible50Percent(mScenicSpotsView.getBannerView(), recyclerView)) {
                                mScenicSpotsView.setCanLoop(true);
                                Log.d("banner", "onSupportVisible: 实景轮播可见");
                            } else {
                                mScenicSpotsView.setCanLoop(false);
                                Log.d("banner", "onSupportVisible: 实景轮播不可见");
                            }
                            break;
                        case down:
                            // Scrolling down switches the status bar to light mode; scrolling up
                            // switches it back.
                            Utils.setLightStatusBar(_mActivity, true);
                            // On downward scroll the priority is reversed compared with the up
                            // branch: the play banner wins over the top banner, and the
                            // scenic-spots banner wins over the play banner.
                            if (Utils.isVisible50Percent(mPlayView.getBannerView(), recyclerView) && Utils.isVisible50Percent(mTopView.getBannerView(), recyclerView)) {
                                mBannerState = BANNER_PLAY_CENTER;
                                mPlayView.setCanLoop(true);
                                mTopView.setCanLoop(false);
                                mScenicSpotsView.setCanLoop(false);
                                break;
                            } else if (Utils.isVisible50Percent(mPlayView.getBannerView(), recyclerView) && Utils.isVisible50Percent(mScenicSpotsView.getBannerView(), recyclerView)) {
                                mBannerState = BANNER_PLAY_BOTTOM;
                                mPlayView.setCanLoop(false);
                                mTopView.setCanLoop(false);
                                mScenicSpotsView.setCanLoop(true);
                                break;
                            } else if (Utils.isVisible50Percent(mTopView.getBannerView(), recyclerView)) {
                                mTopView.setCanLoop(true);
                                mBannerState = BANNER_PLAY_TOP;
                                Log.d("banner", "onSupportVisible: 顶部轮播可见");
                            } else {
                                mTopView.setCanLoop(false);
                                Log.d("banner", "onSupportVisible: 顶部轮播不可见");
                            }
                            if (Utils.isVisible50Percent(mPlayView.getBannerView(), recyclerView)) {
                                mPlayView.setCanLoop(true);
                                Log.d("banner", "onSupportVisible: 广告轮播可见");
                            } else {
                                mPlayView.setCanLoop(false);
                                Log.d("banner", "onSupportVisible: 广告轮播不可见");
                            }
                            if (Utils.isVisible50Percent(mScenicSpotsView.getBannerView(), recyclerView)) {
                                mScenicSpotsView.setCanLoop(true);
                                Log.d("banner", "onSupportVisible: 实景轮播可见");
                            } else {
                                mScenicSpotsView.setCanLoop(false);
                                Log.d("banner", "onSupportVisible: 实景轮播不可见");
                            }
                            break;
                    }
                } else {
                    mTopView.setCanLoop(false);
                    mPlayView.setCanLoop(false);
                    mScenicSpotsView.setCanLoop(false);
                }
            }
        });
        addHeadView();
        mCommentbtn.setOnClickListener(v -> showDialog());
    }

    private void setNewData() {
        // All requests are started together and are not chained, except weather, which waits for
        // spot detail. Only the spot-detail callback ends the refresh spinner.
        setVisualData();
        mTopView.setSpotName(MyConstant.SpotName);
        setSpotDetailData();
        setPlayViewData();
        setScenicSpotsData();
        setTravelsStrategyData();
        setCommentViewData(CREATE);
        mTopView.setUser(MyConstant.imgUrl);
        // Both views are detached before one is re-added, because adding a view that already has a
        // parent throws. This lets repeated refreshes swap freely between the list and the error
        // view.
        if (mError.getParent() != null) mFrameLayout.removeView(mError);
        if (mRecycler.getParent() != null) mFrameLayout.removeView(mRecycler);
        if (Utils.isNetworkAvailable()) mFrameLayout.addView(mRecycler); else {
            mFrameLayout.addView(mError);
            mError.setErrorMessage("连接网络失败，请重试");
        }
    }

    private void addHeadView() {
        // The indexes fix the on-screen order: top banner, spot detail, scenic spots, play
        // activities, strategy tabs, comments.
        mAdapter.addHeaderView(mTopView, 0);
        mAdapter.addHeaderView(mSpotDetailView, 1);
        mAdapter.addHeaderView(mScenicSpotsView, 2);
        mAdapter.addHeaderView(mPlayView, 3);
        mAdapter.addHeaderView(mTravelsView, 4);
        mAdapter.addHeaderView(mCommentView, 5);
    }

    // 2000 = refresh, 2001 = load more
    private void setCommentViewData(int state) {
        // A full reload restarts paging at offset 0 and also refreshes the remark tags; a
        // load-more call only requests the next page.
        if (state == CREATE) {
            mDataOffset = 0;
            setLabelData();
        }
        setRemarkData(state);
    }

    private void setRemarkData(int state) {
        // Every request method starts with reset so parameters added for an earlier request are
        // not sent with this one.
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("type", REMARK);
        MyOkHttp.addParam("maxNumCoverImgs", 3);
        MyOkHttp.addParam("isVideoPriority", 0);
        // mDataOffset equals the number of remarks already shown. For example, after a first page
        // of 10 the next load-more requests offset 10 with page size 10.
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.post("http://mall.example/mhs/main/getAppSNRBySpotId.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("hp", "setRemarkPacketData:  onSuccess" + result);
                RemarkpacketBaseInfo baseInfo = MyResponse.getResult(result, RemarkpacketBaseInfo.class);
                setRemarkDataList(baseInfo,state);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mCommentView.setErrorView(error);
                // A failed page ends the load-more spinner as failed. It leaves mDataOffset
                // unchanged, so the next attempt requests the same page again.
                mRefresh.finishLoadMore(false);
            }
        });
    }

    private void setRemarkDataList(RemarkpacketBaseInfo baseInfo,int state) {
        // An empty or missing page shows the empty state. If the adapter already has items,
        // load-more is marked as having no more data, so further load-more gestures stop.
        if (baseInfo.getData() == null|| baseInfo.getData().isEmpty()) {
            mCommentView.setEmptyView();
            if (mAdapter.getItemCount() > 0) mRefresh.finishLoadMoreWithNoMoreData();
        }
        if (state == CREATE) {
            // On CREATE the list is replaced and the total count shown, even when the data is
            // null. On ADD, a null page adds nothing.
            mCommentView.setNewData(baseInfo.getData());
            mCommentView.setCommentNum(baseInfo.getTotal());
        } else if (state == ADD && baseInfo.getData() != null) mCommentView.addData(baseInfo.getData());
        mRefresh.finishLoadMore(true);
        // The offset is taken from what the comment view now holds rather than being incremented,
        // so it stays in step with the displayed rows.
        mDataOffset = mCommentView.getItemCount();
    }

    private void setLabelData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        // Requests at most 5 remark tags, including those of spots within the scenic area, for the
        // comment header's label list.
        MyOkHttp.addParam("includeSpotsInScenicAreaFlag", 1);
        MyOkHttp.addParam("maxNumRemarkTags", 5);
        MyOkHttp.post("http://mall.example/mhs/remarkTag/getRemarkTagPacket.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                RemarkTagsBaseInfo baseInfo = MyResponse.getResult(result, RemarkTagsBaseInfo.class);
                // No error callback is given, so a failed tag request leaves the previous labels
                // in place.
                mCommentView.setLabelList(baseInfo);
            }
        });
    }


    private void setTravelsStrategyData() {
        List<String> list = new ArrayList<>();
        list.add("攻略");
        list.add("精彩游记");
        mTravelsView.setIndicator(list);
        // Loads the first tab's content right away so the section is not empty before the user
        // picks a tab.
        setTabsEvent(new TabEvent(list.get(0), CREATE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTabsEvent(TabEvent tab) {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("type", "攻略".equals(tab.getTab()) ? STRATEGY : NOTE);
        MyOkHttp.addParam("maxNumCoverImgs", 1);
        MyOkHttp.addParam("isVideoPriority", 0);
        MyOkHttp.addParam("pageOffset", 0);
        // Fetches only the first 3 items, with one cover image each, as a preview list.
        MyOkHttp.addParam("pageSize", 3);
        MyOkHttp.post("http://mall.example/mhs/main/getAppSNRBySpotId.htm", new BaseHttpReturn() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                StrategiesBaseInfo baseInfo = MyResponse.getResult(result, StrategiesBaseInfo.class);
                // The tab is set from the event together with its data, so the header shows the
                // tab that this response belongs to.
                mTravelsView.setTab(tab.getTab());
                mTravelsView.setData(baseInfo);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mTravelsView.setErrorView(error);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void publishEvent(PublishEvent event) {
        Log.d("hp","publishEvent: 全局刷新");
        // 粘性事件处理一次即移除, 否则每次 onStart 重新注册都会再刷新一遍
        EventBus.getDefault().removeStickyEvent(event);
        // Positions 4 and 5 have no break and fall through: 4 refreshes avatar, spot detail and
        // tags; 5 refreshes spot detail and tags; 6 refreshes tags only. Other values do nothing.
        switch (event.getPos()) {
            case 1:
                setCommentViewData(CREATE);
                break;
            case 2:
                setTabsEvent(new TabEvent("攻略", CREATE));
                break;
            case 3:
                setTabsEvent(new TabEvent("精彩游记", CREATE));
                break;
            case 4:
                // 登录/退出: 头像, 再顺次往下刷新景点信息和标签 (点赞状态随用户变化)
                mTopView.setUser(MyConstant.imgUrl);
            case 5:
                // Re-running spot detail also ends the refresh spinner and resets the load-more
                // state and comment button visibility.
                setSpotDetailData();
            case 6:
                setLabelData();
                break;
            default:
                break;
        }
    }

    private void setScenicSpotsData() {
        MyOkHttp.reset();
        // Uses the spot id as the area id to list the spots contained in this scenic area, with
        // cover images, intro audio and carousels.
        MyOkHttp.addParam("areaId", MyConstant.SpotId);
        MyOkHttp.addParam("includingCoverImgUriFlag", 1);
        MyOkHttp.addParam("includingIntroAudioFlag", 1);
        MyOkHttp.addParam("includingCarouselsFlag", 1);
        MyOkHttp.post("http://mall.example/mhs/spot/getContainedSpotAbstractsById.htm", new BaseHttpReturn() {


            @Override
            public void onSuccess(String result) {
                Log.d("hp", "setContainedSpotData onSuccess: " + result);
                ContainedSpotBaseInfo spotBaseInfo = MyResponse.getResult(result, ContainedSpotBaseInfo.class);
                mScenicSpotsView.setData(spotBaseInfo);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mScenicSpotsView.setErrorView(error);
            }
        });
    }

    private void setPlayViewData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("hostId", MyConstant.SpotId);
        // The host type is sent as the enum's ordinal, so reordering HostType changes the value
        // sent.
        MyOkHttp.addParam("hostType", HostType.ScenicArea.ordinal());
        MyOkHttp.post("http://mall.example/mhs/app/getAppPlayActivityOutlines.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                PlayActivityBaseInfo baseInfo = MyResponse.getResult(result, PlayActivityBaseInfo.class);
                mPlayView.setData(baseInfo);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mPlayView.setError(error);
            }
        });
    }

    private void setSpotDetailData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.post("http://mall.example/mhs/main/getSpotInfo.htm", new BaseHttpReturn() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("hp", "setSpotDetail onSuccess: " + result);
                ScenicInfoBaseInfo baseInfo = MyResponse.getResult(result, ScenicInfoBaseInfo.class);
                // Coordinates and level are copied into shared MyConstant fields only when data is
                // present, so a null payload keeps earlier values.
                if (baseInfo.getData() != null) {
                    MyConstant.SpotLatitude = baseInfo.getData().getLatitude();
                    MyConstant.SpotLongitude = baseInfo.getData().getLongitude();
                    MyConstant.SpotLevel = baseInfo.getData().getLevel();
                    mSpotDetailView.setData(baseInfo.getData());
                    if (!TextUtils.isEmpty(baseInfo.getData().getScenicCode())) {
                        // Weather depends on the scenic code in this response, so it is requested
                        // here rather than in setNewData.
                        setWeatherInfo(baseInfo.getData().getScenicCode());
                    }
                }
                // This success path alone completes a refresh: it enables load-more and shows the
                // comment button only to logged-in users.
                mRefresh.finishRefresh(true);
                mRefresh.setEnableLoadMore(true);
                mCommentbtn.setVisibility(MyConstant.isLogin ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mSpotDetailView.setErrorView(error);
                // A failed spot-detail request marks the refresh as failed, disables load-more and
                // hides the comment button, whatever the other sections returned.
                mRefresh.finishRefresh(false);
                mRefresh.setEnableLoadMore(false);
                mCommentbtn.setVisibility(View.GONE);
            }
        });
    }

    private void setWeatherInfo(String scenicCode) {
        Log.d("hp", "setWeatherInfo: " + scenicCode);
        MyOkHttp.reset();
        // A GET with the scenic code appended to the query; unlike the other requests, it adds no
        // parameters through addParam.
        MyOkHttp.get("http://203.0.113.10:9000/afot/sys/weather/scenicCode?scenicCode=" + scenicCode, new BaseHttpReturn() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.d("hp", "onSuccess: " + result);
                SingleWeatherBaseInfo baseInfo = MyResponse.getResult(result, SingleWeatherBaseInfo.class);
                if (baseInfo != null) {
                    // Every missing value is replaced by an empty string, so the top view always
                    // receives non-null text. The PM2.5 value is empty when no AQI detail is
                    // present.
                    mTopView.setTops(TextUtils.isEmpty(baseInfo.getTemperature()) ? "" : baseInfo.getTemperature(), baseInfo.getAqiDetail() == null ? "" : baseInfo.getAqiDetail().getPm2_5());
                    mTopView.setWeather(TextUtils.isEmpty(baseInfo.getWeather()) ? "" : baseInfo.getWeather(), !TextUtils.isEmpty(baseInfo.getTemperature()) ? baseInfo.getTemperature() : "");
                }
            }

            @Override
            public void onError(String error) {
                // Weather failures are ignored beyond the base handling; the top view keeps
                // whatever it showed before.
                super.onError(error);
            }
        });
    }

    private void setVisualData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("hostId", MyConstant.SpotId);
        MyOkHttp.addParam("hostType", HostType.ScenicArea.ordinal());
        // Asks for three business tags in one request; initVisualData splits the response among
        // the headers.
        MyOkHttp.addParam("bizTags", "1,2,3");
        MyOkHttp.post("http://mall.example/mhs/visualResItem/getResItems_ByBizTags.htm", new BaseHttpReturn() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                VisualResBaseInfo baseInfo = MyResponse.getResult(result, VisualResBaseInfo.class);
                Log.d("Visual", " Top onSuccess: " + baseInfo.toString());
                // An empty response returns early without touching the banners, so the previous
                // pagers remain.
                if (baseInfo.getData() == null || baseInfo.getData().isEmpty()) return;
                initVisualData(baseInfo.getData());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mTopView.setErrorView();
            }
        });
    }

    private void initVisualData(List<VisualResBaseInfo.DataBean> list) {
        List<VisualResBaseInfo.DataBean> vpList = new ArrayList<>();
        List<VisualResBaseInfo.DataBean> adList = new ArrayList<>();
        List<VisualResBaseInfo.DataBean> liveList = new ArrayList<>();
        for (VisualResBaseInfo.DataBean dataBean : list) {
            // Items without a business tag are skipped instead of failing the switch on a null
            // enum.
            if (dataBean.getBizTag() == null) continue;
            switch (dataBean.getBizTag()) {
                case Carousel:
                    vpList.add(dataBean);
                    break;
                case Advertisement:
                    adList.add(dataBean);
                    break;
                case LiveBroadcast:
                    liveList.add(dataBean);
                    break;
            }
        }
        if (!vpList.isEmpty()) {
            // The top carousel starts looping as soon as it has pages, before any scroll has been
            // evaluated.
            mTopView.setPager(vpList);
            mTopView.setCanLoop(true);
        }
        if (!adList.isEmpty()) mPlayView.setPager(adList);
        if (!liveList.isEmpty()) {

        }
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_home_pager_layout;
    }


    @Override
    public boolean onBackPressedSupport() {
        // Returning true in every case means the event is always consumed here and never passed
        // on.
        switch (mWindowType) {
            case global:
                pop();
                break;
            case single:
                // A second press within 2000 ms of the previous one finishes the activity;
                // otherwise the time is recorded and a hint is shown.
                if (System.currentTimeMillis() - TOUCH_TIME < 2000L) {
                    _mActivity.finish();
                } else {
                    TOUCH_TIME = System.currentTimeMillis();
                    Toast.makeText(_mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Starting the refresh only after the enter animation triggers setNewData through the
        // refresh listener, which gives the first data load.
        if (mRefresh != null) mRefresh.autoRefresh();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A result with data and code 3001 reloads the whole page through the refresh listener.
        if (data != null && resultCode == 3001) {
            mRefresh.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    private void showDialog() {
        // Opens a bottom action sheet with three publishing choices and a cancel entry.
        DialogPlus.newDialog(_mActivity)
                .setContentHolder(new ViewHolder(R.layout.dialog_comment_layout))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnClickListener((dialog, view) -> {
                    switch (view.getId()) {
                        case R.id.dialog_notes_content:
                            dialog.dismiss();
                            // The sheet is dismissed before the login check, so it closes even
                            // when the user is not logged in and no jump is posted.
                            if (Utils.isLogin())
                                EventBus.getDefault().post(new JumpFragmentEvent(SpotsNotesFragment.newInstance()));
                            break;
                        case R.id.dialog_comment_content:
                            dialog.dismiss();
                            if (Utils.isLogin())
                                EventBus.getDefault().post(new JumpFragmentEvent(SpotsCommentFragment.newInstance()));
                            break;
                        case R.id.dialog_avisited_content:
                            dialog.dismiss();
                            if (Utils.isLogin())
                                EventBus.getDefault().post(new JumpFragmentEvent(SpotsaAVisitedFragment.newInstance()));
                            break;
                        case R.id.dialog_comment_cancel:
                            dialog.dismiss();
                            break;
                    }
                })
                .setContentBackgroundResource(R.color.transparent)
                .setMargin(0, 0, 0, 0)
                .setInAnimation(R.anim.actionsheet_dialog_in)
                .setOutAnimation(R.anim.actionsheet_dialog_out)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .create().show();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The player is switched to the Exo2 manager with its cache manager each time the page
        // becomes visible, then playback is resumed.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        GSYVideoType.setShowType(1);
        Utils.setLightStatusBar(_mActivity, false);
        GSYVideoManager.onResume(true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Banner video is stopped whenever the fragment is hidden, while GSYVideoManager itself is
        // paused only in onPause.
        MZBannerView.stopVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here, paired with unregister in onStop, delivers the sticky PublishEvent
        // again on each start until publishEvent removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // All videos are released on stop, so they are set up afresh through onSupportVisible when
        // the user comes back.
        GSYVideoManager.releaseAllVideos();
    }


}
