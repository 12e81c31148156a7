/*
 * Shows a whole-area guide map with a strip of function items and a second list that switches
 * between routes and nearby services. initView sets up both lists and the map helper and centres
 * the map. initData loads the function items, and only a non-empty reply goes on to request the
 * recommendation markers. Tapping a function item picks one of three flows (recommendations,
 * routes or services), and the last two share clickRecycler by swapping adapters. isRecommend
 * records whether recommendBean or rectBean backs the markers, and onPoiClicked opens a dialog
 * whose buttons navigate, open a live view or play audio.
 */
package com.jalroza.fragment.global.map;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.TextureMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.GlobalMapItemAdapter;
import com.jalroza.adapter.recycler.GlobalMapRouteAdapter;
import com.jalroza.adapter.recycler.GuideTopAdapter;
import com.jalroza.base.BaseMapBackFragment;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.entity.GlobalMapItemBean;
import com.jalroza.entity.GlobalMapRecommendBean;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.global.HostType;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.OkGo;
import com.jalroza.httputil.model.Response;
import com.jalroza.interfaces.map.IMapDialog;
import com.jalroza.tools.MediaPlayerUtil;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.NavigationButler;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;
import com.jalroza.tools.map.structure.BaseMapEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 全域景点导览
 */

public class GlobalMapFragment extends BaseMapBackFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecycler, clickRecycler;//全域定位
    private GuideTopAdapter topAdapter;//第一个recycler选择类型的点击list
    private GlobalMapRouteAdapter routeItemAdapter;//路线点
    private NavigationButler navButler;
    private String areaId, title;
    /**
     * Function items in strip order; onItemClick and the next button index it by adapter position.
     */
    private List<GlobalMapItemBean.DataBean> typeBean = new ArrayList<>();
    /**
     * Flattened service POIs from the last service reply. The service rows and, when isRecommend
     * is false, the map markers share its indices.
     */
    private List<GuideRectBean.DataBean.RowsBeanX.RowsBean> rectBean = new ArrayList<>();
    private List<GlobalMapRecommendBean.DataBean> recommendBean = new ArrayList<>();
    private GlobalMapItemAdapter itemAdapter;
    /**
     * Chooses which list onPoiClicked reads. It is set true by each recommendation request and set
     * false only once type 1 service results are shown.
     */
    private boolean isRecommend = true;

    public static GlobalMapFragment newInstance(String title, String id, CenterPointBean pointBean) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("areaId", id);
        // The centre point may be null; initView then skips centring the map.
        args.putSerializable("centerPointBean", pointBean);
        GlobalMapFragment fragment = new GlobalMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            setTitle(title);
        }
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        CenterPointBean pointBean;
        if (getArguments() != null) {
            areaId = getArguments().getString("areaId");
            pointBean = (CenterPointBean) getArguments().getSerializable("centerPointBean");
        } else pointBean = Utils.getDefaultAreaLaLo();

        //全域服务--list
        share.setImageResource(R.mipmap.global_guide_list_img);
        // The share icon is swapped for a list icon, and its clicks go to onClick.
        setShareClickListener(this);

        view.findViewById(R.id.guide_top_bg).setVisibility(View.GONE);
        mRecycler = view.findViewById(R.id.guide_navigation_recycler);
        ((SimpleItemAnimator) Objects.requireNonNull(mRecycler.getItemAnimator())).setSupportsChangeAnimations(false);

        //地图上覆盖物点击展示列表
        clickRecycler = view.findViewById(R.id.guide_click_recycler);

        //next
        view.findViewById(R.id.guide_next_bg).setOnClickListener(this);
        navButler = new NavigationButler(_mActivity);

        //地图初始化
        TextureMapView mapView = view.findViewById(R.id.guide_map);
        mapButler = new MapButler();
        // The listener is a field initializer, so it already exists when this runs; it routes
        // marker taps to onPoiClicked.
        mapButler.initializeButler(_mActivity, mapView, baseMapEventListener);
        // The centre point from the arguments can be null, and then the map is left where it
        // starts.
        if (pointBean != null) {
            //设置默认定位点
            mapButler.showMap(pointBean, null, pointBean.getLevel(), 6, 6000);
        }
    }

    @Override
    protected void initData() {
        // Only the function items are requested here; the recommendations follow from that reply.
        postFuncItem();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.guide_next_bg:
                // Does nothing until the function items have loaded and itemAdapter exists.
                if (itemAdapter != null) {
                    //向后滚动功能项列表
                    View itemView = mRecycler.getChildAt(0);
                    // Scrolls forward from the first visible item. Positions above 3 jump 3 ahead
                    // and the others jump 7, capped at the item count. For example, first visible
                    // 2 gives 9 and first visible 5 gives 8, and with 6 items both give 6.
                    int from = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).getViewAdapterPosition();
                    from = from > 3 ? from + 3 : from + 7;
                    int to = from > typeBean.size() ? typeBean.size() : from;
                    mRecycler.smoothScrollToPosition(to);
                }
                break;
            case R.id.img_share:
                start(GlobalMapListFragment.newInstance(title, areaId));
                break;
            default:
        }
    }

    private void postFuncItem() {
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", areaId);
        // itemAdapter is still null on the first call, so the callback gets no adapter; the
        // adapter is built inside onSuccess.
        MyOkHttp.postJson("http://api.example/mhs/wholeArea/getAreaGuideFuncItems.htm", new MyJsonCallback<ServerModel<GlobalMapItemBean>>(null, itemAdapter, mRecycler, null) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalMapItemBean>> response) {
                typeBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    typeBean.addAll(response.body().getData().getData());
                    itemAdapter = new GlobalMapItemAdapter(R.layout.item_guide_nav, typeBean);
                    Utils.setRecyclerAdapter(mRecycler, itemAdapter, 0, GlobalMapFragment.this);
                    // Recommendations load only after function items arrive, so an empty item
                    // reply leaves the map without markers.
                    postRecommend();
                } else Utils.setEmptyView(itemAdapter, mRecycler, false, null);
            }
        });
    }

    private void postRecommend() {
        // Set before the request, so marker taps read recommendBean even while the reply is
        // pending.
        isRecommend = true;
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.postJson("http://api.example/mhs/facadeTRR/getRecResItems.htm", new MyJsonCallback<ServerModel<GlobalMapRecommendBean>>(null, null, null, mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalMapRecommendBean>> response) {
                recommendBean.clear();
                GlobalMapRecommendBean dataBean = response.body().getData();
                if (dataBean.getData() != null) recommendBean.addAll(dataBean.getData());
                // The boundary points come from recommendBean in its own order, matching the index
                // that onPoiClicked uses to read recommendBean.
                dataBean.setBoundaryPoints(new ArrayList<IGeoLocation>(recommendBean));
                //展示在Mark--点击展示Dialog
                mapButler.showPOIsOnMap(dataBean, 7, true);
                // Recommendation markers are tappable; onItemClick turns this off when any other
                // function item is chosen.
                mapButler.setMarkerOnClick(true);
            }
        });
    }

    //点击路线
    private void postItemRout() {
        // The adapter is created and attached to clickRecycler only when null. onItemClick nulls
        // it when services are picked, so switching back re-attaches it in place of the service
        // adapter.
        if (routeItemAdapter == null) {
            routeItemAdapter = new GlobalMapRouteAdapter(R.layout.item_guide_top_route, null);
            Utils.setRecyclerAdapter(clickRecycler, routeItemAdapter, 0, null);
            routeItemAdapter.setOnItemChildClickListener(this);
        }
        // Old markers are removed before the routes arrive.
        mapButler.clearMapMarker();
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.postJson("http://api.example/mhs/facadeTRR/getRoutes.htm", new MyJsonCallback<ServerModel<GlobalMapRouteBean>>(null, routeItemAdapter, clickRecycler, mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalMapRouteBean>> response) {
                routeBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().getRows() != null && response.body().getData().getData().getRows().size() > 0) {
                    routeBean.addAll(response.body().getData().getData().getRows());
                    routeItemAdapter.setNewData(routeBean);
                    routeItemBean = response.body().getData().getData().getItems();
                    //直接请求路线点
                    if (routeBean.size() == 1) {
                        // A single route skips the choice and loads its points at once, the same
                        // way a tap on a route row does in onItemChildClick; the inherited route
                        // adapter is reset first.
                        routeInfo = routeBean.get(0);
                        routeAdapter = null;
                        postRouteById(routeInfo);
                    }
                } else
                    Utils.setEmptyView(routeItemAdapter, clickRecycler, false, mapButler);
            }
        });
    }

    //点击类型接口
    private void postRect(int position) {
        // The item's param is sent as poiTypes and, through Utils.getParam, gives the type that
        // picks the extra flags below. For example, type 19 asks for subtitles but no geo address,
        // and type 1 asks for string ids, subtitles and geo addresses.
        final int type = Utils.getParam(typeBean.get(position).getParam());
        // Like the route adapter, this one is created and attached only when null, and choosing
        // routes nulls it.
        if (topAdapter == null) {
            topAdapter = new GuideTopAdapter(R.layout.item_guide_top, null);
            topAdapter.setCt(type);
            Utils.setRecyclerAdapter(clickRecycler, topAdapter, 0, null);
            topAdapter.setOnItemChildClickListener(this);
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("poiTypes", typeBean.get(position).getParam());
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.addParam("hostType", HostType.WholeArea.ordinal());
        MyOkHttp.addParam("isTitleNeeded", "1");
        MyOkHttp.addParam("isTypeNeeded", "1");
        MyOkHttp.addParam("isIconUriNeeded", "1");
        MyOkHttp.addParam("isPhoneNoNeeded", "1");
        MyOkHttp.addParam("isPopUpCalloutNeeded", "1");
        // Only type 1 enables marker taps here; its response switches onPoiClicked to rectBean
        // when its markers replace the recommendations. Other types keep taps off, as set in
        // onItemClick.
        if (type == 1) {
            mapButler.setMarkerOnClick(true);
            MyOkHttp.addParam("isStringIdNeeded", "1");
        }
        if (type == 19 || type == 1)
            MyOkHttp.addParam("isSubTitleNeeded", "1");
        if (type != 19)
            MyOkHttp.addParam("isGeoAddressNeeded", "1");
        // Outstanding requests are cancelled before the new query, so an earlier service reply
        // does not arrive after this one.
        OkGo.getInstance().cancelAll();
        MyOkHttp.postJson("http://api.example/mhs/poi/getPOIsInRectByPoiTypes.htm", new MyJsonCallback<ServerModel<GuideRectBean>>(null, topAdapter, clickRecycler, mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<GuideRectBean>> response) {
                // 回答到达前已点了路线 (服务列表已撤下): 不再显示
                if (topAdapter == null) return;
                // rectBean must be emptied before getBoundaryPoints appends to it; otherwise rows
                // from earlier replies would stay and shift the indices.
                rectBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().getRows() != null && response.body().getData().getData().getRows().size() > 0) {
                    IGeoArea geoArea = response.body().getData().getData();
                    geoArea.setBoundaryPoints(getBoundaryPoints(response.body().getData().getData().getRows()));
                    // Checked after flattening because groups can hold no POIs; in that case the
                    // empty view is shown.
                    if (rectBean.size() > 0) {
                        // Only type 1 results take marker taps over from recommendBean; other
                        // types leave isRecommend unchanged.
                        if (type == 1) isRecommend = false;
                        topAdapter.setCt(type);
                        topAdapter.setNewData(rectBean);
                        //展示在Mark
                        mapButler.showPOIsOnMap(geoArea, 6, true);
                    } else Utils.setEmptyView(topAdapter, clickRecycler, false, mapButler);
                } else Utils.setEmptyView(topAdapter, clickRecycler, false, mapButler);
            }
        });
    }

    /**
     * Flattens each group's POIs into rectBean, copying the group icon onto each POI and setting
     * its distance from MyConstant.currentLL. It then returns a new list in the same order, so
     * marker positions line up with rectBean indices.
     */
    private List<IGeoLocation> getBoundaryPoints(List<GuideRectBean.DataBean.RowsBeanX> rowsX) {
        for (GuideRectBean.DataBean.RowsBeanX rowsBeanX : rowsX) {
            for (int i = 0; i < rowsBeanX.getRows().size(); i++) {
                rowsBeanX.getRows().get(i).setPoiIconUri(rowsBeanX.getIconUri());
                rowsBeanX.getRows().get(i).setDistance(Utils.getDistance(MyConstant.currentLL, rowsBeanX.getRows().get(i).getLatitude(), rowsBeanX.getRows().get(i).getLongitude()));
            }
            rectBean.addAll(rowsBeanX.getRows());
        }
        return new ArrayList<IGeoLocation>(rectBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the chosen item before loading its content.
        itemAdapter.updateSelectedPosition(position);
        //!=周边推荐
        if (typeBean.get(position).getFuncItemType() != 1) {
            mapButler.setMarkerOnClick(false);
            clickRecycler.setVisibility(View.VISIBLE);
        }
        switch (typeBean.get(position).getFuncItemType()) {
            case 1:
                visibilityView();
                postRecommend();//周边推荐
                break;
            case 2:
                // Nulling the other flow's adapter makes the next switch rebuild it and re-attach
                // it to clickRecycler. For services it also makes a late service reply return
                // early.
                topAdapter = null;
                postItemRout();//路线
                break;
            case 3:
                routeItemAdapter = null;
                postRect(position);//服务
                break;
        }
    }

    /**
     * Returns to the recommendation view: markers are removed, the second list is hidden and both
     * of its adapters are emptied, and postRecommend then redraws the markers.
     */
    private void visibilityView() {
        mapButler.clearMapMarker();
        clickRecycler.setVisibility(View.GONE);
        if (topAdapter != null) topAdapter.setNewData(null);
        if (routeItemAdapter != null) routeItemAdapter.setNewData(null);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_guide_top_click:
                // Service rows are built from rectBean, so the row position indexes it directly.
                GuideRectBean.DataBean.RowsBeanX.RowsBean bean = rectBean.get(position);
                navButler.witParkToNav(bean.getLongitude(), bean.getLatitude(), bean.getTitle());
                break;
            case R.id.item_guide_route_click:
                // Route rows come from routeBean; the inherited route adapter is reset before the
                // chosen route's points are requested.
                routeInfo = routeBean.get(position);
                routeAdapter = null;
                postRouteById(routeInfo);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapButler.onStart("GlobalMapFragment");
    }

    //----------ViewPager setUserVisibleHint-------------
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Passes ViewPager visibility on to the map helper, so the map resumes or pauses with
            // the page.
            mapButler.onResume();
        } else {
            mapButler.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio started from a marker dialog stops when the screen stops.
        if (mediaPlayer != null) mediaPlayer.stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapButler != null) {
            mapButler.quit();
        }
        if (navButler != null) navButler.quit();
    }

    private BaseMapEventListener baseMapEventListener = new BaseMapEventListener() {
        @Override
        public void onPoiClicked(int position) {
            final IMapDialog mapDialog;
            // position is a marker index into whichever list last fed the markers, and isRecommend
            // picks that list.
            if (isRecommend)
                mapDialog = recommendBean.get(position);
            else
                mapDialog = rectBean.get(position);
            Utils.showMapSpotDialog(context, mapDialog, (dialog, view) -> {
                switch (view.getId()) {
                    case R.id.guide_visit_click://--navigation
                        dialog.dismiss();
                        navButler.witParkToNav(mapDialog.getLongitude(), mapDialog.getLatitude(), mapDialog.getLlName());
                        break;
                    case R.id.guide_visit_live://--live
                        dialog.dismiss();
                        start(LiveBroadcastFragment.newInstance(mapDialog.getScenicAreaId()));
                        break;
                    case R.id.guide_visit_play://---play
                        // The player is created on the first play and kept for later dialogs.
                        if (mediaPlayer == null)
                            mediaPlayer = MediaPlayerUtil.getMediaPlayer();
                        mediaPlayer.player(mapDialog.getIntroAudio(), (ImageView) view);
                        break;
                }
            }, dialog -> {
                // Runs on every dismissal, including those made by the navigation and live
                // buttons, so audio from the play button never outlives its dialog.
                if (mediaPlayer != null)
                    mediaPlayer.reset();//dialog dismiss的时候把audio停止
            });
        }
    };
}
