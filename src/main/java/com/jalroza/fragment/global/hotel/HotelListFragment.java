/*
 * Lists hotels of one type for an area and a set of stay dates, and opens the details screen for a
 * tapped hotel. newInstance stores the type, dates and sub-area as arguments; initData reads the
 * type, attaches the adapter with its click handler, and calls setTimeView. postList, given a
 * search keyword, posts the type, the current location if known, the area, the dates and the
 * keyword, then replaces listInfo with the hotels of the first result group.
 */
package com.jalroza.fragment.global.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.recycler.HotelListAdapter;
import com.jalroza.base.BaseHotelListFragment;
import com.jalroza.entity.GlobalAreaListBaseInfo;
import com.jalroza.entity.HotelListBean;
import com.jalroza.entity.HotelTimeBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotelListFragment extends BaseHotelListFragment {
    /**
     * Defaults to 1; initData replaces it with the argument value whenever arguments exist.
     */
    private String hotelTypes = "1";

    /**
     * Backs mAdapter after setNewData, so a clicked position indexes directly into this list.
     */
    private List<HotelListBean.DataBean.HotelInfosBean> listInfo = new ArrayList<>();
    private HotelListAdapter mAdapter;

    /**
     * @param hotelTypes   酒店类型
     * @param timeInfo     范围日期集合
     * @param subAreasBean 二级地标
     */
    public static HotelListFragment newInstance(HotelTimeBean timeInfo, GlobalAreaListBaseInfo.DataBean.SubAreasBean subAreasBean, String hotelTypes) {
        Bundle args = new Bundle();
        args.putString("hotelTypes", hotelTypes);
        args.putSerializable("HotelTimeBean", timeInfo);
        args.putSerializable("SubAreasBean", subAreasBean);
        HotelListFragment fragment = new HotelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        dialogHeight = 41;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            hotelTypes = getArguments().getString("hotelTypes");
        }
        mAdapter = new HotelListAdapter(R.layout.item_hotel_list, null);
        // The tap passes the current stay dates along, so the details screen opens with the same
        // check-in and check-out dates.
        Utils.setRecyclerAdapter(hotelListRecycler, mAdapter, -1, (adapter, view, position) -> start(HotelDetailsFragment.newInstance("" + listInfo.get(position).getHotelId(), new HotelTimeBean(startDate, endDate, iStartDate, iEndDate, day))));
        setTimeView();
    }

    @Override
    protected void postList(String keyWord) {
        MyOkHttp.reset();
        MyOkHttp.addParam("hotelTypes", hotelTypes);
        // Location is sent only when a positive longitude is known.
        if (MyConstant.currentLL.getLongitude() != Double.MIN_VALUE && MyConstant.currentLL.getLongitude() > 0) {
            MyOkHttp.addParam("longitude", MyConstant.currentLL.getLongitude());
            MyOkHttp.addParam("latitude", MyConstant.currentLL.getLatitude());
        }
        // The 全部 (all) entry sends an empty areaId instead of its own id.
        if ("全部".equals(subAreasBean.getName())) {
            MyOkHttp.addParam("areaId", "");
        } else {
            MyOkHttp.addParam("areaId", subAreasBean.getId());
        }
        MyOkHttp.addParam("checkInDate", iStartDate);
        MyOkHttp.addParam("checkOutDate", iEndDate);
        // An empty keyword is left out of the request entirely.
        if (!TextUtils.isEmpty(keyWord)) {
            MyOkHttp.addParam("keyWord", keyWord);
        }
        MyOkHttp.postJson("http://api.example/mhs/hotel/getHotelsByAddr.htm"
                , new MyJsonCallback<ServerModel<HotelListBean>>(null, mAdapter, hotelListRecycler, null) {
                    @Override
                    public void onSuccess(Response<ServerModel<HotelListBean>> response) {
                        // Cleared when the response arrives, so a new search or filter replaces the
                        // results, and the rows shown stay clickable while it loads.
                        listInfo.clear();
                        // Only the first group in the data is read; a missing, empty or hotel-less
                        // result shows the empty view.
                        if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0 && response.body().getData().getData().get(0).getHotelInfos().size() > 0) {
                            listInfo.addAll(response.body().getData().getData().get(0).getHotelInfos());
                            mAdapter.setNewData(listInfo);
                        } else {
                            Utils.setEmptyView(mAdapter, hotelListRecycler);
                        }
                    }
                });
    }
}
