/*
 * Pages through a list of message items from one server endpoint, ten at a time, starting at
 * mDataOffset. setNewData posts the request with a state: CREATE replaces the list and ADD appends
 * to it. setAboutMeList then updates the adapter and resets mDataOffset to the number of items
 * shown. The adapter's load-more callback requests the next page. The list is refreshed each time
 * the fragment becomes visible. Clicking a child view of an item opens that item's detail through
 * Utils.JumDetail.
 */
package com.jalroza.fragment.single.personalcenter.recyclerfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.adapter.recycler.MessageAboutMeQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.entity.MessageAboutMeBaseInfo;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;

public class AboutMeRecyclerFragment extends BaseRecyclerFragment {

    private MessageAboutMeQuickAdapter mAdapter;

    public static AboutMeRecyclerFragment newInstance() {
        Bundle bundle = new Bundle();
        AboutMeRecyclerFragment instance = new AboutMeRecyclerFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setRecyclerAdapter() {
        // The adapter starts with no data; setAboutMeList fills it after each response.
        mAdapter = new MessageAboutMeQuickAdapter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched 300 ms after load-more fires, with state ADD so the
                // results are appended.
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNewData(ADD);
                    }
                }, 300);
            }
        }, mRecycler);

        //指定子view的点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageAboutMeBaseInfo.DataBean item = (MessageAboutMeBaseInfo.DataBean) adapter.getItem(position);
                // The item's own type, snrId and title decide which detail page opens.
                Utils.JumDetail(item.getType(), item.getSnrId(), item.getTitle());
            }
        });

        Utils.setAdapterV(mRecycler,mAdapter);
    }

    @Override
    protected void setNewData(final int state) {
        // Each request resets MyOkHttp before adding its parameters, in the same way as every
        // request in these files.
        MyOkHttp.reset();
        MyOkHttp.addParam("needPublisherInfoFlag", 1);
        MyOkHttp.addParam("needSnrTitleFlag", 1);
        MyOkHttp.addParam("pageSize", 10);
        // The offset equals the number of items already in the adapter, so a page of 10 that
        // follows 20 shown items starts at 20.
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.post("http://api.travel-app.example/mhs/app/getCommentsAndThumbUpsBySnrPublisherId.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("notice", "AboutMe onSuccess: " + response);
                MessageAboutMeBaseInfo result = MyResponse.getResult(response, MessageAboutMeBaseInfo.class);
                setAboutMeList(result, state);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                // The error text is shown as the list's empty view, and load-more is marked failed
                // only when a next page was being fetched.
                errorView.setErrorMessage(response);
                mAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                if (state == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Decides from the response whether more pages remain. For example, with total 25: CREATE
     * leaves 10 items (10 < 25, load-more stays open), ADD brings 20 (still open), and the next
     * ADD brings 25 (not below 25, so load-more ends).
     */
    private void setAboutMeList(MessageAboutMeBaseInfo result, int state) {
        // Returns without change if the adapter has not been created yet.
        if (mAdapter == null) {
            return;
        }
        if (result.getData() == null || result.getData().isEmpty()) {
            mAdapter.setEmptyView(notDataView);
            // 刷新为空时清掉旧列表, 加载更多为空时结束加载
            if (state == CREATE) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {

            if (state == CREATE) {
                mAdapter.setNewData(result.getData());
            } else if (state == ADD) {
                mAdapter.addData(result.getData());
            }
            if (mAdapter.getData().size() < result.getTotal()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        // The offset follows the adapter's item count after every branch, including an emptied
        // list.
        mDataOffset = mAdapter.getData().size();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads through the refresh layout each time the fragment becomes visible again.
        mRefresh.autoRefresh();
    }
}
