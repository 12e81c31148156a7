/*
 * Runs a scenic-area guide map with a scrolling list of point-of-interest categories, where the
 * first poi type of each category picks what the map shows. initData loads the categories and
 * onItemClick dispatches by type: type 19 lists tour routes, type 13 opens a sightseeing-bus
 * panel, and any other type loads point markers through postRect. On the bus panel, setRoutesView
 * and setSigStationList start a repeating 3000 ms task named "getBusInfoRoute". Each tick calls
 * getBusInfoRoute, then setBusInfoRoute and setSigBusView, which update the arrival, distance and
 * seat text. A bus call goes through setCallView and getRouteByDest, polls with isCall set, and
 * ends in the boarding dialog and cancelCall; routeId, routePosition, isPolling, isCall and
 * callBusId tie these steps together across ticks and lifecycle callbacks.
 */
package com.jalroza.fragment.single.map;

import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.GlobalRouteAdapter;
import com.jalroza.adapter.recycler.GuideNavigationAdapter;
import com.jalroza.adapter.recycler.GuideTopAdapter;
import com.jalroza.adapter.recycler.SigBusAdapter;
import com.jalroza.base.BaseMapFragment;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.entity.GuideLastCall;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.entity.GuideRouteBusInfo;
import com.jalroza.entity.GuideRoutesAreBean;
import com.jalroza.entity.GuideTypeBean;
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
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.NavigationButler;
import com.jalroza.tools.map.common.minterface.IGeoLocation;
import com.jalroza.tools.map.structure.BaseMapEventListener;
import com.jalroza.tools.thread.ThreadFactory;
import com.jalroza.ui.SlidingUpPanelLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as item and child-click listener for the adapters it builds. One onItemChildClick handles
 * route rows, point rows and bus-station rows, told apart by the clicked view id.
 */
public class GuideFragment extends BaseMapFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created only after the category request succeeds, so it is null until then; the scroll-ahead
     * button checks for that.
     */
    private GuideNavigationAdapter navigationAdapter;
    private GuideTopAdapter topAdapter;
    /**
     * Categories from the server. Only the first poi type of each entry decides how a tap on that
     * category is handled.
     */
    private List<GuideTypeBean.DataBean> typeBean = new ArrayList<>();
    /**
     * Flattened and sorted points of the current category. The list rows and the map markers both
     * index into this list, so it must keep the order used to draw the markers.
     */
    private List<GuideRectBean.DataBean.RowsBeanX.RowsBean> rectBean = new ArrayList<>();
    private GlobalRouteAdapter routeItemAdapter;
    private NavigationButler navButler;
    private TextView sigBusAddress, sigBusDistance, sigBusTitle01, sigBusTitle02, sigBusTips,
            sigBusSelectStartText, sigBusSelectEndText, sigBusTime, sigBusVacancy,
            sigBusScTitle, sigBusScTips, sigBusScTime, sigBusScDistance, sigBusSelectOut;
    private ImageView sigBusTitleMore;
    private SigBusAdapter sigBusAdapter;
    private RecyclerView sigBusRefresh;
    private DialogPlus mapDialog, sigStartDialog, sigEndDialog, sigRoutesDialog;
    /**
     * sigPosition is the category index of the bus tab. stationPosition is the start station's
     * index in sigStationList. routePosition is the selected station's index on the polled route
     * and is passed to every poll. stationId is the station nearest the user, found by
     * getStationPosition(null).
     */
    private int sigPosition, stationPosition, routePosition, spotId, stationId;
    private SlidingUpPanelLayout guideSigBusBg;
    /**
     * Routes of the scenic area from getRoutesAre. Each entry's boundary points are a separate
     * copy of its station list.
     */
    private List<GuideRoutesAreBean.DataBean> sigBusList = new ArrayList<>();
    /**
     * Stations of the route on the panel. setSigStationList replaces this reference and does not
     * copy it.
     */
    private List<GuideRoutesAreBean.DataBean.StationBean> sigStationList = new ArrayList<>();
    /**
     * Union of all stations over sigBusList with duplicates removed. getRouteByDest uses it to
     * find transfer station names by id.
     */
    private List<GuideRoutesAreBean.DataBean.StationBean> sigStationAllList = new ArrayList<>();
    private LinearLayout dragView;
    /**
     * -1 means no bus route has been chosen yet. onResume restarts polling only when this is set.
     */
    private int routeId = -1;
    /**
     * Name of the station at the polled position, refreshed by every setBusInfoRoute call and used
     * in the call-panel wording.
     */
    private String callStartSite = "-";
    private ConstraintLayout sigBusBg, sigBusRouteBg, sigBusScBg, sigBusSelectBg, sigBusTitleBg;
    private View dragViewBg;
    /**
     * isTransfer marks a call that needs two routes. isPolling gates each timer tick without
     * cancelling the task. isCall switches polling into call mode. isGetOn keeps the boarding
     * dialog to one per call.
     */
    private boolean isTransfer = false, isPolling = false, isCall = false, isGetOn = false;
    /**
     * Bus assigned to the current call. -1 means none yet, and the next call-mode poll assigns the
     * closest approaching bus.
     */
    private int callBusId = -1;
    /**
     * Start of the current wait. Each poll in call mode shows the time elapsed since this moment.
     */
    private long waitingTime = System.currentTimeMillis();
    /**
     * Route delivered through setSigCar. getRoutesAre shows it instead of the nearest route, then
     * clears it so it is used only once.
     */
    private GuideRoutesAreBean.DataBean mapListSigRoute;
    /**
     * Maps station id to station for the polled route, rebuilt in setSigStationList. getBus reads
     * it to learn where each bus is.
     */
    private SparseArray<GuideRoutesAreBean.DataBean.StationBean> allStations = new SparseArray<>();
    /**
     * Zoom used when centering on points of any category other than type 1, which uses mapLevel
     * instead.
     */
    private int mapDefaultLevel = 17;
    /**
     * One-shot flag set after boarding so that the next setRoutesView keeps routePosition instead
     * of recomputing the nearest station.
     */
    private boolean isCancelCallView = false;

    /**
     * Packs the map center into the arguments under "centerPointBean". initView reads it back, or
     * falls back to the default area when there are no arguments.
     */
    public static GuideFragment newInstance(CenterPointBean centerPointBean) {
        Bundle args = new Bundle();
        args.putSerializable("centerPointBean", centerPointBean);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView guideTitle = view.findViewById(R.id.guide_list_title);
        // spotId is read once here. Every request in this class that sends a spot or scenic-area
        // id uses this copy.
        spotId = MyConstant.SpotId;
        guideTitle.setText(MyConstant.hostName);
        view.findViewById(R.id.guide_close).setOnClickListener(this);
        view.findViewById(R.id.guide_list_img).setOnClickListener(this);
        view.findViewById(R.id.guide_next_bg).setOnClickListener(this);
        sigBusAddress = view.findViewById(R.id.sig_bus_address);
        dragView = view.findViewById(R.id.dragView);
        sigBusDistance = view.findViewById(R.id.sig_bus_distance);
        sigBusRefresh = view.findViewById(R.id.sig_bus_refresh);
        sigBusSelectBg = view.findViewById(R.id.sig_bus_select_bg);
        sigBusScBg = view.findViewById(R.id.sig_bus_sc_bg);
        sigBusTitleBg = view.findViewById(R.id.sig_bus_title_bg);
        guideSigBusBg = view.findViewById(R.id.guide_sig_bus_bg);
        sigBusTips = view.findViewById(R.id.sig_bus_tips);
        sigBusBg = view.findViewById(R.id.sig_bus_bg);
        dragViewBg = view.findViewById(R.id.dragView_bg);
        sigBusRouteBg = view.findViewById(R.id.sig_bus_route_bg);
        sigBusSelectOut = view.findViewById(R.id.sig_bus_select_out);
        sigBusSelectStartText = view.findViewById(R.id.sig_bus_select_start_text);
        sigBusSelectEndText = view.findViewById(R.id.sig_bus_select_end_text);
        sigBusTitleMore = view.findViewById(R.id.sig_bus_title_more);
        sigBusTitle01 = view.findViewById(R.id.sig_bus_title_01);
        sigBusTitle02 = view.findViewById(R.id.sig_bus_title_02);
        sigBusTime = view.findViewById(R.id.sig_bus_time);
        sigBusVacancy = view.findViewById(R.id.sig_bus_vacancy);
        sigBusScTitle = view.findViewById(R.id.sig_bus_sc_title);
        sigBusScTips = view.findViewById(R.id.sig_bus_sc_tips);
        sigBusScTime = view.findViewById(R.id.sig_bus_sc_time);
        sigBusScDistance = view.findViewById(R.id.sig_bus_sc_distance);
        view.findViewById(R.id.sig_bus_call).setOnClickListener(this);
        view.findViewById(R.id.sig_bus_commutation).setOnClickListener(this);
        view.findViewById(R.id.sig_bus_sc_cancel).setOnClickListener(this);

        // Handles turn-by-turn navigation to a point, used from the marker dialog and from point
        // rows.
        navButler = new NavigationButler(_mActivity);

        MapView guideMap = view.findViewById(R.id.guide_map);
        // mapButler is created here and used unguarded in most later callbacks, so initView must
        // run before any data request returns.
        mapButler = new MapButler();
        mapButler.initializeButler(_mActivity, guideMap, new BaseMapEventListener() {
            @Override
            public void onPoiClicked(int index) {
                // The clicked marker index is looked up in the route's shown (filtered) nodes on
                // the route tab (type 19) and in rectBean everywhere else. The markers must
                // therefore be drawn in the same order as those lists.
                IMapDialog iMapDialog;
                if (itemType == 19) {
                    iMapDialog = (IMapDialog) routeInfo.getBoundaryPoints().get(index);
                } else {
                    iMapDialog = rectBean.get(index);
                }
                // The dialog's button handler navigates to the point, plays its intro audio with a
                // player created on first use, or opens the live view and stops bus polling
                // through onMyPause. The dismiss listener resets the player so audio stops when
                // the dialog closes.
                Utils.showMapSpotDialog(context, iMapDialog, (dialog, v) -> {
                    switch (v.getId()) {
                        case R.id.guide_visit_click:
                            dialog.dismiss();
                            navButler.witParkToNav(iMapDialog.getLongitude(), iMapDialog.getLatitude(), iMapDialog.getLlName());
                            break;
                        case R.id.guide_visit_play:
                            if (mediaPlayer == null) {
                                mediaPlayer = MediaPlayerUtil.getMediaPlayer();
                            }
                            mediaPlayer.player(iMapDialog.getIntroAudio(), (ImageView) v);
                            break;
                        case R.id.guide_visit_live:
                            dialog.dismiss();
                            start(LiveBroadcastFragment.newInstance(iMapDialog.getScenicAreaId()));
                            onMyPause();
                            break;
                    }
                }, dialog -> {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                });
            }
        });
        // With arguments present but no stored bean, getSerializable yields null. The map is then
        // left uncentered, and jump and mapLevel keep their earlier values.
        CenterPointBean centerPointBean;
        if (getArguments() != null)
            centerPointBean = (CenterPointBean) getArguments().getSerializable("centerPointBean");
        else
            centerPointBean = Utils.getDefaultAreaLaLo();
        if (centerPointBean != null) {
            // jump decides which category initData opens first.
            jump = centerPointBean.getJump();
            mapLevel = centerPointBean.getLevel();
            mapButler.showMap(centerPointBean, null, mapLevel, 6, 6000);
        }
    }

    @Override
    protected void initData() {
        // Listeners for the bus panel are attached here rather than in initView, once all of these
        // views have been found.
        dragView.setOnClickListener(this);
        sigBusSelectOut.setOnClickListener(this);
        sigBusSelectStartText.setOnClickListener(this);
        sigBusSelectEndText.setOnClickListener(this);
        // Passes the select-out and route views to the sliding panel. onDestroy undoes this with
        // outViewUnder before dropping the panel.
        guideSigBusBg.setViewUnder(sigBusSelectOut, sigBusRouteBg);
        ((SimpleItemAnimator) Objects.requireNonNull(sigBusRefresh.getItemAnimator())).setSupportsChangeAnimations(false);
        guideSigBusBg.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The tip is shown only while the panel is collapsed and hidden while it is
                // expanded. Intermediate states leave it as it was.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    sigBusTips.setVisibility(View.VISIBLE);
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    sigBusTips.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Every request in this class starts with reset() and then adds its own parameters before
        // posting.
        MyOkHttp.reset();
        MyOkHttp.postJson("http://api.example/mhs/poi/getPOIType.htm", new MyJsonCallback<ServerModel<GuideTypeBean>>(null, navigationAdapter, mRecycler, null) {
            @Override
            public void onSuccess(Response<ServerModel<GuideTypeBean>> response) {
                // Clearing first keeps a repeated load from appending the same categories twice.
                typeBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    typeBean.addAll(response.body().getData().getData());
                    navigationAdapter = new GuideNavigationAdapter(R.layout.item_guide_nav, typeBean);
                    Utils.setRecyclerAdapter(mRecycler, navigationAdapter, 0, GuideFragment.this);
                    // With jump 0, the first category is opened as a tap opens it (markers
                    // tappable, list shown). With jump 1, the first category of type 19 is
                    // opened, or index 0 if there is none. sigPosition ends as the
                    // last category of type 13, or 0 if there is none, and setSigCar opens that
                    // tab.
                    itemType = typeBean.get(0).getPoiType().get(0).getPoiType();
                    if (jump == 0) {
                        onItemClick(navigationAdapter, null, 0);
                    } else if (jump == 1) {
                        int p = 0;
                        for (int i = 0; i < typeBean.size(); i++) {
                            if (typeBean.get(i).getPoiType().get(0).getPoiType() == 19) {
                                p = i;
                                break;
                            }
                        }
                        onItemClick(navigationAdapter, null, p);
                    }
                    for (int i = 0; i < typeBean.size(); i++) {
                        if (typeBean.get(i).getPoiType().get(0).getPoiType() == 13) {
                            sigPosition = i;
                        }
                    }
                } else {
                    // An empty or missing category list shows the empty view instead of building
                    // an adapter.
                    Utils.setEmptyView(navigationAdapter, mRecycler, false, null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles clicks it knows about first. The switch below covers only this
        // screen's views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.guide_list_img:
                start(new GuideListFragment());
                onMyPause();
                break;
            case R.id.guide_close:
                pop();
                break;
            case R.id.guide_next_bg:
                if (navigationAdapter != null) {
                    // The first visible category index moves 3 ahead if it is past 3, otherwise 7
                    // ahead. The result is clamped to the last index. For example, 2 scrolls to 9
                    // and 5 scrolls to 8.
                    int p = ((RecyclerView.LayoutParams) mRecycler.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    if (p > 3)
                        p += 3;
                    else
                        p += 7;
                    if (p > typeBean.size() - 1)
                        p = typeBean.size() - 1;
                    mRecycler.smoothScrollToPosition(p);
                }
                break;
            case R.id.sig_bus_call://呼叫观光车
                // A call needs three things in order: a login, a network connection, and the
                // stations of the current route. Each missing one shows its own toast.
                if (MyConstant.isLogin) {
                    if (Utils.isNetworkAvailable()) {
                        if (sigStationList.size() > 0) {
                            sigBusBg.setVisibility(View.GONE);
                            sigBusRouteBg.setVisibility(View.VISIBLE);
                            sigBusSelectOut.setVisibility(View.VISIBLE);
                            sigBusSelectBg.setVisibility(View.VISIBLE);
                            // The loop has no break, so the last match wins. If stationId is not
                            // on this route, stationPosition keeps its previous value and that
                            // station becomes the suggested start.
                            for (int i = 0; i < sigStationList.size(); i++) {
                                if (stationId == sigStationList.get(i).getId()) {
                                    stationPosition = i;
                                }
                            }
                            sigBusSelectStartText.setText(sigStationList.get(stationPosition).getName());
                        } else {
                            ToastUtils.showShortToast("站点未加载完毕，请稍等");
                        }
                    } else {
                        ToastUtils.showShortToast("网络连接失败，请确定网络正常");
                    }
                } else {
                    ToastUtils.showShortToast("请登录后再进行观光车呼叫");
                }
                break;
            case R.id.sig_bus_commutation://切换方向
                changeDirection();
                break;
            case R.id.sig_bus_sc_cancel://取消呼叫
                cancelCall(false);
                break;
            case R.id.sig_bus_select_end_text://选择目的地
                // The destination list is offered only after a start is shown. Picking the start's
                // own name is refused. Any other pick resets waitingTime and starts the call from
                // the station at stationPosition.
                if (!TextUtils.isEmpty(sigBusSelectStartText.getText())) {
                    List<String> stationName = new ArrayList<>();
                    for (GuideRoutesAreBean.DataBean.StationBean bean : sigStationList) {
                        stationName.add(bean.getName());
                    }
                    sigEndDialog = Utils.ListDialog(context, stationName, (listDialog, v1, position) -> {
                        // Without a network, the dialog stays open and only a toast appears. The
                        // network check comes before the dismiss.
                        if (Utils.isNetworkAvailable()) {
                            if (stationName.get(position).contentEquals(sigBusSelectStartText.getText())) {
                                ToastUtils.showShortToast("起点站与目的地不能相同，请重新选择");
                            } else {
                                waitingTime = System.currentTimeMillis();
                                setCallView(sigStationList.get(stationPosition).getId(), sigStationList.get(position).getId());
                            }
                            sigEndDialog.dismiss();
                        } else {
                            ToastUtils.showShortToast("网络连接失败，请确定网络正常");
                        }
                    });
                    sigEndDialog.show();
                } else {
                    ToastUtils.showShortToast("请先选择起点站");
                }
                break;
            case R.id.sig_bus_select_start_text://当前站点
                // Choosing a start only records its index and name; no request is sent until a
                // destination is picked.
                List<String> stationName = new ArrayList<>();
                for (GuideRoutesAreBean.DataBean.StationBean bean : sigStationList) {
                    stationName.add(bean.getName());
                }
                sigStartDialog = Utils.ListDialog(context, stationName, (listDialog, v1, position) -> {
                    stationPosition = position;
                    sigBusSelectStartText.setText(stationName.get(position));
                    sigStartDialog.dismiss();
                });
                sigStartDialog.show();
                break;
            case R.id.sig_bus_title_bg://选择多条路线
                // The route picker is built once and then reused, so its names come from
                // sigBusList as it was at the first open.
                if (sigRoutesDialog == null) {
                    List<String> strings = new ArrayList<>();
                    for (GuideRoutesAreBean.DataBean bean : sigBusList) {
                        strings.add(bean.getName());
                    }
                    sigRoutesDialog = Utils.ListDialog(context, strings, (listDialog, v1, position) -> {
                        setRoutesView(sigBusList.get(position));
                        sigStartDialog = null;
                        sigEndDialog = null;
                        sigRoutesDialog.dismiss();
                    });
                }
                sigRoutesDialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Each tap re-reads the category's type into the shared itemType, which onPoiClicked also
        // reads to decide which list a marker index refers to.
        navigationAdapter.updateSelectedPosition(position);
        itemType = typeBean.get(position).getPoiType().get(0).getPoiType();
        // Markers cannot be tapped on the bus tab (type 13). Every other tab lets them be tapped.
        if (itemType == 13) {
            if (mapButler != null) {
                mapButler.setMarkerOnClick(false);
            }
        } else {
            if (mapButler != null) {
                mapButler.setMarkerOnClick(true);
            }
        }
        clickRecycler.setVisibility(View.VISIBLE);
        // Leaving the bus tab stops the polling task, clears isPolling and hides every bus panel.
        // That way no bus timer keeps running under a point or route list.
        if (itemType != 13) {
            isPolling = false;
            ThreadFactory.getScheduledPool().stopTask("getBusInfoRoute");
            sigBusBg.setVisibility(View.GONE);
            dragViewBg.setVisibility(View.GONE);
            sigBusRouteBg.setVisibility(View.GONE);
            sigBusSelectOut.setVisibility(View.GONE);
            mapButler.setMapStatusListener(-1);
        }
        switch (itemType) {
            case 13://观光车
                sigBusBg.setVisibility(View.VISIBLE);
                dragViewBg.setVisibility(View.VISIBLE);
                visibilityView();
                getRoutesAre();
                // Only a logged-in user can have a call in progress. getLastCall restores it into
                // the call view.
                if (MyConstant.isLogin) {
                    getLastCall();
                }
                break;
            case 19://路线
                // The route and point lists share clickRecycler. Nulling the other tab's adapter
                // makes it be rebuilt and reattached when that tab is opened again.
                topAdapter = null;
                postItemRout();
                break;
            default:
                routeItemAdapter = null;
                postRect(position, itemType);
                break;
        }
    }

    /**
     * Prepares the map and shared list for the bus tab. It removes every marker, hides
     * clickRecycler and empties whichever of the point or route adapters exist.
     */
    private void visibilityView() {
        mapButler.clearMapMarker();
        clickRecycler.setVisibility(View.GONE);
        if (topAdapter != null) {
            topAdapter.setNewData(null);
        }
        if (routeItemAdapter != null) {
            routeItemAdapter.setNewData(null);
        }
    }

    private void postItemRout() {
        // The route adapter is built once per visit to the route tab, because onItemClick nulls it
        // whenever a point category is opened.
        if (routeItemAdapter == null) {
            routeItemAdapter = new GlobalRouteAdapter(R.layout.item_guide_top_route, null);
            Utils.setRecyclerAdapter(clickRecycler, routeItemAdapter, 0, null);
            routeItemAdapter.setOnItemChildClickListener(this);
        }
        mapButler.clearMapMarker();
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", spotId);
        MyOkHttp.postJson("http://api.example/mhs/facadeTRR/getRoutesBySpotId.htm", new MyJsonCallback<ServerModel<GlobalMapRouteBean>>(null, routeItemAdapter, clickRecycler, mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalMapRouteBean>> response) {
                // The first route returned is loaded right away. routeAdapter is nulled before
                // postRouteById so that route's detail list is rebuilt for the new data.
                routeBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().getRows() != null && response.body().getData().getData().getRows().size() > 0) {
                    routeBean.addAll(response.body().getData().getData().getRows());
                    routeItemAdapter.setNewData(routeBean);
                    routeItemBean = response.body().getData().getData().getItems();
                    routeInfo = routeBean.get(0);
                    routeAdapter = null;
                    if (routeBean.size() == 1) {
                        postRouteById(routeInfo, false);
                    } else {
                        postRouteById(routeInfo, true);
                    }
                    setRouteMapCenter();
                } else {
                    // A missing or empty route list shows the empty view through the same helper
                    // used for the other tabs.
                    Utils.setEmptyView(routeItemAdapter, clickRecycler, false, mapButler);
                }
            }
        });
    }

    private void setRouteMapCenter() {
        // Centers at zoom 13 on the second node when the route has at least two, on the only node
        // when it has one, and leaves the map alone when it has none.
        if (routeInfo.getNodes().size() > 1) {
            mapButler.setMapCenterPoint(routeInfo.getNodes().get(1).getLatitude(), routeInfo.getNodes().get(1).getLongitude(), 13);
        } else if (routeInfo.getNodes().size() == 1) {
            mapButler.setMapCenterPoint(routeInfo.getNodes().get(0).getLatitude(), routeInfo.getNodes().get(0).getLongitude(), 13);
        }
    }

    private void getRoutesAre() {
        // The station adapter is created once and then reused on each visit to the bus tab; only
        // its data changes.
        if (sigBusAdapter == null) {
            sigBusAdapter = new SigBusAdapter(R.layout.item_sig_bus, null);
            Utils.setRecyclerAdapter(sigBusRefresh, sigBusAdapter, 0, null);
            sigBusAdapter.setOnItemChildClickListener(this);
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", spotId);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/getRouteByArea.htm", new MyJsonCallback<ServerModel<GuideRoutesAreBean>>(null, sigBusAdapter, sigBusRefresh, mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<GuideRoutesAreBean>> response) {
                sigBusList = response.body().getData().getData();
                if (sigBusList != null && sigBusList.size() > 0) {
                    // Each route gets its own copy of its stations as boundary points, so later
                    // changes to one list do not touch the other.
                    for (int i = 0; i < sigBusList.size(); i++) {
                        sigBusList.get(i).setBoundaryPoints(new ArrayList<>(sigBusList.get(i).getStation()));
                    }
                    removeSame();
                    // A route passed in through setSigCar takes priority. Otherwise
                    // getStationPosition(null) picks the route that holds the station nearest the
                    // user, and it also records that station in stationId.
                    if (mapListSigRoute != null) {
                        setRoutesView(mapListSigRoute);
                        mapListSigRoute = null;
                    } else {
                        setRoutesView(sigBusList.get(getStationPosition(null)));
                    }
                }
            }
        });
    }

    /**
     * Duplicates are removed through a HashSet, so it depends on how StationBean defines equals
     * and hashCode. The resulting list follows set iteration order, not route order.
     */
    private void removeSame() {
        sigStationAllList.clear();
        Set<GuideRoutesAreBean.DataBean.StationBean> set = new HashSet<>();
        for (GuideRoutesAreBean.DataBean bean : sigBusList) {
            set.addAll(bean.getStation());
        }
        sigStationAllList.addAll(set);
    }

    /**
     * Polls one route. id is the route and allPosition is the index of the station whose arrival
     * estimate is wanted. The timer task calls it every 3000 ms, and station taps call it
     * directly.
     */
    private void getBusInfoRoute(int id, int allPosition) {
        MyOkHttp.reset();
        MyOkHttp.addParam("routeId", id);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/getBusInfoOfRoute.htm", new MyJsonCallback<ServerModel<GuideRouteBusInfo>>() {
            @Override
            public void onSuccess(Response<ServerModel<GuideRouteBusInfo>> response) {
                List<GuideRouteBusInfo.DataBean.BusListBean> list = response.body().getData().getData().getBusList();
                if (list != null && list.size() > 0) {
                    ArrayList<Integer> types = new ArrayList<>();
                    types.add(8);
                    // Outside a call, and only while the timer is live, all returned buses are
                    // drawn with marker type 8. During a call, the elapsed wait is shown instead;
                    // for example, a waitingTime 90 000 ms in the past is passed to timeParse as
                    // 90 000.
                    if (!isCall && isPolling && ThreadFactory.getScheduledPool().isRunningInPool("getBusInfoRoute")) {
                        mapButler.setMarker(types, new ArrayList<>(list));
                    } else {
                        long waitingTimes = System.currentTimeMillis() - waitingTime;
                        if (waitingTimes > 0) {
                            sigBusScTime.setText(Utils.timeParse(waitingTimes));
                        }
                    }
                    setBusInfoRoute(isCall, allPosition, list, response.body().getData().getData().getRoute());
                } else {
                    // An empty bus list shows this toast on every tick, once every 3 seconds,
                    // while polling continues.
                    ToastUtils.showShortToast("该时间段暂无观光车，请稍后重试");
                }
            }

            @Override
            public void onError(Response<ServerModel<GuideRouteBusInfo>> response) {
                super.onError(response);
                // Error code 800 is handled as the bus being out of service hours, and the
                // distance and seat fields go back to placeholders.
                if (response.getErrorCode() == 800) {
                    sigBusTime.setText("车辆不在营业时间");
                    sigBusDistance.setText("距离-");
                    sigBusVacancy.setText("空位-");
                }
            }
        });
    }

    /**
     * Asks for the opposite direction of routeId and shows the returned route. A response with no
     * stations leaves the panel as it was.
     */
    private void changeDirection() {
        MyOkHttp.reset();
        MyOkHttp.addParam("routeId", routeId);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/changeDirection.htm", new MyJsonCallback<ServerModel<GuideRouteBusInfo>>() {
            @Override
            public void onSuccess(Response<ServerModel<GuideRouteBusInfo>> response) {
                GuideRoutesAreBean.DataBean dataBean = response.body().getData().getData().getRoute();
                if (dataBean != null && dataBean.getStation() != null && !dataBean.getStation().isEmpty()) {
                    dataBean.setBoundaryPoints(new ArrayList<>(dataBean.getStation()));
                    setRoutesView(dataBean);
                }
            }
        });
    }

    /**
     * Finds the route or routes linking two stations near the user's position. The first returned
     * route is shown and polled in call mode, starting from the begin station.
     */
    private void getRouteByDest(int beginId, int endId, double longitude, double latitude) {
        MyOkHttp.reset();
        MyOkHttp.addParam("beginStationId", beginId);
        MyOkHttp.addParam("endStationId", endId);
        MyOkHttp.addParam("longitude", longitude);
        MyOkHttp.addParam("latitude", latitude);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/getRouteByDest.htm", new MyJsonCallback<ServerModel<GuideRoutesAreBean>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<GuideRoutesAreBean>> response) {
                List<GuideRoutesAreBean.DataBean> list = response.body().getData().getData();
                if (list != null && list.size() > 0) {
                    List<GuideRoutesAreBean.DataBean.StationBean> stations = list.get(0).getStation();
                    // This local shadows the field stationPosition, which stays untouched. The
                    // begin station's index ends up in routePosition instead, or 0 if beginId is
                    // not on the first route.
                    int stationPosition = 0;
                    for (int i = 0; i < stations.size(); i++) {
                        if (beginId == stations.get(i).getId()) {
                            stationPosition = i;
                            break;
                        }
                    }
                    list.get(0).setBoundaryPoints(new ArrayList<>(stations));
                    mapButler.showPOIsOnMap(list.get(0), 4, true);
                    isTransfer = false;
                    mapButler.clearBusMarker();
                    routeId = list.get(0).getId();
                    routePosition = stationPosition;
                    getBusInfoRoute(routeId, routePosition);
                    setSigStationList(list.get(0).getStation(), true);
                    // A second route means a transfer. The first route's end station and the
                    // second route's begin station are looked up by id in sigStationAllList, with
                    // "-" left for any id that is not found. The transfer tip is shown later by
                    // setSigBusView.
                    if (list.size() > 1) {
                        int startId = list.get(0).getEndStationId(), endId = list.get(1).getBeginStationId();
                        String startStation = "-", endStation = "-";
                        for (GuideRoutesAreBean.DataBean.StationBean bean : sigStationAllList) {
                            if (startId == bean.getId()) {
                                startStation = bean.getName();
                            } else if (endId == bean.getId()) {
                                endStation = bean.getName();
                            }
                        }
                        sigBusScTips.setText("请在" + startStation + "站换乘往" + endStation + "站的游览车");
                        isTransfer = true;
                    }
                } else {
                    ToastUtils.showShortToast("对不起，未找到您所寻找的站点线路，请联系客服人员反馈");
                }
            }
        });
    }

    /**
     * Restores a call left open on the server. When the response has status 1, the panel switches
     * to the call view and the stored bus id is reused, so polling does not assign a new bus.
     */
    private void getLastCall() {
        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", spotId);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/getLastCall.htm", new MyJsonCallback<ServerModel<GuideLastCall>>() {
            @Override
            public void onSuccess(Response<ServerModel<GuideLastCall>> response) {
                if (response.body().getData() != null && response.body().getData().getData() != null) {
                    GuideLastCall.DataBean dataBean = response.body().getData().getData();
                    if (dataBean != null) {
                        if (dataBean.getStatus() == 1) {
                            sigBusBg.setVisibility(View.GONE);
                            sigBusRouteBg.setVisibility(View.VISIBLE);
                            callBusId = dataBean.getBusId();
                            setCallView(dataBean.getBeginStationId(), dataBean.getEndStationId());
                        }
                    }
                }
            }
        });
    }

    /**
     * flag true reports that the user boarded, and false cancels the call. Bus markers are cleared
     * before the request, and both success and error reset the panel, so it does not stay in call
     * mode after a failed request.
     */
    private void cancelCall(final boolean flag) {
        mapButler.clearBusMarker();
        mapButler.clearStartBusMarker();
        String url;
        if (flag) {
            url = "http://api.example/mhs/iAppFcdTBCSP/getOnBus.htm";
        } else {
            url = "http://api.example/mhs/iAppFcdTBCSP/cancelCall.htm";
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", spotId);
        MyOkHttp.postJson(url, new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {
                setCancelCallView(flag);
            }

            @Override
            public void onError(Response<ServerModel<Void>> response) {
                super.onError(response);
                setCancelCallView(flag);
            }
        });
    }

    /**
     * Clears all call state. After boarding (flag true), it returns to the overview of the route
     * just ridden, or the first route if routeId is not in sigBusList. isCancelCallView keeps
     * routePosition there. After a cancel, the station selector comes back and polling resumes
     * outside call mode.
     */
    private void setCancelCallView(boolean flag) {
        isGetOn = false;
        isCall = false;
        callBusId = -1;
        sigBusScBg.setVisibility(View.GONE);
        sigBusSelectBg.setVisibility(View.VISIBLE);
        sigBusSelectOut.setVisibility(View.VISIBLE);
        sigBusScTitle.setText("请您耐心等待，车辆将于-后到达 ");
        sigBusScDistance.setText("距离-");
        if (flag) {
            int p = 0;
            for (int i = 0; i < sigBusList.size(); i++) {
                if (sigBusList.get(i).getId() == routeId) {
                    p = i;
                }
            }
            isCancelCallView = true;
            setRoutesView(sigBusList.get(p));
            sigBusBg.setVisibility(View.VISIBLE);
            sigBusRouteBg.setVisibility(View.GONE);
            sigBusSelectOut.setVisibility(View.GONE);
            sigBusSelectBg.setVisibility(View.GONE);
        } else {
            isPolling = true;
        }
    }

    /**
     * Tells the server which bus serves this call. The response is ignored, and callBusId was
     * already set before this call.
     */
    private void assignBus(int busId) {
        MyOkHttp.reset();
        MyOkHttp.addParam("busId", busId);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/assignBus.htm", new MyJsonCallback<ServerModel<Void>>() {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {
            }
        });
    }


    /**
     * Loads points of the category at position and draws them. type picks the extra flags: type 1
     * adds string ids and turns marker taps on, types 1 and 19 add subtitles, and every type
     * except 19 adds geo addresses.
     */
    public void postRect(int position, int type) {
        // The adapter is created once per visit to a point category, because entering the route
        // tab nulls it. setCt is applied again on each response so the row style follows the
        // current type.
        if (topAdapter == null) {
            topAdapter = new GuideTopAdapter(R.layout.item_guide_top, null);
            topAdapter.setCt(type);
            Utils.setRecyclerAdapter(clickRecycler, topAdapter, 0, null);
            topAdapter.setOnItemChildClickListener(this);
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("poiTypes", Utils.getTypes(typeBean.get(position).getPoiType()));
        MyOkHttp.addParam("spotId", spotId);
        MyOkHttp.addParam("hostType", HostType.ScenicArea.ordinal());
        MyOkHttp.addParam("isTitleNeeded", "1");
        MyOkHttp.addParam("isTypeNeeded", "1");
        MyOkHttp.addParam("isIconUriNeeded", "1");
        MyOkHttp.addParam("isPhoneNoNeeded", "1");
        MyOkHttp.addParam("isPopUpCalloutNeeded", "1");
        if (type == 1) {
            MyOkHttp.addParam("isStringIdNeeded", "1");
            if (mapButler != null) {
                mapButler.setMarkerOnClick(true);
            }
        }
        if (type == 19 || type == 1) {
            MyOkHttp.addParam("isSubTitleNeeded", "1");
        }
        if (type != 19) {
            MyOkHttp.addParam("isGeoAddressNeeded", "1");
        }
        // All pending OkGo requests are cancelled before posting, so an earlier category's slower
        // response cannot fill the list after a newer tap.
        OkGo.getInstance().cancelAll();
        MyOkHttp.postJson("http://api.example/mhs/poi/getPOIsInRectByPoiTypes.htm", new MyJsonCallback<ServerModel<GuideRectBean>>(null, topAdapter, clickRecycler, mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<GuideRectBean>> response) {
                // rectBean must be emptied before getBoundaryPoints, which appends to it. Without
                // this, points from the last category would stay mixed in.
                rectBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().getRows() != null && response.body().getData().getData().getRows().size() > 0) {
                    GuideRectBean.DataBean dataBean = response.body().getData().getData();
                    dataBean.setBoundaryPoints(getBoundaryPoints(response.body().getData().getData().getRows()));


                    if (rectBean.size() > 0) {
                        topAdapter.setCt(type);
                        topAdapter.setNewData(rectBean);
                        // The map is centered on the first sorted point only when its latitude is
                        // positive. The zoom is mapLevel for type 1 and mapDefaultLevel otherwise.
                        if (rectBean.get(0).getLatitude() > 0) {
                            int level = type == 1 ? mapLevel : mapDefaultLevel;
                            mapButler.setMapCenterPoint(rectBean.get(0).getLatitude(), rectBean.get(0).getLongitude(), level);
                        }
                        mapButler.showPOIsOnMap(dataBean, 6, true);
                    } else {
                        Utils.setEmptyView(topAdapter, clickRecycler, false, mapButler);
                    }
                } else {
                    Utils.setEmptyView(topAdapter, clickRecycler, false, mapButler);
                }
            }
        });
    }

    /**
     * Flattens the grouped rows into rectBean. Each row takes its group's icon and type, and gets
     * its distance from the current location. The merged list is sorted and a copy is returned;
     * for example, groups of 2 and 3 rows give one sorted list of 5.
     */
    public List<IGeoLocation> getBoundaryPoints(List<GuideRectBean.DataBean.RowsBeanX> list) {
        for (GuideRectBean.DataBean.RowsBeanX rowsBeanX : list) {
            List<GuideRectBean.DataBean.RowsBeanX.RowsBean> rows = rowsBeanX.getRows();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).setPoiIconUri(rowsBeanX.getIconUri());
                rows.get(i).setDistance(Utils.getDistance(MyConstant.currentLL, rows.get(i).getLatitude(), rows.get(i).getLongitude()));
                rows.get(i).setResType(rowsBeanX.getType());
            }
            rectBean.addAll(rows);
        }
        Collections.sort(rectBean);
        return new ArrayList<>(rectBean);
    }

    /**
     * Shows one bus route. It centers the map on the middle station, for example index 3 of 7
     * stations or 3 of 6. It offers the route picker only when the area has more than one route,
     * draws the stations, picks the station to poll, and restarts polling outside call mode.
     */
    private void setRoutesView(GuideRoutesAreBean.DataBean dataBean) {
        if (dataBean.getStation().size() > 0) {
            int center = dataBean.getStation().size() / 2;
            mapButler.setMapCenterPoint(
                    dataBean.getStation().get(center).getLatitude(),
                    dataBean.getStation().get(center).getLongitude(), mapLevel
            );
        }
        sigBusAddress.setCompoundDrawables(null, null, null, null);
        if (sigBusList.size() > 1) {
            sigBusTitleMore.setVisibility(View.VISIBLE);
            sigBusTitleBg.setOnClickListener(this);
        } else {
            sigBusTitleMore.setVisibility(View.GONE);
            sigBusTitleBg.setOnClickListener(null);
        }

        mapButler.showPOIsOnMap(dataBean, 4, true);

        // A position of -1 means none was set on the route. The nearest station is used then,
        // unless a return from boarding asked to keep routePosition. getStationPosition(dataBean)
        // also resizes the panel.
        if (dataBean.getPosition() == -1) {
            if (isCancelCallView) {
                isCancelCallView = false;
            } else {
                routePosition = getStationPosition(dataBean);
            }
        } else {
            routePosition = dataBean.getPosition();
        }
        routeId = dataBean.getId();
        setSigStationList(dataBean.getStation(), false);
    }

    /**
     * Makes station the polled route and rebuilds allStations for getBus. flag sets call mode.
     * routePosition must already be a valid index into station, because it is read below before
     * any check.
     */
    private void setSigStationList(List<GuideRoutesAreBean.DataBean.StationBean> station, boolean flag) {
        sigStationList = station;
        if (sigStationList.size() > 0) {
            sigBusTitle01.setText(sigStationList.get(0).getName());
            sigBusTitle02.setText(sigStationList.get(sigStationList.size() - 1).getName());
            allStations.clear();
            for (GuideRoutesAreBean.DataBean.StationBean bean : sigStationList) {
                allStations.put(bean.getId(), bean);
            }
            isPolling = true;
            isCall = flag;
            mapButler.clearBusMarker();
            // Only one task named "getBusInfoRoute" runs at a time. It starts at once and repeats
            // every 3000 ms. Each tick reads routeId and routePosition fresh, so later selections
            // apply without restarting the task.
            if (!ThreadFactory.getScheduledPool().isRunningInPool("getBusInfoRoute")) {
                ThreadFactory.getScheduledPool().executeCycle(() -> {
                    if (isPolling) {
                        getBusInfoRoute(routeId, routePosition);
                    }
                }, 0, 3000, "getBusInfoRoute");
            }
            sigBusAddress.setText(sigStationList.get(routePosition).getName());
            sigBusAdapter.setNewData(sigStationList);
            sigBusAdapter.updateSelectedPosition(routePosition);
        } else {
            // A route without stations stops the polling ticks but keeps the previous titles and
            // list on screen.
            isPolling = false;
            ToastUtils.showShortToast("获取站点信息失败。请稍后重试");
        }
    }

    /**
     * With null, it scans every route's stations for the one nearest the user, sets stationId, and
     * returns that route's index in sigBusList. With a route, it returns the index of that route's
     * nearest station. Both searches run only when the location has an address string; otherwise 0
     * is returned.
     */
    private int getStationPosition(GuideRoutesAreBean.DataBean dataBean) {
        double distance = 0;
        int position = 0, maxNameLength = 0;
        if (dataBean == null) {
            for (int j = 0; j < sigBusList.size(); j++) {
                if (MyConstant.currentLL.getAddrStr() != null) {
                    List<GuideRoutesAreBean.DataBean.StationBean> stationBeans = sigBusList.get(j).getStation();
                    for (int i = 0; i < stationBeans.size(); i++) {
                        // The first station of the first route sets the starting distance. Only a
                        // strictly smaller later distance replaces it, so ties keep the earlier
                        // station.
                        if (i == 0 && distance == 0) {
                            stationId = stationBeans.get(i).getId();
                            distance = Utils.getDistance(MyConstant.currentLL, stationBeans.get(i).getLatitude(), stationBeans.get(i).getLongitude());
                        } else {
                            double currentDistance = Utils.getDistance(MyConstant.currentLL, stationBeans.get(i).getLatitude(), stationBeans.get(i).getLongitude());
                            if (distance > currentDistance) {
                                stationId = stationBeans.get(i).getId();
                                distance = currentDistance;
                                position = j;
                            }
                        }
                    }
                }
            }
        } else {
            if (MyConstant.currentLL.getAddrStr() != null) {
                List<GuideRoutesAreBean.DataBean.StationBean> stationBeans = dataBean.getStation();
                for (int j = 0; j < stationBeans.size(); j++) {
                    if (j == 0) {
                        maxNameLength = stationBeans.get(j).getName().length();
                        distance = Utils.getDistance(MyConstant.currentLL, stationBeans.get(j).getLatitude(), stationBeans.get(j).getLongitude());
                    } else {
                        double currentDistance = Utils.getDistance(MyConstant.currentLL, stationBeans.get(j).getLatitude(), stationBeans.get(j).getLongitude());
                        int textLength = stationBeans.get(j).getName().length();
                        if (distance > currentDistance) {
                            distance = currentDistance;
                            position = j;
                        }
                        if (textLength > maxNameLength) {
                            maxNameLength = textLength;
                        }
                    }
                }
            }
            // Panel height grows with the longest station name
            int height = 210;
            // For example, a longest name of 6 characters gives 210 + 3 × 14 = 252 dp. Names of up
            // to 3 characters, or no location fix, leave 210 dp.
            if (maxNameLength > 3) {
                height += (maxNameLength - 3) * 14;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = Utils.dp2px(height);
            layoutParams.setMargins(Utils.dp2px(10.0F), 0, Utils.dp2px(10.0F), 0);
            sigBusBg.setLayoutParams(layoutParams);
        }
        return position;
    }

    /**
     * Builds the arrival estimate for the station at position and shows it through setSigBusView.
     * The first station (position 0) waits for a departure. Any later station uses the buses that
     * have not yet passed it, and in call mode it also tracks the assigned bus.
     */
    private void setBusInfoRoute(boolean isCall, int position, List<GuideRouteBusInfo.DataBean.BusListBean> busList, GuideRoutesAreBean.DataBean dataBean) {
        List<GuideRoutesAreBean.DataBean.StationBean> list = dataBean.getStation();
        GuideRoutesAreBean.DataBean.StationBean bean = list.get(position);
        callStartSite = bean.getName();
        if (position == 0) {
            // Minutes to departure round up; for example, 90 000 ms is 1.5 minutes and shows as 2.
            // Distance 0 and a fixed 30 seats are shown. A departure time already past shows the
            // no-bus message.
            long millisToNextBus = dataBean.getNextBusTime() - System.currentTimeMillis();
            if (millisToNextBus > 0) {
                int time = (int) (0 + Math.ceil(millisToNextBus / (60 * 1000.0)));
                setSigBusView(isCall, time, 0, 30, true);
                if (isCall) {
                    mapButler.clearBusMarker();
                    // During a call, a single start marker of type 9 is placed at the station.
                    // When departure is under 30 000 ms away, the boarding dialog opens.
                    if (mapButler.getStartBusMarker() == null) {
                        List<IGeoLocation> busPositions = new ArrayList<>();
                        GuideRouteBusInfo.DataBean.BusListBean busBean = new GuideRouteBusInfo.DataBean.BusListBean();
                        busBean.setLatitude(bean.getLatitude());
                        busBean.setLongitude(bean.getLongitude());
                        busPositions.add(busBean);
                        ArrayList<Integer> types = new ArrayList<>();
                        types.add(9);
                        mapButler.setMarker(types, new ArrayList<>(busPositions));
                    }
                    if (millisToNextBus < 30 * 1000) {
                        setGetOnDialog();
                    }
                }
            } else {
                setSigBusView(isCall, -1, -1, -1, true);
            }
        } else {
            GuideRouteBusInfo.DataBean.BusListBean busBean = null;
            List<GuideRouteBusInfo.DataBean.BusListBean> currentBus = getBus(busList, bean.getOrderNo());
            boolean isGetOn = false;
            if (!isCall) {
                if (currentBus.size() > 0) {
                    busBean = getClosestBus(currentBus, bean);
                }
            } else {
                // The first call-mode poll that finds an approaching bus assigns the closest one
                // and reports it to the server. Later polls look only for that bus id.
                if (callBusId == -1) {
                    if (currentBus.size() > 0) {
                        busBean = getClosestBus(currentBus, bean);
                        callBusId = busBean.getId();
                        assignBus(callBusId);
                    }
                } else {
                    if (currentBus.size() > 0) {
                        // The flag is set after each non-matching bus and reset when the assigned
                        // bus is found. For example, buses [A, B] with B assigned end false, and
                        // [A] alone ends true. An assigned bus that is no longer approaching ends
                        // the estimate and opens the boarding dialog.
                        for (GuideRouteBusInfo.DataBean.BusListBean bus : currentBus) {
                            if (callBusId == bus.getId()) {
                                busBean = bus;
                                isGetOn = false;
                                break;
                            }
                            isGetOn = true;
                        }
                    } else {
                        isGetOn = true;
                    }
                }
                if (isGetOn) {
                    setGetOnDialog();
                    return;
                } else {
                    if (busBean != null && ThreadFactory.getScheduledPool().isRunningInPool("getBusInfoRoute")) {
                        List<IGeoLocation> busPositions = new ArrayList<>();
                        busPositions.add(busBean);
                        ArrayList<Integer> types = new ArrayList<>();
                        types.add(8);
                        mapButler.setMarker(types, new ArrayList<>(busPositions));
                    }
                }
            }
            if (busBean != null) {
                int seat = busBean.getFreeSeatNumber();
                LatLng busPosition = new LatLng(busBean.getLatitude(), busBean.getLongitude());
                LatLng stationPosition = new LatLng(bean.getLatitude(), bean.getLongitude());
                int mark = position;
                // Road distance is computed asynchronously. The average rate is the summed
                // nextDistance over the summed nextTime of the stations before this one, using
                // integer division. For example, 1200 / 4 = 300 per time unit, so a 900 distance
                // gives 3. A failed distance (-1) or zero sums show the 999 code.
                mapButler.getRouteDistance(busPosition, stationPosition, distance -> {
                    Logger.d("计算路线长度：" + distance);
                    if (distance != -1) {
                        int siteTime = 0;
                        int siteDistance = 0;
                        for (int i = 0; i < mark; i++) {
                            siteDistance += list.get(i).getNextDistance();
                            siteTime += list.get(i).getNextTime();
                        }
                        if (siteDistance > 0 && siteTime > 0) {
                            int intTime = (int) Math.round((double) distance / (siteDistance / siteTime));
                            setSigBusView(isCall, intTime, distance, seat, false);
                        } else {
                            setSigBusView(isCall, 999, distance, seat, false);
                        }
                    } else {
                        setSigBusView(isCall, 999, distance, seat, false);
                    }
                });
            } else {
                // With no bus coming, the estimate is the scheduled travel time and distance up to
                // the station plus whole minutes to the next departure. The division truncates, so
                // 150 000 ms adds 2.
                if (isCall) {
                    mapButler.clearBusMarker();
                }
                int time = 0, distance = 0;
                for (int i = 0; i < position; i++) {
                    time += list.get(i).getNextTime();
                    distance += list.get(i).getNextDistance();
                }
                long millisToNextBus = dataBean.getNextBusTime() - System.currentTimeMillis();
                if (millisToNextBus > 0) {
                    time += Math.round(millisToNextBus / (60 * 1000));
                    setSigBusView(isCall, time, distance, 30, false);
                } else {
                    setSigBusView(isCall, -1, -1, -1, false);
                }
            }
        }
    }

    /**
     * Keeps the buses whose last passed station is on the polled route and comes before the target
     * in order. For example, with target orderNo 5, a bus past order 3 is kept, and buses past
     * order 5 or 7 are dropped. Buses whose passed station is not in allStations are skipped.
     */
    private List<GuideRouteBusInfo.DataBean.BusListBean> getBus(List<GuideRouteBusInfo.DataBean.BusListBean> busList, int currentOrderNo) {
        List<GuideRouteBusInfo.DataBean.BusListBean> arrayList = new ArrayList<>();
        for (GuideRouteBusInfo.DataBean.BusListBean bean : busList) {
            GuideRoutesAreBean.DataBean.StationBean stationBean = allStations.get(bean.getPassedStationId());
            if (stationBean != null) {
                if (stationBean.getOrderNo() < currentOrderNo) {
                    arrayList.add(bean);
                }
            }
        }
        return arrayList;
    }

    /**
     * Reached from setBusInfoRoute when a called bus leaves the first station within 30 s, or when
     * the assigned bus is no longer approaching the chosen station.
     */
    private void setGetOnDialog() {
        // isGetOn makes this show at most one dialog per call. It is cleared again only in
        // setCancelCallView. Setting isPolling false leaves the poll task scheduled, but
        // each tick then does nothing.
        if (!isGetOn) {
            isGetOn = true;
            isPolling = false;
            mapButler.clearBusMarker();
            mapButler.clearStartBusMarker();
            AtomicBoolean answered = new AtomicBoolean(false);
            // The 1200 ms delay lets the dialog appear after the markers are cleared. answered records
            // that a button was pressed. dialog.dismiss() in the button handler also fires the
            // dismiss listener, and without answered a "boarded" answer would be followed by
            // cancelCall(false). Closing the dialog any other way cancels the call.
            new Handler().postDelayed(() -> {
                // Confirming runs cancelCall(true) and the other button runs cancelCall(false).
                // Both mark the dialog as answered before dismissing it.
                Utils.dialogSure(getActivity(), "您呼叫的观光车已过站，您是否已上车", "已上车", "未上车",
                        (dialog, v) -> {
                            if (v.getId() == R.id.dia_sure) {
                                cancelCall(true);
                                answered.set(true);
                            } else {
                                cancelCall(false);
                                answered.set(true);
                            }
                            dialog.dismiss();
                        }, dialog -> {
                            if (!answered.get()) {
                                cancelCall(false);
                            }
                        }
                ).show();
            }, 1200);
        }
    }

    /**
     * Returns the bus nearest the station by straight-line distance, and the first one on a tie.
     * The list must not be empty; both callers check its size first.
     */
    private GuideRouteBusInfo.DataBean.BusListBean getClosestBus(List<GuideRouteBusInfo.DataBean.BusListBean> busListBeans, GuideRoutesAreBean.DataBean.StationBean dataBean) {
        double distance = 0;
        int position = 0;
        for (int i = 0; i < busListBeans.size(); i++) {
            if (i == 0) {
                distance = Utils.getDistance(busListBeans.get(i).getLatitude(), busListBeans.get(i).getLongitude(), dataBean.getLatitude(), dataBean.getLongitude());
            } else {
                double currentDistance = Utils.getDistance(busListBeans.get(i).getLatitude(), busListBeans.get(i).getLongitude(), dataBean.getLatitude(), dataBean.getLongitude());
                if (distance > currentDistance) {
                    distance = currentDistance;
                    position = i;
                }
            }
        }
        return busListBeans.get(position);
    }

    /**
     * time is a code: -1 means no bus in service, 999 means the estimate failed, 0 means the bus
     * is arriving, and any other value is minutes. isCall picks the call panel or the overview
     * text. isStart picks departure wording for the first station over arrival wording.
     */
    private void setSigBusView(boolean isCall, int time, int distance, int seat, boolean isStart) {
        if (isCall) {
            if (time != -1) {
                if (time == 999) {
                    sigBusScTitle.setText("线路计算失败");
                } else {
                    if (time == 0) {
                        sigBusScTitle.setText("观光车即将到站，请准备上车");
                    } else {
                        if (isStart) {
                            sigBusScTitle.setText("请您耐心等待，车辆将于" + time + "分钟后在" + callStartSite + "站发车");
                        } else {
                            sigBusScTitle.setText("请您耐心等待，车辆将于" + time + "分钟后到达 " + callStartSite);
                        }
                    }
                }
                sigBusScDistance.setText("距离" + Utils.getIntDistanceK(distance));
                // The transfer tip is only ever made visible here, in call mode, once a real
                // estimate exists. setCallView hides it again for each new call.
                if (isTransfer) {
                    sigBusScTips.setVisibility(View.VISIBLE);
                }
            } else {
                sigBusScTitle.setText("该时间段暂无观光车，请稍后重试");
                sigBusScDistance.setText("距离：-");
            }
        } else {
            if (time != -1) {
                if(time == 999){
                    sigBusTime.setText("线路计算失败");
                }else {
                    if (time == 0) {
                        sigBusTime.setText("观光车即将到站，请准备上车");
                    } else {
                        if (isStart) {
                            // Both overview sentences begin with a four-character prefix, so
                            // colouring from index 4 to 4 plus the length of the minutes text
                            // highlights just the minutes; for example, "12分钟" colours characters
                            // 4 to 8.
                            String timeBf = time + "分钟";
                            sigBusTime.setText("车辆将于" + timeBf + "后发车");
                            Utils.setTextColor(context, sigBusTime, 4, 4 + timeBf.length(), R.color.guide_blue);
                        } else {
                            String timeBf = time + "分钟";
                            sigBusTime.setText("最近一趟" + timeBf + "后到达");
                            Utils.setTextColor(context, sigBusTime, 4, 4 + timeBf.length(), R.color.guide_blue);
                        }
                    }
                }
                sigBusDistance.setText("距离" + Utils.getIntDistanceK(distance));
                sigBusVacancy.setText("空位" + seat);
            } else {
                sigBusTime.setText("该时间段暂无观光车，请稍后重试");
                sigBusDistance.setText("距离-");
                sigBusVacancy.setText("空位-");
            }
        }
    }

    /**
     * A call needs a location fix, taken here as the address string being present. Without one,
     * only a toast appears. Otherwise the panel switches to the call view, and getRouteByDest
     * sends the current coordinates.
     */
    private void setCallView(int beginId, int endId) {
        if (MyConstant.currentLL.getAddrStr() != null) {
            sigBusScBg.setVisibility(View.VISIBLE);
            sigBusSelectBg.setVisibility(View.GONE);
            sigBusSelectOut.setVisibility(View.GONE);
            sigBusScTips.setVisibility(View.INVISIBLE);
            getRouteByDest(beginId, endId, MyConstant.currentLL.getLongitude(), MyConstant.currentLL.getLatitude());
        } else {
            ToastUtils.showShortToast("获取当前位置失败，请确定您已打开定位");
        }
    }

    /**
     * Receives a route posted on the EventBus on the posting thread. It stores the route for
     * getRoutesAre, switches back to the map list, stops any audio, and opens the bus tab at
     * sigPosition, which loads and shows that route.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setSigCar(GuideRoutesAreBean.DataBean dataBean) {
        mapListSigRoute = dataBean;
        guideRouteBg.setVisibility(View.GONE);
        guideListBg.setVisibility(View.VISIBLE);
        mapButler.clearMapMarker();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        onItemClick(navigationAdapter, null, sigPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means routes posted while the
        // fragment is stopped are not delivered.
        EventBus.getDefault().register(this);
        mapButler.onStart("GuideFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapButler.onPause();
        isPause = true;
        // Stopping the named task here keeps polling from running in the background. onResume
        // starts it again if polling was active.
        ThreadFactory.getScheduledPool().stopTask("getBusInfoRoute");
    }

    /**
     * Used when another fragment is opened on top of this one. It stops polling and marks the
     * pause without pausing the map, so onResume can restart the task later.
     */
    private void onMyPause() {
        isPause = true;
        ThreadFactory.getScheduledPool().stopTask("getBusInfoRoute");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapButler.onResume();
        // Polling restarts only after a pause, when no task with that name is running, a route is
        // set, and polling was on when the pause began.
        if (isPause && !ThreadFactory.getScheduledPool().isRunningInPool("getBusInfoRoute")) {
            if (routeId != -1 && isPolling) {
                ThreadFactory.getScheduledPool().executeCycle(() -> {
                    if (isPolling) {
                        getBusInfoRoute(routeId, routePosition);
                    }
                }, 0, 3000, "getBusInfoRoute");
            }
        }

        isPause = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isPolling makes any task tick that is still queued do nothing.
        isPolling = false;
        if (mapButler != null) {
            mapButler.quit();
        }
        if (navButler != null) {
            navButler.quit();
        }
        if (mapDialog != null) {
            mapDialog.dismiss();
            mapDialog = null;
        }
        if (sigStartDialog != null) {
            sigStartDialog.dismiss();
            sigStartDialog = null;
        }
        if (sigEndDialog != null) {
            sigEndDialog.dismiss();
            sigEndDialog = null;
        }
        // Undoes setViewUnder from initData before the panel reference is dropped.
        guideSigBusBg.outViewUnder();
        guideSigBusBg = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_guide_route_click:
                // A route row replaces routeInfo, centers on its first node, and loads its details
                // into a rebuilt route adapter. Its first node must exist.
                routeInfo = routeBean.get(position);
                if (mapButler != null) {
                    mapButler.setMapCenterPoint(routeInfo.getNodes().get(0).getLatitude(), routeInfo.getNodes().get(0).getLongitude(), mapLevel);
                }
                routeAdapter = null;
                postRouteById(routeInfo, false);
                setRouteMapCenter();
                break;
            case R.id.item_guide_top_click:
                // A point row starts navigation to that point. The row position indexes rectBean,
                // the same sorted list shown in the rows.
                GuideRectBean.DataBean.RowsBeanX.RowsBean bean = rectBean.get(position);
                navButler.witParkToNav(bean.getLongitude(), bean.getLatitude(), bean.getTitle());
                break;
            case R.id.item_sig_bus_text:
                // A station row becomes the polled station. routeId is taken from the station
                // itself and call mode is turned off. One poll runs right away, ahead of the next
                // timer tick.
                routePosition = position;
                routeId = sigStationList.get(position).getRouteId();
                sigBusAdapter.updateSelectedPosition(position);
                sigBusAddress.setText(sigStationList.get(position).getName());
                isPolling = true;
                isCall = false;
                getBusInfoRoute(routeId, routePosition);
                break;
            default:
                break;
        }
    }

}
