/*
 * Lists the spots whose ids it receives and returns the tapped one to the fragment that opened it.
 * newInstance stores the id string in the arguments, and initView reads it back. initData uses it
 * to fetch spot data into a list shared by the adapter and the click handler. A tap on an item
 * child sends that spot's bean back under result code 302 with the key dataBean and closes the
 * page.
 */
package com.jalroza.fragment.global.live;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.recycler.GlobalLiveListAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.GlobalLiveItemBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class GlobalLiveListFragment extends BaseBackFragment {
    private String otherSpotIds;
    private RecyclerView liveRecycler;
    private GlobalLiveListAdapter adapter;

    public static GlobalLiveListFragment newInstance(String otherSpotIds) {
        Bundle bundle = new Bundle();
        GlobalLiveListFragment fragment = new GlobalLiveListFragment();
        bundle.putString("otherSpotIds", otherSpotIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        // Sets the page title as a side step of supplying the layout id.
        setTitle("实景直播");
        return R.layout.fragment_global_live_list;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            otherSpotIds = getArguments().getString("otherSpotIds");
        }
        liveRecycler = view.findViewById(R.id.live_recycler);
    }

    @Override
    protected void initData() {
        // Shared by the adapter and the click handler, so the position from a tap indexes the same
        // rows that are shown.
        List<GlobalLiveItemBean.DataBean> info = new ArrayList<>();
        adapter = new GlobalLiveListAdapter(R.layout.item_global_live_list, info);
        // Only child-view clicks are handled. The bean is put as Serializable because
        // GlobalLiveFragment.onFragmentResult reads it with getSerializable under the same key,
        // and the result is set before pop closes the page.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataBean", info.get(position));
            setFragmentResult(302, bundle);
            pop();
        });
        Utils.setRecyclerAdapter(liveRecycler, adapter, -1, null);
        MyOkHttp.reset();
        MyOkHttp.addParam("otherSpotIds", otherSpotIds);
        MyOkHttp.postJson("http://api.example/facadeRV/getOtherData.htm", new MyJsonCallback<ServerModel<GlobalLiveItemBean>>(null, adapter, liveRecycler, null) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalLiveItemBean>> response) {
                // A missing or empty data list shows the empty view and leaves the list empty.
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    info.addAll(response.body().getData().getData());
                    adapter.setNewData(info);
                } else {
                    Utils.setEmptyView(adapter, liveRecycler, false, null);
                }
            }
        });
    }
}
