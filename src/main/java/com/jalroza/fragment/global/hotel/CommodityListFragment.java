/*
 * Product list with a row of category tags above a two-column grid, reusing the base hotel list
 * screen, whose time bar is hidden here. A tag click maps the label to a category code in
 * commodityTypes and requests the list again. postList sends that code, the area from the base
 * class and an optional keyword, and a tapped cell opens CommodityDetailsFragment with that row's
 * id.
 */
package com.jalroza.fragment.global.hotel;

import android.text.TextUtils;
import android.view.View;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.RestaurantCommonNavigatorAdapter;
import com.jalroza.adapter.recycler.CommodityListAdapter;
import com.jalroza.base.BaseHotelListFragment;
import com.jalroza.entity.CommodityListBean;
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

public class CommodityListFragment extends BaseHotelListFragment {
	private CommodityListAdapter mAdapter;
	private MagicIndicator hotelListTag;
	private ArrayList<String> topTagList = new ArrayList<>(Arrays.asList("全部","服饰","农牧","工艺品","果蔬","茶叶","酒类","水果"));
	private String mTab = "全部";// 顶部标签页选中的标签
	private List<CommodityListBean.DataBean> listInfo = new ArrayList<>(); // 列表的实体信息
    /**
     * Category code sent as the tag parameter. The empty string goes with the first label, which
     * asks for every category.
     */
    private String commodityTypes = "";
	
	/**
	 * initView --> 初始化View
	 */
	@Override
	protected void initView(View view) {
		super.initView(view);
		hotelListTag =  view.findViewById(R.id.hotel_list_tag);
		hotelListTimeBg.setVisibility(View.GONE);
		hotelListTag.setVisibility(View.VISIBLE);
		dialogHeight = 83;
	}

	@Override
	protected void initData() {
		super.initData();

		final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(hotelListTag);
		CommonNavigator commonNavigator = new CommonNavigator(context);
		RestaurantCommonNavigatorAdapter topAdapter = new RestaurantCommonNavigatorAdapter(topTagList);
		topAdapter.setOnSimpleTitleClickListener((index) -> {
			if (!mTab.equals(topTagList.get(index))) {
				mTab = topTagList.get(index);
                // The codes do not follow the list order: the second label maps to "7" and the
                // third to "1". A label with no case leaves the previous code in place.
                switch (mTab) {
					case "全部":
						commodityTypes = "";
						break;
					case "农牧":
						commodityTypes = "1";
						break;
					case "工艺品":
						commodityTypes = "2";
						break;
					case "果蔬":
						commodityTypes = "3";
						break;
					case "茶叶":
						commodityTypes = "4";
						break;
					case "酒类":
						commodityTypes = "5";
						break;
					case "水果":
						commodityTypes = "6";
						break;
					case "服饰":
						commodityTypes = "7";
						break;
				}
                // Only a real tag change requests data, and it sends an empty keyword.
                postList("");
			}
			fragmentContainerHelper.handlePageSelected(index);
		});
		commonNavigator.setAdapter(topAdapter);
		hotelListTag.setNavigator(commonNavigator);
		// mTab starts as the first label, so this selects index 0.
		fragmentContainerHelper.handlePageSelected(topTagList.indexOf(mTab));

		mAdapter = new CommodityListAdapter(R.layout.item_commodity_list, null);
        Utils.setRecyclerGridAdapter(hotelListRecycler, mAdapter, 2, (adapter, view, position) ->{
			// listInfo is the same list handed to the adapter, so the clicked position indexes the
			// row the grid shows.
			start(CommodityDetailsFragment.newInstance(listInfo.get(position).getId()+""));
        });

        postList("");
	}

	/**
	 * 联网请求商品列表
	 */
	@Override
	protected void postList(String keyword) {
		MyOkHttp.reset();
		MyOkHttp.addParam("tag", commodityTypes);
        // When the area from the base class is the all-areas entry, an empty areaId is sent
        // instead of its id.
        if("全部".equals(subAreasBean.getName())){
            MyOkHttp.addParam("areaId", "");
        }else{
            MyOkHttp.addParam("areaId", subAreasBean.getId());
        }
		// The keyword parameter is left out entirely when the keyword is null or empty.
		if (!TextUtils.isEmpty(keyword)) {
			MyOkHttp.addParam("keyWord", keyword);
		}
		MyOkHttp.postJson("http://shop.example/app/speciality/getSearcher.htm", new MyJsonCallback<ServerModel<CommodityListBean>>(null, mAdapter, hotelListRecycler, null) {
			@Override
			public void onSuccess(Response<ServerModel<CommodityListBean>> response) {
				// Cleared when the response arrives, so it replaces earlier results instead of
				// appending to them, and the rows shown stay clickable while it loads.
				listInfo.clear();
				if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
					listInfo.addAll(response.body().getData().getData());
					mAdapter.setNewData(listInfo);
				} else {
					Utils.setEmptyView(mAdapter, hotelListRecycler);
				}
			}
		});
	}
}
