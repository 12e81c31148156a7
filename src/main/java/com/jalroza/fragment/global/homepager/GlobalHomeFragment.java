/*
 * Builds the global travel home page as five header views on an adapter with no items of its own:
 * top menu, theme, glamour, happy and a travels list. setNewData releases videos and, if online,
 * posts getInitData. Its success fills the headers and stores MyConstant.areaId, and only then
 * calls setTravelViewData, so the travel request uses the new area. Load-more and tab events call
 * setTravelViewData with ADD or CREATE, and setSnrList applies the page and moves mDataOffset to
 * the travels count. Top menu events become JumpFragmentEvent posts, a toast, or a scroll.
 */
package com.jalroza.fragment.global.homepager;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.recycler.EmptyQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.entity.StrategiesBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.LoadMoreEvent;
import com.jalroza.eventbus.TabEvent;
import com.jalroza.eventbus.TopMenuEvent;
import com.jalroza.fragment.global.SearchFragment;
import com.jalroza.fragment.global.child.GlobalRoutesFragment;
import com.jalroza.fragment.global.homepager.childview.GlobalGlamourView;
import com.jalroza.fragment.global.homepager.childview.GlobalHappyView;
import com.jalroza.fragment.global.homepager.childview.GlobalThemeView;
import com.jalroza.fragment.global.homepager.childview.GlobalTopMenuView;
import com.jalroza.fragment.global.homepager.childview.GlobalTravelsView;
import com.jalroza.fragment.global.hotel.CommodityListFragment;
import com.jalroza.fragment.global.hotel.HotelStayFragment;
import com.jalroza.fragment.global.hotel.RestaurantListFragment;
import com.jalroza.fragment.global.map.SigCarFragment;
import com.jalroza.fragment.global.map.VehicleOwnerFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全球游首页
 */
public class GlobalHomeFragment extends BaseRecyclerFragment {

    private EmptyQuickAdapter mGlobalHomeAdapter;
    private GlobalTopMenuView mTopMenu;
    private GlobalThemeView mTheme;
    private GlobalGlamourView mGlamour;
    private GlobalHappyView mHappy;
    private GlobalTravelsView mTravels;
    /**
     * Picks the strategies endpoint only when it equals "攻略"; any other value loads travel notes.
     * A refresh keeps it, as GlobalTravelsView keeps its selected tab.
     */
    private String mTab = "攻略";
    private ErrorView mError;

    public static GlobalHomeFragment newInstance() {

        Bundle args = new Bundle();
        GlobalHomeFragment fragment = new GlobalHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mTopMenu = new GlobalTopMenuView(context);
        mTheme = new GlobalThemeView(context);
        mGlamour = new GlobalGlamourView(context);
        mHappy = new GlobalHappyView(context);
        mTravels = new GlobalTravelsView(context);
        mError = new ErrorView(context);
    }

    @Override
    protected void setRecyclerAdapter() {
        mRefresh.setRefreshFooter(new ClassicsFooter(context)
                .setAccentColor(ContextCompat.getColor(context, R.color.content_text))
                .setPrimaryColor(ContextCompat.getColor(context, R.color.white)));
        // Only the travels list pages. postDelayed runs on the main thread after 200 ms, and the
        // request there always uses ADD.
        mRefresh.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            Log.d("globalhome", "run: add");
            setTravelViewData(ADD);
        }, 200));

        mGlobalHomeAdapter = new EmptyQuickAdapter(null);
        Utils.setEmptyAdapter(mRecycler, mGlobalHomeAdapter);
        addHeadView();
    }


    private void addHeadView() {
        //头部布局;
        mGlobalHomeAdapter.addHeaderView(mTopMenu, 0);
        mGlobalHomeAdapter.addHeaderView(mTheme, 1);
        mGlobalHomeAdapter.addHeaderView(mGlamour, 2);
        mGlobalHomeAdapter.addHeaderView(mHappy, 3);
        mGlobalHomeAdapter.addHeaderView(mTravels, 4);
    }


    @Override
    protected void setNewData(int state){
        // Videos are released before any reload, whether or not the network check passes.
        GSYVideoManager.releaseAllVideos();
        if (Utils.isNetworkAvailable()){
            mTravels.setTitle("攻略游记");
            // The offset returns to 0 so the first travel page after a refresh starts at the top.
            mDataOffset = 0;
            // 攻略游记在首页数据返回 (设好 MyConstant.areaId) 后再请求
            getInitData();
        }else {
            // When offline no request goes out: the error view is shown, and the refresh and
            // load-more are both closed.
            Utils.addView(mFrameLayout,mError);
            mError.setErrorMessage("连接网络失败，请重试");
            mRefresh.finishRefresh(false);
            mRefresh.setEnableLoadMore(false);
        }
    }

    /**
     * 切换攻略，游记的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTabsEvent(TabEvent tabEvent) {
        // Events that arrive while this page is hidden are dropped, so mTab changes only for a
        // visible home page.
        if (isSupportVisible()){
            mTab = tabEvent.getTab();
            mDataOffset = 0;
            // CREATE replaces the travels list, and on failure its onError branch closes the
            // refresh.
            setTravelViewData(CREATE);
        }
    }


    /**
     * 切换页签时重置"没有更多数据"
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreEvent(LoadMoreEvent event) {
        // Other LoadMoreEvent states are ignored here.
        if (isSupportVisible() && event.getState() == LoadMoreEvent.state.Reset) {
            mRefresh.setNoMoreData(false);
        }
    }


    private void setTravelViewData(int state) {
        MyOkHttp.reset();
        // Reads MyConstant.areaId, which initData sets from the init response before the first page.
        MyOkHttp.addParam("areaId", MyConstant.areaId);
        MyOkHttp.addParam("maxNumCoverImgs", 1);
        MyOkHttp.addParam("isVideoPriority", 0);
        MyOkHttp.addParam("snrOrderManner", 5);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("pageSize", 10);
        Log.d("setTravelViewData", MyOkHttp.getParam());

        // The endpoint is chosen on each request from mTab: "攻略" picks strategies, and any other
        // tab value picks travel notes. Both responses parse into StrategiesBaseInfo.
        MyOkHttp.post(("攻略".equals(mTab) ? "http://mall.example/mhs/snr/getStrategiesByWholeArea.htm"
                        : "http://mall.example/mhs/snr/getTravelNotesByWholeArea.htm")
                , new BaseHttpReturn() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        StrategiesBaseInfo strategiesBaseInfo = MyResponse.getResult(response, StrategiesBaseInfo.class);
                        setSnrList(strategiesBaseInfo, state);
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // On failure load-more stays off until a later CREATE succeeds, and only
                        // the refresh or load-more matching the request's state is finished.
                        mTravels.setError(message);
                        mRefresh.setEnableLoadMore(false);
                        if (state == CREATE) {
                            mRefresh.finishRefresh(false);
                        } else if (state == ADD) {
                            mRefresh.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 设置攻略游记
     *
     * @param strategiesInfo 实体
     */
    private void setSnrList(StrategiesBaseInfo strategiesInfo, int state) {
        // This check runs before the page is applied, so getCount still counts the items already
        // shown. With 20 shown and an empty ADD page, 20 > 0 marks no more data, while an empty
        // first page with nothing shown leaves load-more open. On CREATE the count is the one from
        // before the replacement.
        if (strategiesInfo.getData() == null || strategiesInfo.getData().isEmpty()) {
            mTravels.setEmpty();
            if (mTravels.getCount() > 0) {
                mRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        // CREATE replaces the list and re-enables load-more; ADD appends; any other state only
        // updates the empty view and the offset.
        if (state == CREATE) {
            mTravels.setNewData(strategiesInfo);
            mRefresh.finishRefresh(true);
            mRefresh.setEnableLoadMore(true);
        } else if (state == ADD) {
            mTravels.addData(strategiesInfo);
            mRefresh.finishLoadMore(true);
        }
        // The next offset equals the total items: 10 after a first page of 10, and 20 after one
        // more page of 10.
        mDataOffset = mTravels.getCount();
    }

    private void getInitData() {
        MyOkHttp.reset();
        // Home data is looked up by area name, and the area id for later travel requests comes
        // back in the response.
        MyOkHttp.addParam("areaName", MyConstant.areaName);
        MyOkHttp.post("http://mall.example/mhs/homepage/getInitData.htm", new BaseHttpReturn() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GlobalHomeBaseInfo globalHomeBaseInfo = MyResponse.getResult(response, GlobalHomeBaseInfo.class);
                // The order matters: initData stores MyConstant.areaId before setTravelViewData
                // reads it for the first travel page.
                Utils.addView(mFrameLayout,mRecycler);
                initData(globalHomeBaseInfo.getData());
                setTravelViewData(CREATE);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // On failure no travel request is made; the error view shows the returned message
                // and the refresh ends as failed.
                Utils.addView(mFrameLayout,mError);
                mError.setErrorMessage(message);
                mRefresh.finishRefresh(false);
            }
        });
    }

    private void initData(GlobalHomeBaseInfo.DataBean data) {
        // Null data leaves every header and MyConstant.areaId unchanged, while getInitData still
        // goes on to request the travels.
        if (data == null) {
            return;
        }
        // The id is stored in MyConstant, where setTravelViewData reads it.
        MyConstant.areaId = data.getId_WA();
        mTopMenu.setData(data.getFuncItems());
        //主题频道大礼包
        mTheme.setTitle(data.getName_FT());
        mTheme.setBref(data.getIntro_FT());
        mTheme.initData(data.getItems_FT());

        //看大片
        mGlamour.setTitle(data.getName_C());
        // Each flag lets only the first item of its type through, and later items of the same type
        // are skipped. Example: items [media A, media B, event C] set video A and activity C and
        // leave the live image unset.
        boolean isVideo = true;
        boolean isActivity = true;
        boolean isAlive = true;
        // A null item list is replaced by an empty one, so the loop then does nothing.
        for (GlobalHomeBaseInfo.DataBean.Item_WAH itemsBean : data.getItems_C() == null
                ? new ArrayList<GlobalHomeBaseInfo.DataBean.Item_WAH>() : data.getItems_C()) {
            switch (itemsBean.getItemType()) {
                case PromotionMedia:
                    if (isVideo) {
                        isVideo = false;
                        mGlamour.setVideoUri(itemsBean.getItemName(), itemsBean.getItemResUri());
                    }
                    break;
                case TourismEvent:
                    if (isActivity) {
                        isActivity = false;
                        mGlamour.setActivityImg(itemsBean.getCoverImgUri());
                    }
                    break;
                case RealViewSite:
                    if (isAlive) {
                        isAlive = false;
                        mGlamour.setAliveImg(itemsBean.getCoverImgUri());
                    }
                    break;
                default:
                    break;

            }
        }


        //玩得开心
        mHappy.setTitle(data.getName_JT());
        mHappy.setIndicatorData(data.getTagFuncItems());
        mHappy.setData(data.getFstRoute());

    }


    /**
     * POSTING delivers on whichever thread posted the event rather than switching to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void menuEvent(TopMenuEvent topMenuEvent) {
        // Id 6 only shows a toast. Ids not listed here are ignored.
        switch (topMenuEvent.getMenu().getFuncItemId()) {
            case 1:
                //去住这
                EventBus.getDefault().post(new JumpFragmentEvent(new HotelStayFragment()));
                break;
            case 2:
                //门票 风景区列表
                EventBus.getDefault().post(new JumpFragmentEvent(new CommodityListFragment()));
                break;
            case 3:
                //餐饮
                EventBus.getDefault().post(new JumpFragmentEvent(new RestaurantListFragment()));
                break;
            case 4:
                //拉一车
                EventBus.getDefault().post(new JumpFragmentEvent(new VehicleOwnerFragment()));
                break;
            case 5:
                //去旅行
                EventBus.getDefault().post(new JumpFragmentEvent(GlobalRoutesFragment.newInstance()));
                break;
            case 6:
                //好玩的
                ToastUtils.showShortToast("正在开发,敬请期待!");
                break;
            case 7:
                //旅行周刊 省去标签栏
                mRecycler.smoothScrollToPosition(mGlobalHomeAdapter.getHeaderLayoutCount());
                break;
            case 8:
                //包一车
                EventBus.getDefault().post(new JumpFragmentEvent(new SigCarFragment()));
                break;
            case 10:
                //资讯
                EventBus.getDefault().post(new JumpFragmentEvent(new SearchFragment()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The light status bar is applied each time this page becomes visible.
        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // mGlamour stays null until initView runs, so the check covers calls made before it.
        if (mGlamour != null) {
            mGlamour.resetVideo();
        }
    }

    @Override
    protected void initLazy() {
        super.initLazy();
        // autoRefresh starts a refresh when lazy initialization runs.
        mRefresh.autoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Videos are also released when the fragment stops, besides the release on each reload.
        GSYVideoManager.releaseAllVideos();
    }
}
