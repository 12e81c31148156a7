/*
 * Lists the user's saved entries for one tab label, ten per page, and lets them be removed in edit
 * mode. The label mTarget chooses the load endpoint, the jump type used to open an item, and how
 * deletion is sent. Loading follows the same CREATE/ADD flow as the other list fragments, with
 * mDataOffset taken from the adapter's item count. In edit mode, a click toggles the item's
 * selection, records its refId through setDeleteSet into deleteSet, and posts SelectedAllEvent.
 * setDeleteData sends mDStr to a batch endpoint. On success it posts DeleteEvent, leaves edit mode
 * and reloads the list.
 */
package com.jalroza.fragment.single.personalcenter.recyclerfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.adapter.recycler.CollectTravelsQuickAdapter;
import com.jalroza.base.BaseRecyclerFragment;
import com.jalroza.entity.CollectTravelBaseInfo;
import com.jalroza.eventbus.CheckAllEvent;
import com.jalroza.eventbus.DeleteEvent;
import com.jalroza.eventbus.EditEvent;
import com.jalroza.eventbus.SelectedAllEvent;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CTravelsRecyclerFragment extends BaseRecyclerFragment {

    private CollectTravelsQuickAdapter mAdapter;

    public static CTravelsRecyclerFragment newInstance(String mTarget) {
        Bundle bundle = new Bundle();
        CTravelsRecyclerFragment instance = new CTravelsRecyclerFragment();
        // The tab label is the only argument stored for this fragment.
        bundle.putString("arg_tab_target", mTarget);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setRecyclerAdapter() {
        mAdapter = new CollectTravelsQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectTravelBaseInfo.DataBean item = (CollectTravelBaseInfo.DataBean) adapter.getItem(position);
                // In edit mode a click toggles selection; outside edit mode it opens the item.
                if (mAdapter.isEdit()) {
                    item.setSelected(!item.isSelected());
                    mAdapter.notifyItemChanged(position);
                    setDeleteSet(item.isSelected(), item.getRefId());
                    // The flag is true only when every shown item is selected: 3 of 3 gives true,
                    // and clearing one gives false.
                    EventBus.getDefault().post(new SelectedAllEvent(deleteSet.size() == mAdapter.getData().size()));
                } else {
                    // The labels map to jump types 1 to 5; any other label, including the spot
                    // label, gets 6. The starting value of 1 is always replaced by one of the
                    // branches.
                    int jumpType = 1;
                    if ("攻略".equals(mTarget)) {
                        jumpType = 1;
                    } else if ("游记".equals(mTarget)) {
                        jumpType = 2;
                    } else if ("点评".equals(mTarget)) {
                        jumpType = 3;
                    } else if ("精彩活动".equals(mTarget)) {
                        jumpType = 4;
                    } else if ("活动回顾".equals(mTarget)) {
                        jumpType = 5;
                    } else {
                        jumpType = 6;
                    }
                    Utils.JumDetail(jumpType, item.getRefId(), item.getName());
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched 300 ms later, with state ADD so the results are
                // appended.
                mRecycler.postDelayed(() -> setNewData(ADD), 300);
            }
        }, mRecycler);
    }

    @Override
    protected void setNewData(final int state) {
        MyOkHttp.reset();
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        // The spot endpoint is both the starting value and the fallback for labels that are not
        // listed.
        String url = "http://api.travel-app.example/mhs/spot/getFavoriteSpotsByUserId.htm";
        if ("攻略".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/snr/getFavoriteStrategiesByUserId.htm";
        } else if ("游记".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/snr/getFavoriteTravelNotesByUserId.htm";
        } else if ("点评".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/snr/getFavoriteRemarkPacketByUserId.htm";
        } else if ("精彩活动".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/playActivity/getFavoritePlayActivitiesByUserId.htm";
        } else if ("活动回顾".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/playActivityReview/getFavoriteByUserId.htm";
        } else {
            url = "http://api.travel-app.example/mhs/spot/getFavoriteSpotsByUserId.htm";
        }
        MyOkHttp.post(url, new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("hp", "onSuccess: " + mTarget + response);
                CollectTravelBaseInfo result = MyResponse.getResult(response, CollectTravelBaseInfo.class);
                setCollectTravelsList(result, state);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                errorView.setErrorMessage(response);
                // The error text becomes the empty view, and load-more fails only during an ADD
                // request.
                mAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                if (state == ADD) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * A CREATE always replaces the list, even when the data is empty or null, and an ADD appends
     * only non-null data. Whether load-more stays open is then decided from the item count. For
     * example, with total 12: CREATE shows 10 (open), then ADD shows 12 (ended).
     */
    private void setCollectTravelsList(CollectTravelBaseInfo result, int state) {
        if (mAdapter == null) {
            return;
        }
        // The no-data view is set, but processing continues so a CREATE still clears the old list.
        if (result.getData() == null || result.getData().isEmpty()) {
            mAdapter.setEmptyView(notDataView);
        }
        if (state == CREATE) {
            mAdapter.setNewData(result.getData());
        } else if (state == ADD && result.getData() != null) {
            mAdapter.addData(result.getData());
        }
        if (mAdapter.getData().size() < result.getTotal()) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        mDataOffset = mAdapter.getData().size();
    }

    @Override
    protected void doCheckAll(CheckAllEvent event) {
        // Every item is set to the event's flag, and its refId is added to or removed from
        // deleteSet to match. All rows are then redrawn in one range update.
        List<CollectTravelBaseInfo.DataBean> data = mAdapter.getData();
        for (CollectTravelBaseInfo.DataBean item : data) {
            item.setSelected(event.isCheckAll());
            setDeleteSet(item.isSelected(), item.getRefId());
        }
        mAdapter.notifyItemRangeChanged(0, data.size());
    }

    @Override
    protected void doEdit(EditEvent event) {
        // Switches the adapter between edit mode and normal mode; the click handler above checks
        // the same flag.
        mAdapter.setEdit(event.isEdit());
    }

    @Override
    protected void setDeleteData() {
        // The first three labels are sent through the snr endpoint with a type number; every other
        // label goes through deleteDocument.
        if ("攻略".equals(mTarget) ||
                "游记".equals(mTarget) ||
                "点评".equals(mTarget)) {
            deleteSnr();
        } else {
            deleteDocument();
        }
    }

    private void deleteDocument() {
        MyOkHttp.reset();
        // The parameter name and the endpoint are chosen by the same label checks, so the two
        // always match. Spots are the default for both.
        String idName = "spotIds";
        if ("精彩活动".equals(mTarget)) {
            idName = "playActivityIds";
        } else if ("活动回顾".equals(mTarget)) {
            idName = "activityReviewIds";
        }
        // mDStr is sent as the value under the chosen id name.
        MyOkHttp.addParam(idName, mDStr);
        String url = "http://api.travel-app.example/mhs/spot/batchDecreaseFavoriteTimes.htm";
        if ("精彩活动".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/playActivity/batchDecreaseFavoriteTimes.htm";
        } else if ("活动回顾".equals(mTarget)) {
            url = "http://api.travel-app.example/mhs/playActivityReview/batchdecreaseFavoriteItem.htm";
        }
        MyOkHttp.post(url, new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ToastUtils.showShortToast("删除收藏成功!");
                // A successful delete notifies listeners, leaves edit mode, turns pull-to-refresh
                // back on and reloads the list.
                EventBus.getDefault().post(new DeleteEvent(true));
                mAdapter.setEdit(false);
                mRefresh.setEnableRefresh(true);
                mRefresh.autoRefresh();
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                ToastUtils.showShortToast("删除收藏失败!");
            }
        });
    }

    private void deleteSnr() {
        MyOkHttp.reset();
        MyOkHttp.addParam("snrIds", mDStr);
        // snrType is 1, 2 or 3 by label, and starts at 3.
        int type = 3;
        if ("攻略".equals(mTarget)) {
            type = 1;
        } else if ("游记".equals(mTarget)) {
            type = 2;
        } else if ("点评".equals(mTarget)) {
            type = 3;
        }
        // The snr endpoint is shared by the three labels, so snrType tells the server which kind
        // of item the ids refer to.
        MyOkHttp.addParam("snrType", type);
        MyOkHttp.post("http://api.travel-app.example/mhs/snr/batchDecreaseFavoriteTimes.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ToastUtils.showShortToast("删除收藏成功!");
                EventBus.getDefault().post(new DeleteEvent(true));
                mAdapter.setEdit(false);
                mRefresh.setEnableRefresh(true);
                mRefresh.autoRefresh();
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                ToastUtils.showShortToast("删除收藏失败!");
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible, it reloads through the refresh layout.
        mRefresh.autoRefresh();
    }
}
