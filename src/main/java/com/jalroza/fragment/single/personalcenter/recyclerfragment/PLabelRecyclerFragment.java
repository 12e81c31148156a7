/*
 * Pages through the user's tags from the tag endpoint, 10 per request, starting at the number of
 * tags already shown. The reply replaces or extends the adapter's list according to the type
 * given. Reaching the bottom loads the next page after a 300 ms delay, and each time the fragment
 * becomes visible the list is refreshed. Rows have no click handling.
 */
package com.jalroza.fragment.single.personalcenter.recyclerfragment;

import android.os.Bundle;
import android.util.Log;

import com.jalroza.adapter.recycler.LabelQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.entity.PublishLabelBaseInfo;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;

public class PLabelRecyclerFragment extends BaseRecyclerFragment {

    private LabelQuickAdapter mAdapter;

    /**
     * Takes no parameters and puts no keys into the arguments bundle.
     */
    public static PLabelRecyclerFragment newInstance() {
        Bundle args = new Bundle();
        PLabelRecyclerFragment fragment = new PLabelRecyclerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setRecyclerAdapter() {
        mAdapter = new LabelQuickAdapter(null);

        Utils.setAdapterV(mRecycler,mAdapter);

        // 添加底部加载更多事件的监听
        mAdapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(() -> setNewData(ADD), 300), mRecycler);
    }

    @Override
    protected void setNewData(int type) {
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.addParam("pageOffset", mDataOffset);

        MyOkHttp.post("http://shop.example/mhs/remarkTag/getRemarkTagsByUserId.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("publish", "Label onSuccess: "+response);
                PublishLabelBaseInfo baseInfo = MyResponse.getResult(response, PublishLabelBaseInfo.class);
                setLabelList(baseInfo,type);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                errorView.setErrorMessage(message);
                mAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                if (type == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }


    private void setLabelList(PublishLabelBaseInfo baseInfo,int type) {
        // Returns early when a reply arrives before setRecyclerAdapter has created the adapter.
        if (mAdapter == null) return;
        // 标签为空
        if (baseInfo.getData() == null || baseInfo.getData().isEmpty()) {
            // For an empty page, a list that already has items only finishes the load-more, while
            // an empty list shows notDataView. In both cases the method goes on to the steps
            // below.
            if (mAdapter.getData().size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.setEmptyView(notDataView);// 没有数据，显示空数据页面
            }
        }

        if (type == CREATE) {
            // On CREATE the reply replaces the list even when its data is null, which clears the
            // old tags.
            mAdapter.setNewData(baseInfo.getData());
        } else if (type == ADD && baseInfo.getData() != null) {
            mAdapter.addData(baseInfo.getData());
        }

        // For example, with total 15 and 10 shown, load-more stays open. Once all 15 are shown, it
        // ends.
        if (mAdapter.getData().size() < baseInfo.getTotal()) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        // The next ADD request starts right after the last tag shown.
        mDataOffset = mAdapter.getData().size();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 自动刷新
        mRefresh.autoRefresh();
    }
}
