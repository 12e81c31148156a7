/*
 * Lists notices for the current scenic spot in pages of 10, with pull-to-refresh and load-more. A
 * refresh sets the inherited mDataOffset to 0 and requests with CREATE, while load-more requests
 * with ADD. setNoticeList replaces or extends the adapter's list and sets the offset to the new
 * list size. Tapping a notice opens NoticeDetailFragment through a JumpFragmentEvent and, when
 * logged in, marks that notice read on the server. Showing the fragment starts a refresh, and
 * hiding it stops both spinners.
 */
package com.jalroza.fragment.single.childfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jalroza.R;
import com.jalroza.adapter.recycler.MessageNoticeQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.MessageNoticeBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.global.HostType;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class SingleNoticeFragment extends BaseBackFragment {
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;
    private MessageNoticeQuickAdapter mAdapter;
    private FrameLayout mFrameLayout;
    private EmptyView notDataView;
    private ErrorView errorView;

    public static SingleNoticeFragment newInstance() {
        Bundle args = new Bundle();
        SingleNoticeFragment fragment = new SingleNoticeFragment();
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
        setTitle("通知");
        setAdapter();
        Utils.setClassicsSmartRefresh(mRefresh, true);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mDataOffset = 0;
            setNewData(CREATE);
        });
    }

    private void setAdapter() {
        mAdapter = new MessageNoticeQuickAdapter(null);
        // The detail page is opened whether or not the user is logged in; only the read-marking
        // request depends on MyConstant.isLogin.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageNoticeBaseInfo.DataBean bean = (MessageNoticeBaseInfo.DataBean) adapter.getItem(position);
            EventBus.getDefault().post(new JumpFragmentEvent(NoticeDetailFragment.newInstance(bean)));
            if (MyConstant.isLogin) {
                setNoticeRead(bean.getId());
            }
        });
        // Loads the next page after a 300 ms delay, starting from the offset left by the last
        // setNoticeList.
        mAdapter.setOnLoadMoreListener(() -> {
            mRecycler.postDelayed(() -> setNewData(ADD),300);
        }, mRecycler);
        Utils.setAdapterV(mRecycler, mAdapter);
    }

    /**
     * The server's reply is passed to BaseHttpReturn and not used further, and a failure goes to
     * the default onError.
     */
    private void setNoticeRead(int id) {
        MyOkHttp.reset();
        MyOkHttp.addParam("noticeId", id);
        MyOkHttp.post("http://shop.example/mhs/notice/setNoticeAlreadyRead.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }
        });

    }


    // 2000 replaces the list, 2001 appends the next page
    private void setNewData(int state) {
        // MyOkHttp is driven through static calls, so its parameters are reset first, which also
        // clears the noticeId a read-marking request may have added.
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("hostType", HostType.ScenicArea.ordinal());
        MyOkHttp.addParam("hostId", MyConstant.SpotId);
        // Asks for the read state along with each notice and limits the results to the listed
        // notice types.
        MyOkHttp.addParam("isAlreadyReadRequired",1);
        MyOkHttp.addParam("types", "1,2,3,4,6");
        MyOkHttp.post("http://shop.example/mhs/notice/getNoticesByTimePeriod.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("notice", "Notice onSuccess: " + response);
                MessageNoticeBaseInfo info = MyResponse.getResult(response, MessageNoticeBaseInfo.class);
                setNoticeList(info, state);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                errorView.setErrorMessage(message);
                mAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                // Only a load-more failure is reported to the adapter; a failed refresh just stops
                // the spinner and shows the error view.
                if (state == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * A null or empty page sets the empty view; a refresh then empties the list and a load-more
     * ends. The offset follows the list either way.
     */
    private void setNoticeList(MessageNoticeBaseInfo info, int state) {
        if (info.getData() == null || info.getData().isEmpty()) {
            mAdapter.setEmptyView(notDataView);
            if (state == CREATE) {
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            if (state == CREATE) {
                mAdapter.setNewData(info.getData());
            } else if (state == ADD) {
                mAdapter.addData(info.getData());
            }

            // For example, with a total of 12, the first page gives 10 rows and allows more
            // loading. The second page of 2 brings the size to 12, which reaches the total, so
            // loadMoreEnd stops paging.
            if (mAdapter.getData().size() < info.getTotal()) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
        // After an empty refresh the list is cleared, so the offset drops to 0, and the next
        // request starts from the first page.
        mDataOffset = mAdapter.getData().size();
    }

    /**
     * Stops any refresh or load-more animation so neither keeps running while the fragment is
     * hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
    }

    /**
     * autoRefresh fires the refresh listener from initData, so each time the fragment is shown the
     * list reloads from offset 0.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mRefresh.autoRefresh();
    }
}
