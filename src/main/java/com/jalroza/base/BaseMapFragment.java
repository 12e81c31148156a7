/*
 * Base class for map fragments that show one route's nodes in a list panel and a route panel and
 * draw driving paths between consecutive nodes. A subclass sets routeInfo, mapButler and
 * routeItemBean, then calls postRouteById, which fills the header and passes a copy of the nodes
 * to setRouteNodes. setRouteNodes copies the nodes into mRouteList, binds the scenic and filter
 * lists, shows the first node through setRouteView, marks the nodes on the map and starts one
 * driving search per pair of neighbouring nodes. Each result reaches the listener, which draws a
 * polyline and moves a shared color cycle on. Filter checkboxes go through setRouteData and back
 * into setRouteNodes.
 */
package com.jalroza.base;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jalroza.R;
import com.jalroza.adapter.recycler.GuideRouteAdapter;
import com.jalroza.adapter.recycler.GuideRouteScenicAdapter;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.MediaPlayerUtil;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public abstract class BaseMapFragment extends BaseFragment implements View.OnClickListener {
    protected ConstraintLayout guideListBg, guideRouteBg;
    protected TextView guideRouteName, guideRouteDistance, guideRouteMoney, guideRouteContent,
            guideRouteTitle, guideRouteTotalDis, guideRouteNum, guideRouteTicket, guideRouteVisitVoice;
    protected RecyclerView guideRouteRecycler, guideRouteScenicRecycler;
    protected RecyclerView mRecycler, clickRecycler;
    protected ImageView guideRouteVisitPlay;
    /**
     * The route being shown. setRouteNodes and setRouteData read this field rather than the
     * parameter of postRouteById, so it must be set first.
     */
    protected GlobalMapRouteBean.DataBean.RowsBean routeInfo;
    protected MapButler mapButler;
    /**
     * Type-filter entries shown by routeAdapter; setRouteData maps a tapped position to a node
     * type through this list.
     */
    protected List<GlobalMapRouteBean.DataBean.ItemsBean> routeItemBean = new ArrayList<>();
    protected List<GlobalMapRouteBean.DataBean.RowsBean> routeBean = new ArrayList<>();
    protected GuideRouteAdapter routeAdapter;
    protected GuideRouteScenicAdapter scenicAdapter;
    /**
     * Null until the first tap on the play button creates it, so every reset checks for null.
     */
    protected MediaPlayerUtil mediaPlayer;
    /**
     * mapLevel goes to setMapCenterPoint, together with the node's coordinates, when a scenic row
     * is tapped.
     */
    protected int itemType, jump, mapLevel = 16;
    protected boolean isPause = false;

    @Override
    protected void initView(View contentView) {
        guideRouteRecycler = contentView.findViewById(R.id.guide_route_recycler);
        guideRouteScenicRecycler = contentView.findViewById(R.id.guide_route_scenic_recycler);
        guideListBg = contentView.findViewById(R.id.guide_list_bg);
        guideRouteBg = contentView.findViewById(R.id.guide_route_bg);
        guideRouteName = contentView.findViewById(R.id.guide_route_name);
        guideRouteDistance = contentView.findViewById(R.id.guide_route_distance);
        guideRouteMoney = contentView.findViewById(R.id.guide_route_money);
        guideRouteContent = contentView.findViewById(R.id.guide_route_content);
        guideRouteTitle = contentView.findViewById(R.id.guide_route_title);
        guideRouteTotalDis = contentView.findViewById(R.id.guide_route_total_dis);
        guideRouteNum = contentView.findViewById(R.id.guide_route_num);
        guideRouteTicket = contentView.findViewById(R.id.guide_route_ticket);
        guideRouteVisitPlay = contentView.findViewById(R.id.guide_route_visit_play);
        guideRouteVisitVoice = contentView.findViewById(R.id.guide_route_visit_voice);
        mRecycler = contentView.findViewById(R.id.guide_navigation_recycler);
        clickRecycler = contentView.findViewById(R.id.guide_click_recycler);

        contentView.findViewById(R.id.guide_route_scenic_close).setOnClickListener(this);

        ((SimpleItemAnimator) Objects.requireNonNull(mRecycler.getItemAnimator())).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) Objects.requireNonNull(guideRouteScenicRecycler.getItemAnimator())).setSupportsChangeAnimations(false);
    }

    @Override
    public void onClick(View v) {
        // Closing only swaps the panels and resets the audio; the map overlays and the scenic
        // selection are left as they are.
        if (v.getId() == R.id.guide_route_scenic_close) {
            guideRouteBg.setVisibility(View.GONE);
            guideListBg.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        }
    }

    /**
     * When isScan is true the panels keep their current visibility, and only the header and the
     * node list are refreshed. The parameter shadows the routeInfo field, and setRouteNodes uses
     * the field.
     */
    protected void postRouteById(GlobalMapRouteBean.DataBean.RowsBean routeInfo, boolean isScan) {
        if (!isScan) {
            guideRouteBg.setVisibility(View.VISIBLE);
            guideListBg.setVisibility(View.GONE);
        }
        guideRouteTitle.setText(routeInfo.getName());
        guideRouteTotalDis.setText("路线总长：" + routeInfo.getTotalLength() + "公里");
        setRouteNodes(new ArrayList<>(routeInfo.getNodes()));
    }

    protected void setRouteNodes(List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> list) {
        // mRouteList is refreshed first because the scenic click handler is created only once and
        // reads positions from this field, not from the list it was first built with.
        mRouteList.clear();
        mRouteList.addAll(list);
        guideRouteNum.setText(list.size() + "个景观点");

        if (scenicAdapter == null) {
            scenicAdapter = new GuideRouteScenicAdapter(R.layout.item_guide_route_scenic, list);
            Utils.setRecyclerAdapter(guideRouteScenicRecycler, scenicAdapter, 0, (adapter, view, position) -> {
                // Tapping a scenic row recentres the map on that node when a map is present, then
                // selects the row and shows its details.
                if (mapButler != null) {
                    mapButler.setMapCenterPoint(mRouteList.get(position).getLatitude(), mRouteList.get(position).getLongitude(), mapLevel);
                }
                scenicAdapter.updateSelectedPosition(position);
                setRouteView(mRouteList.get(position));
            });
        } else {
            Utils.setEmptyView(scenicAdapter, guideRouteScenicRecycler, true, mapButler);
            // On reuse the adapter position is set to 0 before the new data arrives, which matches
            // the first node shown further down.
            scenicAdapter.updatePosition(0);
            scenicAdapter.setNewData(list);
        }

        if (routeAdapter == null) {
            routeAdapter = new GuideRouteAdapter(R.layout.item_guide_route, routeItemBean);
            // The handler keeps the list from the call that created the adapter and passes the
            // checkbox's new state to setRouteData.
            routeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                CheckBox checkBox = (CheckBox) view;
                setRouteData(list, position, checkBox.isChecked());
            });
            Utils.setRecyclerAdapter(guideRouteRecycler, routeAdapter, 0, null);
        }
        if (routeItemBean.size() == 0) {
            Utils.setEmptyView(routeAdapter, guideRouteRecycler, false, mapButler);
        }

        //定位到第一个点
        if (list.size() > 0) {
            // The first node fills the detail card. A copy of the list becomes the route's
            // boundary points, so later filter edits leave the stored points unchanged.
            setRouteView(list.get(0));

            routeInfo.setBoundaryPoints(new ArrayList<>(list));
            mapButler.showPOIsOnMap(routeInfo, 7, true);
        } else {
            // With no nodes, the detail card is blanked and the scenic list shows its empty view.
            setRouteView(null);
            Utils.setEmptyView(scenicAdapter, guideRouteScenicRecycler, false, mapButler);
        }
        //地图绘制折线
        if (list.size() > 1) {
            // Each redraw starts the color cycle again at (0, 78, 255).
            overlayColorRed = 0;
            overlayColorGreen = 78;
            overlayColorBlue = 255;
            if (mSearch != null) {
                mSearch.destroy();
            }
            mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(listener);
            // One driving search runs for each consecutive pair: 4 nodes give searches 0→1, 1→2
            // and 2→3, and each result with a route line adds one polyline. A single node starts
            // no search, because of the size check above.
            for (int i = 0; i < list.size() - 1; i++) {
                PlanNode stNode = PlanNode.withLocation(new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()));
                PlanNode enNode = PlanNode.withLocation(new LatLng(list.get(i + 1).getLatitude(), list.get(i + 1).getLongitude()));
                mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
            }
        }
    }

    /**
     * Color for the next polyline, shared by all results of a batch and moved on once for each
     * polyline drawn.
     */
    private int overlayColorRed, overlayColorGreen, overlayColorBlue;
    //上一次的线路规划, 重绘时销毁
    private RoutePlanSearch mSearch;
    /**
     * Copy of the nodes currently shown, read by the scenic click handler.
     */
    private List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> mRouteList = new ArrayList<>();
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetBikingRouteResult(BikingRouteResult arg0) {

        }

        // Only the first route line of a result is drawn, at alpha 178 and width 10. A result with
        // no lines draws nothing and leaves the color unchanged.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result.getRouteLines() != null &&
                    result.getRouteLines().size() > 0) {
                ArrayList<Integer> colorsValues = new ArrayList<>();
                colorsValues.add(Color.argb(178, overlayColorRed, overlayColorGreen, overlayColorBlue));
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(10)
                        .color(colorsValues.get(0))
                        .focus(true)
                        .colorsValues(colorsValues)
                        .points(getDrivingPointLatLng(result.getRouteLines().get(0)))
                        .zIndex(0);
                mapButler.getBaiduMap().addOverlay(polylineOptions);
                // Worked cycle: (0,78,255) → (60,81,0) → (120,84,30) → (180,87,60) → (240,90,90).
                // Red has then reached 240, so the next polyline drawn starts again from the first
                // color, and the five colors repeat. Blue jumps from 255 to 0 only on the first
                // step.
                if (overlayColorRed >= 240) {//红色值达到240则将颜色重置
                    overlayColorRed = 0;
                    overlayColorGreen = 78;
                    overlayColorBlue = 255;
                } else {
                    overlayColorRed = overlayColorRed + 60;
                    overlayColorGreen = overlayColorGreen + 3;
                    if (overlayColorBlue == 255) {
                        overlayColorBlue = 0;
                    } else {
                        overlayColorBlue = overlayColorBlue + 30;
                    }
                }
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }
    };

    /**
     * 获取驾车规划线路的经纬度点的collection
     *
     * @param drivingRouteLine 驾车规划线路
     * @return 经纬度的collection
     */
    public static ArrayList<LatLng> getDrivingPointLatLng(DrivingRouteLine drivingRouteLine) {
        // Joins the waypoints of every step and drops the last waypoint of each step except the
        // final one, so a point where one step ends and the next begins appears once. Example:
        // steps with 3, 4 and 2 waypoints give 2 + 3 + 2 = 7 points; no steps give an empty list.
        ArrayList<LatLng> points = new ArrayList<>();

        List<DrivingRouteLine.DrivingStep> step = drivingRouteLine.getAllStep();
        for (int j = 0; j < step.size(); j++) {
            if (j == step.size() - 1) {
                points.addAll(step.get(j).getWayPoints());
            } else {
                points.addAll(step.get(j).getWayPoints().subList(0, step.get(j).getWayPoints().size() - 1));
            }
        }

        return points;
    }

    /**
     * Filter item type 1 is treated as node type 9 before matching. Nodes of the matching type
     * from the full route are added when the box is checked and removed when it is unchecked, then
     * setRouteNodes redraws. Example: nodes A(9) and B(3), with [B] shown; checking item type 1
     * adds A, which gives [B, A] and one driving search from B to A.
     */
    protected void setRouteData(List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> list, int position, boolean isChecked) {
        List<GlobalMapRouteBean.DataBean.RowsBean.NodesBean> nodes = new ArrayList<>(routeInfo.getNodes());
        int nodeType = routeItemBean.get(position).getNodeType();
        if (nodeType == 1) {
            nodeType = 9;
        }
        for (GlobalMapRouteBean.DataBean.RowsBean.NodesBean bean : nodes) {
            if (nodeType == bean.getNodeType()) {
                if (isChecked) {
                    list.add(bean);
                } else {
                    list.remove(bean);
                }
            }
        }
        setRouteNodes(list);
    }

    /**
     * Fills the detail card for a node. A null node blanks the name, distance, price and intro
     * texts and hides the intro.
     */
    protected void setRouteView(GlobalMapRouteBean.DataBean.RowsBean.NodesBean bean) {
        if (bean != null) {
            guideRouteContent.setVisibility(View.VISIBLE);
            // The name is shown as a distance label, "距离<name>：", followed by the distance text on
            // the next view.
            guideRouteName.setText("距离" + bean.getNodeName() + "：");
            guideRouteDistance.setText(Utils.getStrDistance(MyConstant.currentLL, bean.getLatitude(), bean.getLongitude()));
            // A price of zero and a negative price both show the free label.
            if (bean.getPrice() > 0) {
                guideRouteMoney.setText("￥" + bean.getPrice());
            } else {
                guideRouteMoney.setText("￥免费");
            }
            guideRouteContent.setText(bean.getNodeIntro());
            String priceLabel;
            // Type 3 selects the parking-fee label, type 9 the ticket label, and any other type
            // the per-person label.
            switch (bean.getNodeType()) {
                case 3:
                    priceLabel = "停车费：";
                    break;
                case 9:
                    priceLabel = "门票：";
                    break;
                default:
                    priceLabel = "人均：";
                    break;
            }
            guideRouteTicket.setText(priceLabel);
            // Before this node's audio is wired, the player is reset and the play icon is
            // restored.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                guideRouteVisitPlay.setImageResource(R.mipmap.guide_visit_play);
            }
            // Audio controls are made visible only when the data packet parses to JSON. The play
            // handler is bound again for each node, so a tap plays this node's introAudioUri.
            if (!TextUtils.isEmpty(bean.getDataPacketInString())) {
                JSONObject json = Utils.getJson(bean.getDataPacketInString());
                if (json != null) {
                    guideRouteVisitPlay.setVisibility(View.VISIBLE);
                    guideRouteVisitVoice.setVisibility(View.VISIBLE);
                    String introAudioTimeLength = Utils.getJsonString(json, "introAudioTimeLength");
                    if (introAudioTimeLength != null) {
                        // Whole seconds are shown as minutes:seconds without padding, so 200 reads
                        // 3:20 and 61 reads 1:1.
                        int length = Integer.parseInt(introAudioTimeLength);
                        guideRouteVisitVoice.setText((length / 60) + ":" + (length % 60));
                    }
                    guideRouteVisitPlay.setOnClickListener(view -> {
                        // The player is created lazily on the first tap.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayerUtil.getMediaPlayer();
                        }
                        mediaPlayer.player(Utils.getJsonString(json, "introAudioUri"), (ImageView) view);
                    });
                }
            } else {
                guideRouteVisitPlay.setVisibility(View.GONE);
                guideRouteVisitVoice.setVisibility(View.GONE);
            }
        } else {
            guideRouteName.setText("");
            guideRouteDistance.setText("");
            guideRouteMoney.setText("");
            guideRouteContent.setText("");
            guideRouteContent.setVisibility(View.GONE);
        }
    }
}
