/*
 * Lists the user's published travel notes or reviews. A target of "点评" reads the review endpoint,
 * and any other target reads the travel-notes endpoint. Pages of 10 are set or appended in the
 * same way as the other list fragments. In edit mode, which doEdit switches from an EditEvent,
 * tapping an item or receiving a CheckAllEvent changes its selection and updates deleteSet through
 * setDeleteSet. A SelectedAllEvent is posted after each tap. setDeleteData sends mDStr to the
 * delete endpoint. On success it leaves edit mode, re-enables pull-to-refresh and reloads the
 * list.
 */
package com.jalroza.fragment.single.personalcenter.recyclerfragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.adapter.recycler.PublishTravelsQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.entity.PublishTravelsBaseInfo;
import com.jalroza.eventbus.CheckAllEvent;
import com.jalroza.eventbus.DeleteEvent;
import com.jalroza.eventbus.EditEvent;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.SelectedAllEvent;
import com.jalroza.fragment.single.spottravels.SpotsNotesFragment;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PTravelsRecyclerFragment extends BaseRecyclerFragment {

    private PublishTravelsQuickAdapter mAdapter;

    public static PTravelsRecyclerFragment newInstance(String target) {
        Bundle args = new Bundle();
        PTravelsRecyclerFragment fragment = new PTravelsRecyclerFragment();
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
        mAdapter = new PublishTravelsQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);


        // 点击Item内的子控件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean is fetched here, before the branch on edit mode, because
                // both branches need it.
                PublishTravelsBaseInfo.DataBean dataBean = (PublishTravelsBaseInfo.DataBean) adapter.getItem(position);

                // Flips this item's selection, redraws only that row, and adds or removes its id
                // from deleteSet to match.
                if (mAdapter.isEdit()) { //编辑状态时的点击
                    dataBean.setSelected(!dataBean.isSelected());
                    mAdapter.notifyItemChanged(position);
                    setDeleteSet(dataBean.isSelected(), dataBean.getSnrId());

                    // Reports select-all as true only when deleteSet's size equals the number of
                    // shown items. For example, 3 of 3 gives true and 2 of 3 gives false.
                    EventBus.getDefault().post(new SelectedAllEvent(deleteSet.size() == mAdapter.getData().size()));
                } else {
                    // 根据 isDraft 选择跳转目标
                    if (dataBean.getIsDraft() == 0) {
                        // Items with isDraft 0 open SpotsNotesFragment with the id as a string,
                        // the title, the contents and the cover image URI.
                        JumpFragmentEvent event = new JumpFragmentEvent(SpotsNotesFragment
                                .newInstance(dataBean.getSnrId() + "",
                                        dataBean.getTitle(), dataBean.getContents(),dataBean.getCoverImgUri()));
                        EventBus.getDefault().post(event);
                    } else {
                        // Other items go to Utils.JumDetail with 3 for the "点评" tab and 2
                        // otherwise. mTarget must be non-null here.
                        Utils.JumDetail(mTarget.equals("点评") ? 3 : 2, dataBean.getSnrId(), dataBean.getTitle());
                    }


                }
            }
        });

        // 添加底部加载更多事件的监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 300 ms before requesting the next page.
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNewData(ADD);
                    }
                }, 300);
            }
        }, mRecycler);
    }

    @Override
    protected void setNewData(int type) {
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("snrOrderManner", 3);
        // The endpoint is chosen by the tab, and both replies are parsed as
        // PublishTravelsBaseInfo.
        MyOkHttp.post(mTarget.equals("点评") ?
                        "http://shop.example/mhs/snr/getRemarkPacketByPublishId.htm" :
                        "http://shop.example/mhs/snr/getTravelNotesByPublishId.htm",
                new BaseHttpReturn() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        PublishTravelsBaseInfo baseInfo = MyResponse.getResult(response, PublishTravelsBaseInfo.class);
                        setPublishTravelsList(baseInfo, type);
                        mRefresh.finishRefresh(true);
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        errorView.setErrorMessage(message);
                        // A failed request shows its message as the empty view and marks the
                        // refresh failed. An ADD request also fails the load-more.
                        mAdapter.setEmptyView(errorView);
                        mRefresh.finishRefresh(false);
                        if (type == ADD) {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 设置发布的游记/点评列表
     *
     * @param baseInfo
     * @param type
     */
    private void setPublishTravelsList(PublishTravelsBaseInfo baseInfo, int type) {
        // Replies that arrive before the adapter exists are dropped.
        if (mAdapter == null) return;
        // 数据为空
        if (baseInfo.getData() == null || baseInfo.getData().isEmpty())
            mAdapter.setEmptyView(notDataView);
        // An empty page only sets notDataView as the empty view. CREATE then replaces the list,
        // even with null, and ADD appends only non-null data.
        if (type == CREATE) {
            mAdapter.setNewData(baseInfo.getData());
        } else if (type == ADD && baseInfo.getData() != null) {
            mAdapter.addData(baseInfo.getData());
        }

        // For example, 30 shown of total 30 ends load-more, while 20 of 30 keeps it open.
        if (mAdapter.getData().size() < baseInfo.getTotal()) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }

        // The offset for the next ADD equals the number of items now shown.
        mDataOffset = mAdapter.getData().size();
    }

    @Override
    protected void doCheckAll(CheckAllEvent event) {
        // Applies the event's value to every shown item and updates deleteSet for each one. All
        // rows are then redrawn in a single range change.
        List<PublishTravelsBaseInfo.DataBean> data = mAdapter.getData();
        for (PublishTravelsBaseInfo.DataBean dataBean : data) {
            dataBean.setSelected(event.isCheckAll());
            setDeleteSet(dataBean.isSelected(), dataBean.getSnrId());

        }
        mAdapter.notifyItemRangeChanged(0, data.size());
    }

    @Override
    protected void doEdit(EditEvent event) {
        // Switching edit mode is left to the adapter. Row taps read it back through isEdit.
        mAdapter.setEdit(event.isEdit());
    }

    @Override
    protected void setDeleteData() {
        deleteData();
    }

    /**
     * 数据的删除操作
     */
    private void deleteData() {
        MyOkHttp.reset();
        // Sends mDStr as the ids. snrType is 2 when the target is "游记" and 3 for any other target.
        MyOkHttp.addParam("snrIds", mDStr);
        MyOkHttp.addParam("snrType", mTarget.equals("游记") ? 2 : 3);

        MyOkHttp.post("http://shop.example/mhs/snr/deleteSNRs.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);
                ToastUtils.showShortToast(mTarget.equals("游记") ? "删除游记成功" : "删除点评成功");
                // After a successful delete, posts DeleteEvent(true), turns edit mode off,
                // re-enables pull-to-refresh and reloads from the first page.
                EventBus.getDefault().post(new DeleteEvent(true));
                mAdapter.setEdit(false);
                mRefresh.setEnableRefresh(true);
                mRefresh.autoRefresh();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // A failed delete only shows the message. Edit mode and the current selection stay
                // as they were.
                ToastUtils.showShortToast(message);

            }
        });

    }

    @Override
    public void onSupportVisible() {
        // Refreshes every time the fragment becomes visible.
        super.onSupportVisible();
        // 自动刷新
        mRefresh.autoRefresh();
    }
}
