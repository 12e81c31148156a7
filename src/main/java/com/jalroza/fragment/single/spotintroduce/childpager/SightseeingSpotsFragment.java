/*
 * Shows two staggered grids for one scenic area: tour spots in three columns and photo points in
 * two. initView finds both recyclers and inflates an empty view and an error view, and initData
 * gives each adapter a loading view as its placeholder. initLazy then sends two requests keyed by
 * the spot id in the arguments. Each callback parses the reply and either fills its adapter or
 * replaces the placeholder with an empty or error view. Both requests use MyOkHttp's static reset,
 * addParam and post calls, so each one clears the shared parameters before adding its own.
 */
package com.jalroza.fragment.single.spotintroduce.childpager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.SpotsPhotographQuickAdapter;
import com.jalroza.adapter.recycler.SpotsSeeingQuickAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.custom.view.CustomLoadMoreView;
import com.jalroza.entity.ContainedSpotBaseInfo;
import com.jalroza.entity.RedCardPointBaseInfo;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;

/**
 * 游览点和摄影点的列表显示
 */
public class SightseeingSpotsFragment extends BaseFragment {
    /**
     * Key written by newInstance and read by both requests as the area id.
     */
    private static final String ARG_SPOT = "arg_spot_id";
    private RecyclerView sightseeingRecycler;
    private RecyclerView photegraphRecycler;
    private SpotsPhotographQuickAdapter photographQuickAdapter;
    private SpotsSeeingQuickAdapter sightseeingAdapter;
    private View notDataSight;
    /**
     * Shown in the tour-spot list when its request fails.
     */
    private View errorSight;

    public static SightseeingSpotsFragment newInstance(int spotId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SPOT, spotId);
        SightseeingSpotsFragment fragment = new SightseeingSpotsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        sightseeingRecycler = view.findViewById(R.id.sightseeing_recyclerview);
        photegraphRecycler  = view.findViewById(R.id.photograph_recyclerview);
        // Both views are inflated once, with the recycler's parent for layout params but without
        // attaching (false). This lets the sightseeing adapter swap them in later as empty views;
        // the photograph list inflates its own, as one view can have only one parent.
        notDataSight        = getLayoutInflater().inflate(R.layout.pager_empty_view,
                (ViewGroup) sightseeingRecycler.getParent(), false);
        errorSight          = getLayoutInflater().inflate(R.layout.pager_error_view,
                (ViewGroup) sightseeingRecycler.getParent(), false);


    }



    @Override
    protected void initData() {
        //quickAdapter
        setSightseeingAdapter();

        setPhotographQuickAdapter();

    }
    /**
     * 设置游览点的 RecyclerView
     */
    private void setSightseeingAdapter() {
        // Three columns, scrolling vertically; the photo grid uses two.
        StaggeredGridLayoutManager seeingLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        sightseeingRecycler.setLayoutManager(seeingLayoutManager);
        // With nested scrolling off, the recycler does not take part in nested scrolls with its
        // ancestors.
        sightseeingRecycler.setNestedScrollingEnabled(false);
        // Null data starts the adapter with an empty list, so the empty view shows until a reply
        // arrives.
        sightseeingAdapter = new SpotsSeeingQuickAdapter(R.layout.recycler_spots_layout, null);
        // The loading layout is the placeholder while the list is empty; setContainedSpotList or
        // the error callback later replaces it with data, notDataSight or errorSight.
        sightseeingAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) sightseeingRecycler.getParent());
        sightseeingRecycler.setAdapter(sightseeingAdapter);
        sightseeingAdapter.setLoadMoreView(new CustomLoadMoreView());
        sightseeingAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With false, the alpha animation plays each time an item appears again while scrolling,
        // not only the first time.
        sightseeingAdapter.isFirstOnly(false);

    }
    /**
     * 设置摄影点的 RecyclerView
     */
    private void setPhotographQuickAdapter() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        photegraphRecycler.setLayoutManager(layoutManager);
        photegraphRecycler.setNestedScrollingEnabled(false);
        photographQuickAdapter = new SpotsPhotographQuickAdapter(R.layout.recycler_photograph_layout, null);
        photographQuickAdapter.setEmptyView(R.layout.loading_view, (ViewGroup)photegraphRecycler.getParent());
        photegraphRecycler.setAdapter(photographQuickAdapter);
        photographQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        photographQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        photographQuickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        photographQuickAdapter.isFirstOnly(false);
    }

    /**
     * Both requests start here, after initData has built the adapters, so the callbacks can always
     * reach non-null adapters.
     */
    @Override
    protected void initLazy() {
        //请求游览点和摄影点的数据
        setContainedSpotData();

        setRedCardPointData();
    }
    /**
     * 请求游览点的数据
     */
    private void setContainedSpotData() {
        MyOkHttp.reset();
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        MyOkHttp.addParam("areaId", getArguments().getInt(ARG_SPOT));
        MyOkHttp.addParam("includingCoverImgUriFlag", 1);
        MyOkHttp.addParam("includingIntroAudioFlag", 1);
        MyOkHttp.post("http://shop.example/mhs/spot/getContainedSpotAbstractsById.htm", new BaseHttpReturn(){
            @Override
            public void onSuccess(String response) {
                Log.d("hp", "setContainedSpotData onSuccess: "+response);
                ContainedSpotBaseInfo infoBaseInfo = MyResponse.getResult(response, ContainedSpotBaseInfo.class);
                setContainedSpotList(infoBaseInfo);


            }

            @Override
            public void onError(String response) {
                super.onError(response);
                // Reuses the error view inflated once in initView instead of inflating a new one.
                sightseeingAdapter.setEmptyView(errorSight);
            }
        });
    }
    /**
     * 设置摄影点的数据
     */
    private void setRedCardPointData() {

        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", getArguments().getInt(ARG_SPOT));
        MyOkHttp.post("http://shop.example/mhs/app/getNetRedCardPoint.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String response) {
                RedCardPointBaseInfo infoBaseInfo = MyResponse.getResult(response, RedCardPointBaseInfo.class);
                setRedCardPointList(infoBaseInfo);
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                // The photo grid inflates its own error layout, because errorSight may already
                // belong to the tour-spot adapter.
                photographQuickAdapter.setEmptyView(R.layout.pager_error_view, (ViewGroup) photegraphRecycler.getParent());
            }
        });

    }

    /**
     * 设置网络请求返回的数据
     */
    private void setRedCardPointList(RedCardPointBaseInfo infoBaseInfo) {
        // A null or empty data list shows the "no data" layout and leaves the loading view's slot
        // to it.
        if (infoBaseInfo.getData() == null || infoBaseInfo.getData().isEmpty()) {
            photographQuickAdapter.setEmptyView(R.layout.pager_empty_view, (ViewGroup) photegraphRecycler.getParent());
        } else {
            photographQuickAdapter.setNewData(infoBaseInfo.getData());
            // Chooses the load-more state from the count: with 10 items and a total of 20 the
            // footer stays open; with a total of 10 it is marked as ended.
            if (photographQuickAdapter.getItemCount() < infoBaseInfo.getTotal()) {
                photographQuickAdapter.loadMoreComplete();
            } else {
                photographQuickAdapter.loadMoreEnd();
            }
        }

    }
    /**
     * 设置网络请求返回的数据
     */
    private void setContainedSpotList(ContainedSpotBaseInfo infoBaseInfo) {
        if (infoBaseInfo.getData() == null || infoBaseInfo.getData().isEmpty()) {
            sightseeingAdapter.setEmptyView(notDataSight);
        } else {
            sightseeingAdapter.setNewData(infoBaseInfo.getData());
            // Same rule as the photo list: fewer shown items than the server total keeps load-more
            // open, otherwise it ends.
            if (sightseeingAdapter.getItemCount() < infoBaseInfo.getTotal()) {
                sightseeingAdapter.loadMoreComplete();
            } else {
                sightseeingAdapter.loadMoreEnd();
            }
        }
        //添加每一项的点击事件
        sightseeingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContainedSpotBaseInfo.DataBean dataBean = (ContainedSpotBaseInfo.DataBean) adapter.getData().get(position);
            }
        });

    }



    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_spots_sightseeing_layout;
    }

}
