/*
 * Shows a paged, pull-to-refresh list of travel routes for the current spot and opens a route's
 * detail page when an item's child view is clicked. Becoming visible calls autoRefresh, whose
 * listener resets mDataOffset to 0 and reloads the first page in CREATE mode, while reaching the
 * end of the list loads the next page in ADD mode. Both paths go through setNewData, whose
 * callback hands the parsed reply to setRouteList. setRouteList fills or extends the adapter and
 * sets mDataOffset to the number of rows held, so the next page starts right after them.
 */
package com.jalroza.fragment.global.child;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.jalroza.R;
import com.jalroza.adapter.recycler.GlobalRouteQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalRouteBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.global.HostType;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class GlobalRoutesFragment extends BaseBackFragment {

    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;
    private GlobalRouteQuickAdapter mAdapter;
    private FrameLayout mFrameLayout;
    private EmptyView notDataView;
    private ErrorView errorView;

    public static GlobalRoutesFragment newInstance() {
        Bundle bundle = new Bundle();
        GlobalRoutesFragment fragment = new GlobalRoutesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mRecycler = view.findViewById(R.id.recyclerView);
        mRefresh = view.findViewById(R.id.refresh);
        mFrameLayout = view.findViewById(R.id.recycler_frame);
        notDataView = new EmptyView(context);
        errorView = new ErrorView(context);
    }

    @Override
    protected void initData() {
        setTitle("旅游路线");
        setAdapter();
        Utils.setClassicsSmartRefresh(mRefresh, true);
        mRefresh.setOnRefreshListener((refreshLayout) -> {
            mDataOffset = 0;
            setNewData(CREATE);
        });
    }


    private void setAdapter() {
        mAdapter = new GlobalRouteQuickAdapter(null);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The clicked row's id is turned into a String with "" + to fit
            // RouteDetaillFragment.newInstance, and the jump itself is left to whatever handles
            // JumpFragmentEvent on the EventBus.
            GlobalRouteBaseInfo.DataBean dataBean = (GlobalRouteBaseInfo.DataBean) adapter.getItem(position);
            EventBus.getDefault().post(new JumpFragmentEvent(RouteDetaillFragment.newInstance("" + dataBean.getId())));
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // The next page is requested after a 300 ms delay, always in ADD mode, so its rows are
            // appended rather than replacing the list.
            mRecycler.postDelayed(() -> {
                setNewData(ADD);
            }, 300);
        }, mRecycler);
        Utils.setAdapterV(mRecycler, mAdapter);
    }

    private void setNewData(int state) {
        // MyOkHttp keeps its parameters between calls, so reset must come before the addParam
        // calls or earlier values would be sent along.
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        // Pages are 10 rows, and the offset is the count of rows already held, e.g. 0 for a
        // refresh and 20 after two full pages.
        MyOkHttp.addParam("pageOffset", mDataOffset);//分页查询起始位置
        MyOkHttp.addParam("hostType", HostType.ScenicArea.ordinal());
        MyOkHttp.addParam("hostId", MyConstant.SpotId);
        MyOkHttp.post("http://api.example/mhs/travelRoute/queryList.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GlobalRouteBaseInfo routeBaseInfo = MyResponse.getResult(response, GlobalRouteBaseInfo.class);
                setRouteList(routeBaseInfo, state);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                // The error text becomes the adapter's empty view and the refresh ends as failed.
                // A failing ADD request also marks load-more as failed so it can be tried again.
                errorView.setErrorMessage(response);
                mAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                if (state == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void setRouteList(GlobalRouteBaseInfo routeBaseInfo, int loadState) {
        // A null or empty page shows notDataView and leaves the adapter's rows untouched.
        if (routeBaseInfo.getData() == null || routeBaseInfo.getData().isEmpty()) {
            mAdapter.setEmptyView(notDataView);
        } else {
            if (loadState == CREATE) {
                mAdapter.setNewData(routeBaseInfo.getData());
            } else if (loadState == ADD) {
                mAdapter.addData(routeBaseInfo.getData());
            }
            // More pages remain while the adapter holds fewer rows than total; e.g. with total 23,
            // load-more stays open after 10 and 20 rows and ends after 23.
            if (mAdapter.getData().size() < routeBaseInfo.getTotal()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        // Recomputed from the adapter after every reply, so after a refresh replaces the list the
        // next page starts at its new size.
        mDataOffset = mAdapter.getData().size();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops any running refresh or load-more animation when the page is hidden.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Utils.setLightStatusBar(_mActivity, true);
        mRefresh.autoRefresh();
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_recyclerview_layout;
    }
}
