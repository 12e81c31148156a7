/*
 * Lists play activities for the current scenic spot in pages of 10, with pull-to-refresh and
 * load-more. A refresh resets the inherited mDataOffset to 0 and calls setNewData with CREATE,
 * while load-more calls it with ADD. setData then either replaces or extends the adapter's list,
 * and sets the next offset to the list size. Every time the fragment becomes visible it triggers a
 * refresh, so the list is reloaded from the first page. Tapping an item child posts a JumpH5Event
 * carrying the detail page URL for that activity's id.
 */
package com.jalroza.fragment.single.childfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.HomePlayQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.PlayActivityBaseInfo;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.global.HostType;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.http.MyUrl;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class ExerciseRecyclerFragment extends BaseBackFragment {
    protected RecyclerView mRecycler;
    protected SmartRefreshLayout mRefresh;
    protected FrameLayout mFrameLayout;
    private HomePlayQuickAdapter mAdapter;
    protected EmptyView notDataView;
    protected ErrorView errorView;


    public static ExerciseRecyclerFragment newInstance() {
        Bundle args = new Bundle();
        ExerciseRecyclerFragment fragment = new ExerciseRecyclerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_recyclerview_layout;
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
        Utils.setClassicsSmartRefresh(mRefresh, true);
        // Resetting the offset before the request makes the refresh fetch the first page, not the
        // page after the current list.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mDataOffset = 0;
            setNewData(CREATE);
        });
        setRecyclerAdapter();
        setTitle("游玩活动");
    }

    private void setRecyclerAdapter() {
        mAdapter = new HomePlayQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        // The item is cast to PlayActivityBaseInfo.DataBean, and its id is appended to
        // MyUrl.SINGLE_ACTIVITY_DETAIL_H5 to build the detail URL.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlayActivityBaseInfo.DataBean data = (PlayActivityBaseInfo.DataBean) adapter.getItem(position);
                EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_ACTIVITY_DETAIL_H5 + data.getId()));
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 300 ms before asking for the next page, and that request uses the offset
                // left by the last setData.
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNewData(ADD);
                    }
                }, 300);
            }
        }, mRecycler);
    }

    // 2000 replaces the list, 2001 appends the next page
    private void setNewData(int stata) {
        // MyOkHttp is driven through static calls, so its parameters are reset before this request
        // is built.
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("hostId", MyConstant.SpotId);
        MyOkHttp.addParam("hostType", HostType.ScenicArea.ordinal());
        MyOkHttp.post("http://shop.example/mhs/app/getAppPlayActivityOutlines.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                PlayActivityBaseInfo playInfo = MyResponse.getResult(response, PlayActivityBaseInfo.class);
                setData(playInfo, stata);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                setError(message);
                mRefresh.finishRefresh(false);
                // Only a load-more failure is reported to the adapter, which lets the user retry
                // that page; a failed refresh just stops the refresh spinner.
                if (stata == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });

    }


    /**
     * Returns early if the adapter has not been created yet.
     */
    public void setData(PlayActivityBaseInfo info, int stata) {
        if (mAdapter == null) {
            return;
        }
        // An empty or null page sets the empty view, but the list is still replaced on CREATE, so
        // an empty refresh clears old rows.
        if (info.getData() == null || info.getData().isEmpty()) {
            mAdapter.setEmptyView(notDataView);
        }
        if (stata == CREATE) {
            mAdapter.setNewData(info.getData());
        } else if (stata == ADD && info.getData() != null) {
            mAdapter.addData(info.getData());
        }
        // For example, with a total of 25, pages of 10 and 10 give sizes 10 and 20, which are
        // below 25, so more loading is allowed. The page of 5 brings the size to 25, so
        // loadMoreEnd stops further requests.
        if (mAdapter.getData().size() < info.getTotal()) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }

        // The next pageOffset equals the rows held, so after a first page of 10 the following
        // request asks from offset 10.
        mDataOffset = mAdapter.getData().size();
    }

    /**
     * The error view replaces the empty view, so the message shows when the list has no rows.
     */
    public void setError(String error) {
        errorView.setErrorMessage(error);
        mAdapter.setEmptyView(errorView);
    }

    /**
     * autoRefresh fires the refresh listener set in initData, which reloads from offset 0 each
     * time the fragment is shown.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mRefresh.autoRefresh();
    }
}
