/*
 * Shows the stops of one tour route as a list. newInstance stores the route id in the arguments,
 * and initView reads it back, sets up the list with its two click handlers and starts a map helper
 * that has no map view. initData then posts the id and fills routeList from the reply. routeList
 * is the adapter's data, and both click handlers index it by row position. onDestroy stops both
 * helper objects.
 */
package com.jalroza.fragment.global.map;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.recycler.GgListDetailsAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.GgListDetailsBean;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyUrl;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.NavigationButler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 旅游-列表详情
 */

public class GgListDetailsFragment extends BaseBackFragment {
    private RecyclerView ggDetailsList;
    private GgListDetailsAdapter routeAdapter;
    private NavigationButler navButler;
    private String routeId;
    /**
     * Cleared and refilled on each reply, then handed to setNewData, so it backs the adapter; the
     * click handlers depend on row positions matching its indices.
     */
    private List<GgListDetailsBean.DataBean.NodesBean> routeList = new ArrayList<>();
    private MapButler mapButler;

    public static GgListDetailsFragment newInstance(String routeId) {
        Bundle bundle = new Bundle();
        bundle.putString("routeId", routeId);
        GgListDetailsFragment fragment = new GgListDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        // Placeholder title, shown until a reply replaces it with the route's name in onSuccess.
        setTitle("游玩路线");
        return R.layout.fragment_gg_list_details;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, routeId stays null and is still passed to addParam in initData.
        if (getArguments() != null) {
            routeId = getArguments().getString("routeId");
        }

        navButler = new NavigationButler(_mActivity);
        ggDetailsList = view.findViewById(R.id.gg_details_list);
        // Starts with no data; rows appear only after setNewData in initData's callback.
        routeAdapter = new GgListDetailsAdapter(R.layout.item_gg_list_details, null);
        routeAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            // Only the row's navigation button starts navigation, to that node's longitude,
            // latitude and name.
            if (childView.getId() == R.id.item_gg_details_btn) {
                GgListDetailsBean.DataBean.NodesBean nodesBean = routeList.get(position);
                navButler.witParkToNav(nodesBean.getLongitude(),nodesBean.getLatitude(),nodesBean.getNodeName());
            }
        });
        Utils.setRecyclerAdapter(ggDetailsList, routeAdapter, -1, (adapter, itemView, position) -> {
            // Only nodes of type 9 or 1 open a detail page. The event carries the detail base URL
            // with the node's reference id and then "&title=" plus its name appended; for example,
            // id 12 and name X give the base URL followed by 12&title=X.
            if (routeList.get(position).getNodeType() == 9 || routeList.get(position).getNodeType() == 1) {
                int nodeRefId = routeList.get(position).getNodeRefId();
                String nodeName = routeList.get(position).getNodeName();
                EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_SCENIC_DETAIL_H5 + nodeRefId + "&title=" + nodeName));
            }
        });

        mapButler = new MapButler();
        // Initialized with no map view and no listener; onDestroy quits it.
        mapButler.initializeButler(_mActivity, null, null);
        mapButler.onStart("GgListDetailsFragment");
    }

    @Override
    protected void initData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("routeId", routeId);
        MyOkHttp.postJson("http://api.example/mhs/facadeTRR/getRouteById.htm", new MyJsonCallback<ServerModel<GgListDetailsBean>>(null, routeAdapter, ggDetailsList, null) {
            @Override
            public void onSuccess(Response<ServerModel<GgListDetailsBean>> response) {
                routeList.clear();
                // A missing or empty node list leaves routeList cleared and shows the empty view
                // instead, and the title keeps its placeholder.
                if (response.body().getData().getData().getNodes() != null && response.body().getData().getData().getNodes().size() > 0) {
                    routeList.addAll(response.body().getData().getData().getNodes());
                    setTitle(response.body().getData().getData().getName());
                    routeAdapter.setNewData(routeList);
                } else Utils.setEmptyView(routeAdapter, ggDetailsList, false, null);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapButler != null) mapButler.quit();
        if (navButler != null) navButler.quit();
    }
}
