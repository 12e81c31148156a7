/*
 * Restaurant detail screen built on BaseHotelDetailsFragment. newInstance stores the restaurant id
 * in the arguments, and initData reads it back and posts one detail request. The response fills
 * the name, rating, price, address, image banner, menu list and comment list. The banner views,
 * comment adapter and navigation helper come from the base class, so each overridden lifecycle and
 * click method calls super first. info stays null until the response arrives, and the map and
 * phone buttons check it before use.
 */
package com.jalroza.fragment.global.hotel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.ResDetailsMenuAdapter;
import com.jalroza.base.BaseHotelDetailsFragment;
import com.jalroza.entity.ResDetailsBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.bannerview.ImagePagerAdapter;

/**
 * @Description: 餐厅详情
 */
public class RestaurantDetailsFragment extends BaseHotelDetailsFragment {
    private TextView hotelDetailsName, hotel_details_evaluate, hotelDetailsContent, hotelDetailsAddress, hotel_details_tag,
            hotelDetailsPrice, hotelDetailsEvaluateTitle;
    private RatingBar hotelDetailsRating;
    private RecyclerView resDetailsMenuRecycler;
    private ResDetailsMenuAdapter menuAdapter;
    private ResDetailsBean.DataBean info;

    /**
     * The id is stored under "restaurantId", the same key initData reads back.
     */
    public static RestaurantDetailsFragment newInstance(String restaurantId) {
        Bundle args = new Bundle();
        args.putString("restaurantId", restaurantId);
        RestaurantDetailsFragment fragment = new RestaurantDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页面类
     */
    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_restaurant_details;
    }

    /**
     * 初始化
     */
    @Override
    protected void initView(View view) {
        // Base initView runs first and sets up the inherited views used later, such as the banner
        // and comment list.
        super.initView(view);
        hotelDetailsName = view.findViewById(R.id.hotel_details_name);
        hotel_details_evaluate = view.findViewById(R.id.hotel_details_evaluate);
        hotelDetailsContent = view.findViewById(R.id.hotel_details_content);
        hotelDetailsAddress = view.findViewById(R.id.hotel_details_address);
        hotel_details_tag = view.findViewById(R.id.hotel_details_tag);
        hotelDetailsPrice = view.findViewById(R.id.hotel_details_Price);
        hotelDetailsRating = view.findViewById(R.id.hotel_details_rating);
        hotelDetailsEvaluateTitle = view.findViewById(R.id.hotel_details_evaluate_title);
        resDetailsMenuRecycler = view.findViewById(R.id.res_details_menu_recycler);

        view.findViewById(R.id.hotel_details_address_bg).setOnClickListener(this);
        view.findViewById(R.id.res_details_phone).setOnClickListener(this);
    }

    /**
     * 数据操作
     */
    @Override
    protected void initData() {
        super.initData();
        // Menu adapter starts empty and gets its data in postInfo.
        menuAdapter = new ResDetailsMenuAdapter(R.layout.item_res_details_menu, null);
        Utils.setRecyclerAdapter(resDetailsMenuRecycler, menuAdapter, 0, (adapter, view, position) -> {
        });

        // Without arguments no request is made and the screen stays unfilled.
        if (getArguments() != null) {
            postInfo(getArguments().getString("restaurantId"));
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The base class handles its own views first; this switch covers only the map and phone
        // buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.hotel_details_address_bg://地图
                // A longitude of zero or below is treated as unavailable, the same as info not yet
                // loaded.
                if (info != null && info.getLongitude() > 0) {
                    navButler.witParkToNav(info.getLongitude(), info.getLatitude(), info.getName());
                } else {
                    ToastUtils.showShortToast("获取地址失败，请稍后重试");
                }
                break;
            case R.id.res_details_phone://电话
                // The call prompt opens only after the detail has loaded with a non-empty number.
                if (info != null && !TextUtils.isEmpty(info.getPhone())) {
                    Utils.callPhone(_mActivity, "是否拨打电话?", info.getPhone());
                } else {
                    ToastUtils.showShortToast("获取电话号码，请稍后重试");
                }
                break;
        }
    }

    private void postInfo(String resId) {
        MyOkHttp.reset();
        MyOkHttp.addParam("restaurantId", resId);
        MyOkHttp.postJson("http://api.example/app/restaurant/getRestaurantDetailById.htm", new MyJsonCallback<ServerModel<ResDetailsBean>>(context, menuAdapter, resDetailsMenuRecycler, null) {
            @Override
            public void onSuccess(Response<ServerModel<ResDetailsBean>> response) {
                // A null detail leaves every field blank and shows a toast.
                if (response.body().getData().getData() != null) {
                    info = response.body().getData().getData();
                    hotelDetailsName.setText(info.getName());
                    hotelDetailsRating.setRating((float) info.getStarLevel());
                    hotelDetailsEvaluateTitle.setText(info.getGrade() + "分");
                    hotelDetailsPrice.setText("人均" + info.getMinPrice());
                    hotelDetailsContent.setText(info.getDesp());
                    // The address is the four parts joined with no separator.
                    hotelDetailsAddress.setText(info.getAddrL3() + info.getAddrL4() + info.getAddrL5() + info.getAddrOthers());

                    if (info.getImages() != null && info.getImages().size() > 0) {
                        //轮播图
                        viewflow.setAdapter(new ImagePagerAdapter(getActivity(), info.getImages()).setInfiniteLoop(true));
                        viewflow.setmSideBuffer(info.getImages().size());
                        viewflowindic.setVisibility(View.VISIBLE);
                        viewflow.setFlowIndicator(viewflowindic);
                        // Starts far from position 0 at a multiple of the image count, e.g. 3
                        // images give 3000, so the looping banner can also be swiped backwards.
                        viewflow.setSelection(info.getImages().size() * 1000);
                    }

                    // The menu and the comments are checked separately; either can be empty while
                    // the other shows items.
                    if (info.getCuisineInfoItems() != null && info.getCuisineInfoItems().size() > 0) {
                        menuAdapter.setNewData(info.getCuisineInfoItems());
                    } else {
                        Utils.setEmptyView(menuAdapter, resDetailsMenuRecycler, false, null);
                    }

                    if (info.getComments() != null && info.getComments().size() > 0) {
                        commentAdapter.setNewData(info.getComments());
                    } else {
                        Utils.setEmptyView(commentAdapter, hotelDetailsCommentRecycler);
                    }
                } else {
                    ToastUtils.showShortToast("获取详情信息失败，请稍后重试");
                }
            }

            @Override
            public void onError(Response<ServerModel<ResDetailsBean>> response) {
                super.onError(response);
                // On a failed request the comment list shows its empty view, and the menu list is
                // left unchanged.
                Utils.setEmptyView(commentAdapter, hotelDetailsCommentRecycler, false, null);
            }
        });
    }
}
