/*
 * Draws walking routes on a map from one fixed start point to ten fixed end points. initView sets
 * up the map helper and passes the start coordinates with level 16 to showMap; initData waits one
 * second, then issues one walking search per end point through a single route-planning search
 * object. Each result reaches listener, which draws its first route line as a green polyline built
 * by getWayPointLatLng. The map helper follows the fragment's lifecycle through onStart, the
 * visibility hint and onDestroy.
 */
package com.jalroza.fragment.global.map;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.CenterPointBean;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.thread.ThreadFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>describe：观光车路线规划
 */
public class SigCarFragment extends BaseBackFragment {
    /**
     * Created only inside the delayed task in initData, so it is null until that task runs.
     */
    RoutePlanSearch         mSearch ;                   // 百度路线规划检索
    protected MapButler     mapButler ;                  // 地图工具类

    public static SigCarFragment newInstance() {
        return new SigCarFragment();
    }

    @Override
    protected int setLayoutResourceId() {
        setTitle("观光车");
        return R.layout.fragment_sig_car;
    }

    @Override
    protected void initView(View view) {
        TextureMapView guideMap = view.findViewById(R.id.guide_map);
        mapButler = new MapButler();
        mapButler.initializeButler(_mActivity, guideMap, null) ;
        // Same coordinates as the search start point; the third value is read back as the zoom
        // level through getLevel.
        CenterPointBean centerPoint = new CenterPointBean(28.198162, 113.025174, 16) ;
        mapButler.showMap(centerPoint, null, centerPoint.getLevel(), 6, 6000);
    }

    @Override
    protected void initData() {
        // The searches start 1000 ms after initData.
        ThreadFactory.getScheduledPool().executeDelay(new Runnable() {
            @Override
            public void run() {
                // 一秒内已离开页面时不再检索
                if (!isAdded()) return;
                LatLng startPoint = new LatLng(28.198162, 113.025174);
                ArrayList<LatLng> endPoint = new ArrayList<>();
                endPoint.add(new LatLng(28.204211, 113.025677));
                endPoint.add(new LatLng(28.203702, 113.030349));
                endPoint.add(new LatLng(28.201155, 113.037032));
                endPoint.add(new LatLng(28.190458, 113.036816));
                endPoint.add(new LatLng(28.183262, 113.036385));
                endPoint.add(new LatLng(28.190522, 113.045153));
                endPoint.add(new LatLng(28.200009, 113.012742));
                endPoint.add(new LatLng(28.191286, 113.011951));
                endPoint.add(new LatLng(28.203256, 113.017269));
                endPoint.add(new LatLng(28.211787, 113.025965));
                // The listener is attached before any search is issued, so each of the ten results
                // is passed to it.
                mSearch = RoutePlanSearch.newInstance();
                mSearch.setOnGetRoutePlanResultListener(listener);
                PlanNode start = PlanNode.withLocation(startPoint);
                // 终点
                for (LatLng endLatLng : endPoint) {
                    // Every search shares the one start node and differs only in its end node;
                    // each result is drawn on its own.
                    PlanNode end = PlanNode.withLocation(endLatLng);
                    mSearch.walkingSearch(new WalkingRoutePlanOption().from(start).to(end));
                }
            }
        }, 1000);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment's name is passed to the map helper as a tag.
        mapButler.onStart("SigCarFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 延迟任务尚未执行时检索对象还未创建
        if (mSearch != null) {
            mSearch.destroy() ;
        }
        // The map helper is released in onDestroy together with the search object.
        mapButler.quit() ;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The map is resumed when the fragment becomes visible to the user and paused when it
        // stops being visible.
        if (isVisibleToUser){
            mapButler.onResume();
        }else {
            mapButler.onPause();
        }
    }

    /**
     * 步行路线回调
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // Only the first route line of a result is drawn. A failed search or a result with no
            // lines draws nothing.
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && walkingRouteResult.getRouteLines().size() > 0) {
                Log.d("gzf", "walkingRouteResult.getRouteLines().get(0).getDistance()---" + walkingRouteResult.getRouteLines().get(0).getDistance());
                // A one-entry color list holding the same green as the line color.
                ArrayList<Integer> colorData = new ArrayList<>();
                colorData.add(ContextCompat.getColor(context, R.color.route_green));
                // The line is 10 wide with zIndex 0, and its points come from the first route line
                // only.
                PolylineOptions option = new PolylineOptions().width(10).color(ContextCompat.getColor(context, R.color.route_green)).focus(true).colorsValues(colorData)
                        .points(getWayPointLatLng(walkingRouteResult.getRouteLines().get(0))).zIndex(0);
                mapButler.getBaiduMap().addOverlay(option);
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * 根据百度返回的步骤得到所有的WayPoint，用来实现Baidu地图步行运动路线的绘制
     *
     * @param walkingRouteLine, 百度地图步行路线的一个RouteLine
     * @return 一组组成RouteLine的LatLng
     */
    public static ArrayList<LatLng> getWayPointLatLng(WalkingRouteLine walkingRouteLine) {
        // Joins the waypoints of all steps, dropping the final waypoint of every step but the
        // last; steps with 3, 4 and 2 points give 2 + 3 + 2 = 7 points, and no steps give an empty
        // list.
        ArrayList<LatLng> latLngs = new ArrayList<>();

        List<WalkingRouteLine.WalkingStep> steps = walkingRouteLine.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            // The last step keeps all its points, so the route still ends at its final waypoint.
            if (i == steps.size() - 1) {
                latLngs.addAll(steps.get(i).getWayPoints());
            } else {
                latLngs.addAll(steps.get(i).getWayPoints()
                        .subList(0, steps.get(i).getWayPoints().size() - 1));
            }
        }
        return latLngs;
    }
}
