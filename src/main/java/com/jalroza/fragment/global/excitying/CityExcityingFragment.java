/*
 * Shows one area's activities as two header views, an in-progress list and a paged review list, on
 * a recycler whose adapter gets no items of its own. A pull-to-refresh resets the page offset and
 * calls setUnderWayData, which posts getInitData and fills both header views. A load-more calls
 * setReviewData, which posts the next review page and appends it. The area id comes from the
 * arguments set by newInstance and is read in initData before the listeners are installed.
 * mDataOffset is shared by both requests and is set to the review view's item count after each
 * successful response.
 */
package com.jalroza.fragment.global.excitying;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.jalroza.R;
import com.jalroza.adapter.recycler.EmptyQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalExcityBaseInfo;
import com.jalroza.entity.GlobalReviewBaseInfo;
import com.jalroza.fragment.global.excitying.childview.ReviewView;
import com.jalroza.fragment.global.excitying.childview.UnderwayView;
import com.jalroza.global.HostType;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityExcityingFragment extends BaseBackFragment {
    private static final String ARG_TARGET = "arg_tab_target";
    private EmptyQuickAdapter mAdapter;
    //大范围的
    private int mAreaId;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;
    private FrameLayout mFrameLayout;
    private ErrorView mError;
    private ReviewView mReviewView;
    private UnderwayView mUnderwayView;

    public static CityExcityingFragment newInstance(int areaId) {

        Bundle args = new Bundle();
        CityExcityingFragment fragment = new CityExcityingFragment();
        // The area id travels in the arguments bundle under ARG_TARGET so initData can read it
        // back.
        args.putInt(ARG_TARGET, areaId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        mRecycler = view.findViewById(R.id.recyclerView);
        mRefresh = view.findViewById(R.id.refresh);
        mFrameLayout = view.findViewById(R.id.recycler_frame);
        mReviewView = new ReviewView(context);
        mUnderwayView = new UnderwayView(context);
        mError = new ErrorView(context);
    }

    @Override
    protected void initData() {
        // Without arguments mAreaId keeps its int default of 0, and that 0 is then sent as hostId.
        if (getArguments() != null) {
            mAreaId = getArguments().getInt(ARG_TARGET);
        }
        Utils.setLoadMoreRefresh(mRefresh);
        // Refresh restarts review paging at offset 0 before reloading both sections; the offset is
        // then replaced by the returned review count.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mDataOffset = 0;
            setUnderWayData();
        });
        // Load more fetches only reviews; setUnderWayData enables it after a successful refresh
        // and disables it after a failed one.
        mRefresh.setOnLoadMoreListener(refreshLayout -> setReviewData());
        // The adapter gets no items of its own, so the recycler's content comes from the header
        // views added in addHeadView.
        mAdapter = new EmptyQuickAdapter(null);
        Utils.setEmptyAdapter(mRecycler, mAdapter);
        setTitle("精彩活动");
        addHeadView();

    }


    private void setUnderWayData() {
        //网络出错
        if (mError.getParent() != null) {
            mFrameLayout.removeView(mError);
        }
        if (mRecycler.getParent() != null) {
            mFrameLayout.removeView(mRecycler);
        }
        // Both views were detached above so the frame ends up holding exactly one of them; Android
        // throws when adding a view that still has a parent, so the removals must come first.
        if (Utils.isNetworkAvailable()) {
            mFrameLayout.addView(mRecycler);
        } else {
            mFrameLayout.addView(mError);
            mError.setErrorMessage("连接网络失败，请重试");
        }
        // The request goes out whether or not the network check passed. Parameters are set through
        // static MyOkHttp calls, so reset runs first and every addParam must come before post.
        MyOkHttp.reset();
        MyOkHttp.addParam("hostId", mAreaId);
        // hostType is sent as the enum constant's position, so reordering the HostType constants
        // changes the value the server receives.
        MyOkHttp.addParam("hostType", HostType.WholeArea.ordinal());
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("pageSize", 10);

        MyOkHttp.post("http://mall.example/mhs/facadeWAA/getInitData.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GlobalExcityBaseInfo globalExcityBaseInfo = MyResponse.getResult(response, GlobalExcityBaseInfo.class);
                //正在进行
                mUnderwayView.setTitle("正在进行");
                mUnderwayView.setData(globalExcityBaseInfo.getData().getActs());
                //精彩回顾
                mReviewView.setTitle("精彩回顾");
                mReviewView.setData(globalExcityBaseInfo.getData().getReviews(), CREATE);
                // Example: a first page of 10 reviews sets the offset to 10, so the next load-more
                // asks from pageOffset 10.
                mDataOffset = mReviewView.getCount();
                mRefresh.finishRefresh(true);
                // Load more is switched on here after a successful first page, and off again in
                // onError.
                mRefresh.setEnableLoadMore(true);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mRefresh.finishRefresh(false);
                mRefresh.setEnableLoadMore(false);
            }
        });
    }


    private void setReviewData() {
        //加载更多精彩回顾
        MyOkHttp.reset();
        MyOkHttp.addParam("hostId", mAreaId);
        MyOkHttp.addParam("hostType", HostType.WholeArea.ordinal());
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("pageSize", 10);

        MyOkHttp.post("http://mall.example/mhs/facadeWAA/getPagedReviews.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GlobalReviewBaseInfo reviewBaseInfo = MyResponse.getResult(response, GlobalReviewBaseInfo.class);
                //精彩回顾加载更多
                mReviewView.setData(reviewBaseInfo.getData(), ADD);
                // An empty page ends the paging.
                if (reviewBaseInfo.getData() == null || reviewBaseInfo.getData().isEmpty()) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                }
                mRefresh.finishLoadMore(true);
                // The offset follows the total item count: with 20 reviews shown after an appended
                // page, the next request uses pageOffset 20; an empty page leaves the offset
                // unchanged.
                mDataOffset = mReviewView.getCount();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mRefresh.finishLoadMore(false);
            }
        });
    }


    private void addHeadView() {
        //头部布局;
        mAdapter.addHeaderView(mUnderwayView, 0);
        mAdapter.addHeaderView(mReviewView, 1);

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh fires the refresh listener from initData, so the first load takes the same
        // path as a manual pull.
        mRefresh.autoRefresh();
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_recyclerview_layout;
    }


}
