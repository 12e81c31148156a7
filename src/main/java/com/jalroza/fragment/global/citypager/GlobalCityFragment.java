/*
 * Builds a scrolling city page from three header views stacked in one otherwise empty recycler: a
 * promotional video block, a themed-activity strip and a tabbed, paged item list. A refresh
 * requests the city's theme info by area name and hands the parsed data to each header. The paged
 * header then fetches its own items, and the load-more footer asks it for further pages. That
 * header reports paging outcomes back through LoadMoreEvent, which this fragment turns into footer
 * states while it is visible. Network and request failures swap the recycler for an error view and
 * turn load-more off.
 */
package com.jalroza.fragment.global.citypager;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.recycler.EmptyQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.eventbus.LoadMoreEvent;
import com.jalroza.fragment.global.citypager.childview.CityActivityView;
import com.jalroza.fragment.global.citypager.childview.CityGlamourView;
import com.jalroza.fragment.global.citypager.childview.CityHappyView;
import com.jalroza.fragment.global.excitying.CityExcityingFragment;
import com.jalroza.global.ItemType;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlobalCityFragment extends BaseRecyclerFragment {
    /**
     * Created with null data and never given rows of its own; it only carries the three header
     * views.
     */
    private EmptyQuickAdapter mAdapter;

    private CityGlamourView mCityGlamour;
    private CityActivityView mCityActivity;
    private CityHappyView mCityHappy;
    /**
     * Put in place of the recycler by setNewData when there is no network and by a failed theme
     * request.
     */
    private ErrorView mError;

    /**
     * Attaches an empty Bundle, so the fragment has arguments set even though none are read here.
     */
    public static GlobalCityFragment newInstance() {
        Bundle args = new Bundle();
        GlobalCityFragment fragment = new GlobalCityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        // setClickListener and addRecyclerView dereference these views, so they must be created
        // before setRecyclerAdapter runs.
        super.initView(view);
        mCityGlamour = new CityGlamourView(context);
        mCityActivity = new CityActivityView(context);
        mCityHappy = new CityHappyView(context);
        mError = new ErrorView(context);
    }

    @Override
    protected void setRecyclerAdapter() {
        mRefresh.setEnableLoadMore(true);
        mRefresh.setRefreshFooter(new ClassicsFooter(context)
                .setAccentColor(ContextCompat.getColor(context, R.color.content_text))
                .setPrimaryColor(ContextCompat.getColor(context, R.color.white)));
        // Each load-more pull asks the happy header for its next page. ADD comes from the base
        // class, and CityHappyView appends rows only when the value equals its own ADD of 2001.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mCityHappy.getHappyData(ADD);
            }
        });
        mAdapter = new EmptyQuickAdapter(null);
        Utils.setEmptyAdapter(mRecycler, mAdapter);

        setClickListener();
        addRecyclerView();
    }

    /**
     * Both listeners read MyConstant.hostId at click time, so they use the area current at the
     * moment of the tap.
     */
    private void setClickListener() {
        mCityActivity.setDetailListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes out as an event on the default bus rather than as a direct
                // fragment transaction.
                EventBus.getDefault().post(new JumpFragmentEvent(CityExcityingFragment.newInstance(MyConstant.hostId)));
            }
        });
        mCityGlamour.setDetail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JumpH5Event("http://shop.example/mhs/?areaId=" + MyConstant.hostId));
            }
        });
    }

    /**
     * The header positions fix the on-screen order: glamour first, then activity, then happy.
     */
    private void addRecyclerView() {
        mAdapter.addHeaderView(mCityGlamour, 0);
        mAdapter.addHeaderView(mCityActivity, 1);
        mAdapter.addHeaderView(mCityHappy, 2);
    }

    @Override
    protected void setNewData(int pageState) {
        // Without a network nothing is requested. The error view replaces the recycler, the
        // refresh ends as failed, and load-more is turned off so the footer cannot start a page
        // request.
        if (Utils.isNetworkAvailable()) {
            setCItyGlamourData();
        } else {
            Utils.addView(mFrameLayout, mError);
            mError.setErrorMessage("\u8fde\u63a5\u7f51\u7edc\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            mRefresh.finishRefresh(false);
            mRefresh.setEnableLoadMore(false);
        }

    }

    /**
     * Builds the request in MyOkHttp's reset, addParam, post order. A successful reply shows the
     * recycler, fills the headers, ends the refresh as successful and re-enables load-more that an
     * earlier failure may have turned off.
     */
    public void setCItyGlamourData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("areaName", MyConstant.hostName);
        MyOkHttp.post("http://shop.example/mhs/homepage/getThemeInfoByAreaName.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                GlobalHomeBaseInfo result = MyResponse.getResult(info, GlobalHomeBaseInfo.class);
                Utils.addView(mFrameLayout, mRecycler);
                // initData starts the happy header's first page request, so load-more is enabled
                // only after that request has been issued.
                initData(result.getData());
                mRefresh.finishRefresh(true);
                mRefresh.setEnableLoadMore(true);
            }

            @Override
            public void onError(String info) {
                super.onError(info);
                // The reply text is shown as the error message. The refresh ends as failed, and
                // load-more stays off until a later successful refresh.
                Utils.addView(mFrameLayout, mError);
                mError.setErrorMessage(info);
                mRefresh.finishRefresh(false);
                mRefresh.setEnableLoadMore(false);
            }
        });
    }

    /**
     * A null data block leaves every header as it was; the caller still ends the refresh.
     */
    private void initData(GlobalHomeBaseInfo.DataBean data) {
        if (data == null) {
            return;
        }
        mCityGlamour.setTitle(data.getName_C());
        List<GlobalHomeBaseInfo.DataBean.Item_WAH> videoList = data.getItems_C();//Video集合
        // When several items are PromotionMedia, setVideoUri runs for each, so later matches call
        // setUp again over earlier ones.
        if (videoList != null && !videoList.isEmpty()) {//接口返回数据的安全判断
            for (GlobalHomeBaseInfo.DataBean.Item_WAH videoData : videoList) {
                if (videoData.getItemType() == ItemType.PromotionMedia) {//根据itemType拿到通告视屏
                    mCityGlamour.setVideoUri(videoData.getItemName(), videoData.getItemResUri());
                }
            }
        }

        mCityActivity.setTitle(data.getName_FTE());
        // A null or empty list makes the activity header show its empty view.
        mCityActivity.setData(data.getItems_FTE());//主题活动集合

        mCityHappy.setTitle(data.getName_JT());//Mhs feel happy title
        // setData zeroes the paging offset and requests the first page, so each refresh that
        // returns data restarts the happy list.
        mCityHappy.setData(data);
    }

    /**
     * 周边好玩的分页状态: 没有更多/加载完成/加载失败/切换页签后重置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreEvent(LoadMoreEvent event) {
        // Events come from the default bus, which any instance of this page may receive; a hidden
        // instance returns here and leaves its footer alone.
        if (!isSupportVisible()) {
            return;
        }
        switch (event.getState()) {
            // End shows the no-more-data footer; Reset clears that flag after a tab switch so
            // load-more works again.
            case End:
                mRefresh.finishLoadMoreWithNoMoreData();
                break;
            case Complete:
                mRefresh.finishLoadMore(true);
                break;
            case Fail:
                mRefresh.finishLoadMore(false);
                break;
            case Reset:
                mRefresh.setNoMoreData(false);
                break;
        }
    }

    @Override
    protected void initLazy() {
        super.initLazy();
        // autoRefresh triggers the layout's refresh on first lazy init, so the first load needs no
        // pull from the user.
        mRefresh.autoRefresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Switches the status bar to its light mode each time this page becomes visible.
        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The null check covers a visibility change that arrives before initView has created the
        // header.
        if (mCityGlamour!=null) {
            mCityGlamour.resetVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases every video held by GSYVideoManager, not only the one in the glamour header.
        GSYVideoManager.releaseAllVideos();
    }
}
