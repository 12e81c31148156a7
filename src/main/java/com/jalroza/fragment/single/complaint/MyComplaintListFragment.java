/*
 * Loads the signed-in user's complaints into a pull-to-refresh list and opens
 * `ComplaintDetailsFragment` for a tapped row. The initial load and each swipe call `getListInfo`,
 * which posts the request and replaces `list` with the answer. `list` is the adapter's data and is
 * indexed by tap positions, so it must stay in step with what the adapter shows.
 */
package com.jalroza.fragment.single.complaint;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.MyComplaintAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.MyComListBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;
import com.jalroza.ui.FixedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyComplaintListFragment extends BaseBackFragment implements BaseQuickAdapter.OnItemClickListener {
    private FixedRecyclerView mComplaintRecycler;

    private SwipeRefreshLayout mComSwipe;

    private MyComplaintAdapter mComplaintAdapter;


    private List<MyComListBean.DataBean> list = new ArrayList<>();

    @Override
    protected int setLayoutResourceId() {
        setTitle("我的投诉");
        return R.layout.fragment_my_complaint;
    }

    @Override
    protected void initView(View view) {
        mComplaintRecycler = view.findViewById(R.id.my_complaint_recycler);
        mComSwipe = view.findViewById(R.id.my_com_swipe);
    }

    @Override
    protected void initData() {

        mComSwipe.setColorSchemeResources(R.color.spot_blue);
        // The swipe gesture and the first load share one loader.
        mComSwipe.setOnRefreshListener(this::getListInfo);
        getListInfo();
    }

    /**
     * 获取投诉列表
     */
    private void getListInfo() {
        // Created on the first load and bound with this fragment as its row click listener; later
        // refreshes reuse it.
        if (mComplaintAdapter == null) {
            mComplaintAdapter = new MyComplaintAdapter(R.layout.item_my_complaint, null);
            Utils.setRecyclerAdapter(mComplaintRecycler, mComplaintAdapter, -1, this);
        }
        MyOkHttp.reset();
        // This request sends no parameters, so the server has to identify the user by other means.
        MyOkHttp.postJson("http://api.example/mhs/complaint/getMyComplaintList.htm",
                new MyJsonCallback<ServerModel<MyComListBean>>(null, mComplaintAdapter, mComplaintRecycler, null) {
                    @Override
                    public void onSuccess(Response<ServerModel<MyComListBean>> response) {
                        // The refresh spinner is stopped on both success and error, so a failed
                        // load does not leave it spinning.
                        mComSwipe.setRefreshing(false);
                        // The answer replaces the list only now, so rows tapped while it loads or
                        // after it fails still match list, which positions index in onItemClick.
                        list.clear();
                        if (response.body().getData().getData().size() > 0) {
                            list.addAll(response.body().getData().getData());
                            mComplaintAdapter.setNewData(list);
                        } else {
                            mComplaintAdapter.setNewData(list);
                            Utils.setEmptyView(mComplaintAdapter, mComplaintRecycler, false, null);
                        }
                    }

                    @Override
                    public void onError(Response<ServerModel<MyComListBean>> response) {
                        super.onError(response);
                        mComSwipe.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {   //条目点击
        // The position is used as an index into `list`, and the chosen entry's id selects the
        // complaint to show.
        start(ComplaintDetailsFragment.newInstance(list.get(position).getId()));
    }
}
