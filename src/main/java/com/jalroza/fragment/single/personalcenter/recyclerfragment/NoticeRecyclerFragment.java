/*
 * Shows a paged list of notices for the tab this fragment was created with. Each request asks for
 * 10 items, starting at the number of items already shown. The reply either replaces the list or
 * is appended to it, depending on the type passed to setNewData. Tapping a child view in a row
 * sends a mark-as-read request, then opens the detail page at once, without waiting for that
 * reply. Reaching the bottom loads the next page after 300 ms, and the list refreshes each time
 * the fragment becomes visible.
 */
package com.jalroza.fragment.single.personalcenter.recyclerfragment;

import android.os.Bundle;
import android.util.Log;

import com.jalroza.adapter.recycler.MessageNoticeQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.entity.MessageNoticeBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;

import org.greenrobot.eventbus.EventBus;

public class NoticeRecyclerFragment extends BaseRecyclerFragment {
    // 定义适配器
    private MessageNoticeQuickAdapter mAdapter;

    /**
     * Stores the tab name under "arg_tab_target". This factory only writes the key and never reads
     * it back.
     */
    public static NoticeRecyclerFragment newInstance(String target) {
        Bundle args = new Bundle();
        NoticeRecyclerFragment fragment = new NoticeRecyclerFragment();
        args.putString("arg_tab_target", target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setRecyclerAdapter() {
        // 创建适配器
        mAdapter = new MessageNoticeQuickAdapter(null);

        // 设置内部child的点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The adapter holds MessageNoticeQuickAdapter items, so the item at the tapped
            // position is cast to the notice bean.
            MessageNoticeBaseInfo.DataBean data = (MessageNoticeBaseInfo.DataBean) adapter.getItem(position);

            // 置为已读
            MyOkHttp.reset();
            // Every request in these fragments calls reset before adding its parameters to the
            // static MyOkHttp.
            MyOkHttp.addParam("noticeId", data.getId());
            // The success callback only calls super. The jump event below is posted whether or not
            // this request succeeds.
            MyOkHttp.post("http://shop.example/mhs/notice/setNoticeAlreadyRead.htm", new BaseHttpReturn() {
                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                }
            });

            // 跳转到详情页
            EventBus.getDefault().post(new JumpFragmentEvent(NoticeDetailFragment.newInstance(data)));
        });

        // 添加底部加载更多事件的监听
        mAdapter.setOnLoadMoreListener(() -> mRecycler.postDelayed(() -> setNewData(ADD), 300), mRecycler);

        Utils.setAdapterV(mRecycler,mAdapter);
    }

    @Override
    protected void setNewData(int type) {
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        // Set at the end of setNoticeList from the adapter's size. For example, after two full
        // pages it is 20, so the next ADD request starts at item 20.
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("isAlreadyReadRequired", 1);
        // The "通知" tab asks for types 1, 2, 3, 4 and 6. Any other target asks for type 7 only.
        MyOkHttp.addParam("types", "通知".equals(mTarget) ? "1,2,3,4,6" : "7");

        MyOkHttp.post("http://shop.example/mhs/notice/getNoticesByTimePeriod.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("notice", "Notice onSuccess: "+response);
                MessageNoticeBaseInfo baseInfo = MyResponse.getResult(response, MessageNoticeBaseInfo.class);
                setNoticeList(baseInfo, type);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // On failure the error message is shown as the empty view and the refresh is
                // marked failed. A failed ADD also ends the load-more attempt as failed.
                errorView.setErrorMessage(message);
                mAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                if (type == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void setNoticeList(MessageNoticeBaseInfo baseInfo, int type) {
        if (baseInfo.getData() != null && !baseInfo.getData().isEmpty()) {
            if (type == CREATE) {
                mAdapter.setNewData(baseInfo.getData());
            } else if (type == ADD) {
                mAdapter.addData(baseInfo.getData());
            }

            // Paging continues only while fewer items are shown than the server's total. For
            // example, 20 shown of 25 calls loadMoreComplete, while 25 of 25 calls loadMoreEnd.
            if (mAdapter.getData().size() < baseInfo.getTotal()) {
                mAdapter.loadMoreComplete();
            }else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // 系统通知为空: 刷新时清掉旧列表, 加载更多时结束加载
            mAdapter.setEmptyView(notDataView);
            if (type == CREATE) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        // After an empty refresh the list is cleared, so the offset falls back to 0.
        mDataOffset = mAdapter.getData().size();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 自动刷新
        mRefresh.autoRefresh();
    }


}
