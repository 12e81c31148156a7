/*
 * Shows a restaurant list under a row of four category tabs, and reloads it from the server
 * whenever the selected tab changes. initView swaps the inherited time bar for the tab bar.
 * initData builds the tab navigator and the list adapter and makes the first request. postList
 * builds each request from the current type filter, location and sub-area. The tab listener and
 * postList share restaurantTypes, and each response fills listInfo, which the adapter displays and
 * the row click reads by position.
 */
package com.jalroza.fragment.global.hotel;

import android.text.TextUtils;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.RestaurantCommonNavigatorAdapter;
import com.jalroza.adapter.recycler.RestaurantListAdapter;
import com.jalroza.base.BaseHotelListFragment;
import com.jalroza.entity.ResListBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Des:   餐饮
 */

public class RestaurantListFragment extends BaseHotelListFragment {

    private MagicIndicator hotelListTag;
    private RestaurantListAdapter mAdapter;
    /**
     * Tab labels in display order; the navigator indexes tabs by this list, and the click listener
     * matches these exact strings to choose a type code.
     */
    private ArrayList<String> topTagList = new ArrayList<>(Arrays.asList("全部", "农家菜", "餐馆", "特色小吃"));
    /**
     * Label of the selected tab; it starts at the first label, so the indicator opens on index 0
     * with no type filter.
     */
    private String mTab = "全部";
    /**
     * Backing list of the rows shown; the row click looks up the restaurant id here by adapter
     * position, so it must stay the list handed to setNewData.
     */
    private List<ResListBean.DataBean.RestaurantInfosBean> listInfo = new ArrayList<>();
    /**
     * Type code sent with every request; it is empty for the first tab and otherwise holds the
     * code matched to the tab label.
     */
    private String restaurantTypes = "";

    @Override
    protected void initView(View view) {
        super.initView(view);
        hotelListTag = view.findViewById(R.id.hotel_list_tag);
        hotelListTimeBg.setVisibility(View.GONE);
        hotelListTag.setVisibility(View.VISIBLE);
        dialogHeight = 83;
    }

    @Override
    protected void initData() {
        super.initData();
        //滚动标签导航器
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(hotelListTag);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        RestaurantCommonNavigatorAdapter restaurantCommonNavigatorAdapter = new RestaurantCommonNavigatorAdapter(topTagList);
        restaurantCommonNavigatorAdapter.setOnSimpleTitleClickListener(index -> {
            //筛选点击操作
            if (!mTab.equals(topTagList.get(index))) {
                mTab = topTagList.get(index);
                switch (mTab) {
                    case "全部":
                        restaurantTypes = "";
                        break;
                    case "农家菜":
                        restaurantTypes = "5";
                        break;
                    case "餐馆":
                        restaurantTypes = "4";
                        break;
                    case "特色小吃":
                        restaurantTypes = "6";
                        break;
                    default:
                        break;
                }
                postList("");
            }
            fragmentContainerHelper.handlePageSelected(index);
        });
        commonNavigator.setAdapter(restaurantCommonNavigatorAdapter);
        hotelListTag.setNavigator(commonNavigator);
        // Highlights the starting tab; indexOf finds 全部 at index 0.
        fragmentContainerHelper.handlePageSelected(topTagList.indexOf(mTab));

        // The adapter starts with no data; rows arrive through setNewData in postList.
        mAdapter = new RestaurantListAdapter(R.layout.item_hotel_list, null);
        Utils.setRecyclerAdapter(hotelListRecycler, mAdapter, -1, (adapter, view, position) -> {
            start(RestaurantDetailsFragment.newInstance(listInfo.get(position).getRestaurantId() + ""));
        });
        // The first, unfiltered load runs only after the adapter exists, because the response
        // callback writes to mAdapter.
        postList("");
    }

    @Override
    protected void postList(String keyWords) {
        // MyOkHttp is driven through static calls, so reset, the addParam calls and postJson must
        // run together in this order for one request.
        MyOkHttp.reset();
        MyOkHttp.addParam("restaurantTypes", restaurantTypes);
        // Location is sent only when the longitude is positive and not Double.MIN_VALUE; a
        // longitude of 0.0 or -0.1 leaves out both longitude and latitude.
        if (MyConstant.currentLL.getLongitude() != Double.MIN_VALUE && MyConstant.currentLL.getLongitude() > 0) {
            MyOkHttp.addParam("longitude", MyConstant.currentLL.getLongitude()); //所在位置经度
            MyOkHttp.addParam("latitude", MyConstant.currentLL.getLatitude()); //所在位置纬度
        }
        // subAreasBean comes from the base class; its 全部 entry sends an empty addrL3 instead of
        // its id.
        if ("全部".equals(subAreasBean.getName())) {
            MyOkHttp.addParam("addrL3", "");
        } else {
            MyOkHttp.addParam("addrL3", subAreasBean.getId());
        }
        // TextUtils.isEmpty treats null and an empty string alike, so the tab reloads, which pass
        // an empty string, filter by type only.
        if (!TextUtils.isEmpty(keyWords)) {
            MyOkHttp.addParam("keyWord", keyWords); //关键字
        }
        MyOkHttp.postJson("http://api.example/restaurant/getRestaurantsByAddr.htm", new MyJsonCallback<ServerModel<ResListBean>>(null, mAdapter, hotelListRecycler, null) {
            @Override
            public void onSuccess(Response<ServerModel<ResListBean>> response) {
                // Emptied when the response arrives so new results replace the old ones instead of
                // being appended, and the rows shown stay clickable while it loads.
                listInfo.clear();
                // Only the first element of the response's data list is read, and its
                // restaurantInfos must be non-empty to replace the rows; otherwise the empty view
                // is shown.
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0 && response.body().getData().getData().get(0).getRestaurantInfos().size() > 0) {
                    listInfo.addAll(response.body().getData().getData().get(0).getRestaurantInfos());
                    mAdapter.setNewData(listInfo);
                } else {
                    Utils.setEmptyView(mAdapter, hotelListRecycler);
                }
            }
        });
    }
}
