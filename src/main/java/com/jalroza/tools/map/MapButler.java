/*
 * Wraps one Baidu map view, either a MapView or a TextureMapView, and drives the location client,
 * markers, center-point reverse geocoding and driving-route drawing on it. Callers run
 * initializeButler first, because it creates handlerHolder and takes mBaiduMap from the view; then
 * showMap or showMap2, then onStart to ask for location permissions; onResume and onPause follow
 * the screen; quit comes last. Markers are built on a pool thread by setMarker from IGeoLocation
 * lists and tracked in the parallel lists mMarkers, mLocations, markerImg and mPoiTypes. The hide
 * methods and the image loader in handlerMessage index those lists together. Location fixes land
 * in currentLl, addressBean and MyConstant.currentLL, and route and distance answers arrive
 * through two route-plan callbacks.
 */
package com.jalroza.tools.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jalroza.R;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.HandlerUtils;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.common.minterface.BaseGeoAddress;
import com.jalroza.tools.map.common.minterface.IGeoAddress;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;
import com.jalroza.tools.map.common.minterface.IObjectContainer;
import com.jalroza.tools.map.common.minterface.IRect;
import com.jalroza.tools.map.structure.IMapButler;
import com.jalroza.tools.map.structure.IMapEventListener;
import com.jalroza.tools.map.structure.IPOIListener;
import com.jalroza.tools.map.structure.IPOIcustomizable_ForRouteNode;
import com.jalroza.tools.map.structure.IPOIentity;
import com.jalroza.tools.map.structure.IPOImanager;
import com.jalroza.tools.map.structure.ITrackAnimationEventListener;
import com.jalroza.tools.map.structure.POIentityTypeMismatchException;
import com.jalroza.tools.thread.ThreadFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图相关操作管家.内容包括地图初始化 定位 添加 删除 经纬度 位置转换等工具类
 */
public class MapButler implements IMapButler, HandlerUtils.OnReceiveMessageListener, IPOImanager, BaiduMap.OnMapStatusChangeListener {
    /**
     * handlerMessage answers this by calling setBaiDu; the polling task in onStart sends it once
     * the network becomes available.
     */
    private final int MSG_ONE = 301;
    /**
     * setMarker sends this at the end of its single-type branch, and handlerMessage then loads
     * marker images for the markers just added.
     */
    private final int MSG_TWO = 302;
    private Activity activity;
    private IMapEventListener listener;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private TextureMapView mTextureMapView;
    /**
     * The last valid fix from MyLocationListenner, in the bd09ll coordinates the client is set to.
     * It stays null until the first valid fix, so getCurrentLl returns null before then.
     */
    private LatLng currentLl;
    /**
     * The map center when the previous status change finished. onMapStatusChangeFinish measures
     * how far the center has moved against this value.
     */
    private LatLng coreLatLon;
    //坐标转换
    private GeoCoder geoCoder;
    //定位相关
    private LocationClient mLocClient;
    /**
     * Created and registered in setBaiDu, and unregistered in unregisterEventListener.
     */
    private MyLocationListenner myListener;
    /**
     * Milliseconds passed to setScanSpan. setBaiDu builds the client only once, so a value set by
     * showMap after that client exists no longer changes the scan span.
     */
    private int poiRefreshTimeInterval = 6000;
    //初始化地图中心点
    private IGeoLocation nearlyCenterPoint;
    /**
     * mMarkers and mLocations are parallel lists: index i in each describes the same marker.
     * mPoiTypes is parallel to them when several types are shown; with a single type it holds that
     * one type for every marker. The hide methods remove the same index from the parallel lists.
     */
    private ArrayList<Marker> mMarkers = new ArrayList<>();
    /**
     * Bus markers keyed by each location's getMarkerId, so a refresh moves the existing marker
     * instead of adding a second one.
     */
    private SparseArray<Marker> mBusMarkers = new SparseArray<>();
    private ArrayList<IGeoLocation> mLocations = new ArrayList<>();
    /**
     * Holds only views inflated for the DEFAULT type, in the order getMarkerView made them.
     * handlerMessage pairs entry i here with entry i of mLocations and mMarkers.
     */
    private List<View> markerImg = new ArrayList<>();
    /**
     * Input list handed to setMarker on a pool thread; the show methods clear and refill it before
     * each run.
     */
    private ArrayList<IGeoLocation> locations = new ArrayList<>();
    private ArrayList<Integer> mPoiTypes = new ArrayList<>();
    //是否允许添加覆盖物
    private boolean isSetMarker = false;
    //定位关联详细地址
    private BaseGeoAddress addressBean = new BaseGeoAddress();
    //地图中心点关联详细地址
    private BaseGeoAddress mapStatusBean = new BaseGeoAddress();
    /**
     * Screen corners in pixels, top-left and bottom-right. They are set on the first status-change
     * finish outside mode 1, and once both exist that method refreshes markers instead of
     * recording the corners.
     */
    private Point ptl, ptr;
    /**
     * Map coordinates of ptl and ptr, projected at the last marker refresh.
     */
    private LatLng mLLatLon, mRLatLon;
    /**
     * showMap2 sets isFirst so the first valid fix centers the map. quit sets isClose, which makes
     * both route callbacks drop their results. isFixed replaces the displayed fix with mLatitude
     * and mLongitude, and showMap2 clears it.
     */
    private boolean isFirst = false, isClose = false, isFixed = false;
    /**
     * Created in initializeButler. setMarker and the polling task in onStart send messages through
     * it, so they need initializeButler to have run first.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    //固定位置
    private double mLatitude = 26.628993, mLongitude = 104.737654;
    /**
     * Built once and kept, so removeMarkerClickListener is handed the same instance that
     * setOnMarkerClickListener received.
     */
    private BaiduMap.OnMarkerClickListener markerClickListener;
    /**
     * mSearch draws route segments through sigCarListener and mDistanceSearch reports distances
     * through sigCarDistanceListener. Each is created on first use and destroyed in quit.
     */
    private RoutePlanSearch mSearch, mDistanceSearch;
    private OnDistanceInterface onDistanceInterface;
    //切换的实时公交车覆盖物
    private Marker sBusMarker;
    /**
     * Name of the scheduled network-polling task started in onStart. The task stops itself under
     * this name, and so does unregisterEventListener.
     */
    private String threadName;
    //回调方法判断
    private int mapStaLisType = 0;

    /**
     * Casts mapView to MapView, so a ViewGroup of any other type throws ClassCastException. With a
     * null view mBaiduMap stays unset. A non-null listener is stored and told at once that setup
     * finished, with 0.
     */
    @Override
    public void initializeButler(Activity activity, ViewGroup mapView, IMapEventListener listener) {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        this.activity = activity;
        if (null != mapView) {
            mMapView = (MapView) mapView;
            mBaiduMap = mMapView.getMap();
        }
        if (null != listener) {
            this.listener = listener;
            this.listener.onInitProcessFinished(0);
        }
    }

    /**
     * Same steps as the MapView variant. The view kind set here decides which branch showMap,
     * onResume and onPause take.
     */
    public void initializeButler(Activity activity, TextureMapView textureMapView, IMapEventListener listener) {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        this.activity = activity;
        if (null != textureMapView) {
            mTextureMapView = textureMapView;
            mBaiduMap = mTextureMapView.getMap();
        }
        if (null != listener) {
            this.listener = listener;
            this.listener.onInitProcessFinished(0);
        }
    }

    /**
     * Sets the zoom, selects map type 1, hides the zoom controls and turns the location layer on.
     * If centerPoint is given, it then animates the map there at mapScale. It always returns null,
     * and centerPoint is also kept for setBaiDu.
     */
    @Override
    public IObjectContainer showMap(IGeoLocation centerPoint, IRect mapDisplayRange, int mapScale, int mapMode, int poiRefreshTimeInterval) {
        nearlyCenterPoint = centerPoint;
        this.poiRefreshTimeInterval = poiRefreshTimeInterval;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapScale));
        mBaiduMap.setMapType(1);//普通地图
        View child;
        if (null != mMapView) {
            // 隐藏缩放控件
            mMapView.showZoomControls(false);
            // The child at index 1 is hidden only when it is an ImageView or ZoomControls; any
            // other child there stays visible.
            child = mMapView.getChildAt(1);
        } else {
            mTextureMapView.showZoomControls(false);
            child = mTextureMapView.getChildAt(1);
        }
        //!!!请注意定位图层的开启和定位图层的显示是独立的,如何控制定位图层的显示
        mBaiduMap.setMyLocationEnabled(true);
        if (child instanceof ImageView || child instanceof ZoomControls)
            child.setVisibility(View.INVISIBLE);
        // Only mode 6 replaces the location-layer style: NORMAL mode, no direction arrow and a
        // custom icon. Other values keep the SDK's current configuration.
        if (mapMode == 6) {
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_default));
            mBaiduMap.setMyLocationConfiguration(configuration);
        }
        // mapScale is passed here rather than -1, so setMapCenterPoint both moves and zooms.
        if (centerPoint != null)
            setMapCenterPoint(centerPoint.getLatitude(), centerPoint.getLongitude(), mapScale);
        return null;
    }

    /**
     * Shares its setup with showMap but does not center the map. Instead it arms isFirst, so the
     * first valid fix centers the map when centerPoint is null, and it turns off the
     * fixed-position override.
     */
    public IObjectContainer showMap2(IGeoLocation centerPoint, IRect mapDisplayRange, int mapScale, int mapMode, int poiRefreshTimeInterval) {
        isFirst = true;
        isFixed = false;
        nearlyCenterPoint = centerPoint;
        this.poiRefreshTimeInterval = poiRefreshTimeInterval;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapScale));
        mBaiduMap.setMapType(1);//普通地图
        View child;
        if (null != mMapView) {
            // 隐藏缩放控件
            mMapView.showZoomControls(false);
            child = mMapView.getChildAt(1);
        } else {
            mTextureMapView.showZoomControls(false);
            child = mTextureMapView.getChildAt(1);
        }
        //!!!请注意定位图层的开启和定位图层的显示是独立的,如何控制定位图层的显示
        mBaiduMap.setMyLocationEnabled(true);
        if (child instanceof ImageView || child instanceof ZoomControls)
            child.setVisibility(View.INVISIBLE);
        if (mapMode == 6) {
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo_default));
            mBaiduMap.setMyLocationConfiguration(configuration);
        }
        return null;
    }
    /**
     * Only one listener is held; registering replaces the previous one.
     */
    @Override
    public void registerEventListener(IMapEventListener eventListener) {
        listener = eventListener;
    }

    /**
     * Clears the listener whatever argument is passed. It also stops and drops the location
     * client, so a later setBaiDu builds a new one, and stops the polling task named by
     * threadName. It returns 0.
     */
    @Override
    public int unregisterEventListener(IMapEventListener eventListener) {
        listener = null;
        if ((mLocClient != null)) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
        if (!TextUtils.isEmpty(threadName))
            ThreadFactory.getScheduledPool().stopTask(threadName);
        return 0;
    }

    @Override
    public IPOIentity[] getPOIsInAreaByType(int poiType, int resultLimit) {
        return new IPOIentity[0];
    }

    @Override
    public void getAllPOIsByType(int poiType, IPOIListener resultCallback) {
    }

    @Override
    public IPOIentity[] getPOIsInAreaByType(List<IGeoLocation> geoArea, int poiType, IPOIListener resultCallback) {
        return new IPOIentity[0];
    }


    @Override
    public IGeoArea[] getAllGeoAreas() {
        return new IGeoArea[0];
    }

    @Override
    public IGeoArea getGeoAreaByCode(int geoCode) {
        return null;
    }

    @Override
    public IPOIcustomizable_ForRouteNode getPOIcustomizable_ForRouteNode(IPOIentity poi) throws POIentityTypeMismatchException {
        return null;
    }

    @Override
    public IGeoAddress queryAddressByLocation(IGeoLocation location) {
        return null;
    }

    @Override
    public IGeoAddress getGeoAddressOfCenterPointOnMap() {
        return null;
    }

    @Override
    public void beginAnimateObjectTrack(int objectUniqueId, String objectTypeName, int timeIntervalMillis, int distancePerTime, Color animationTrackColor, ITrackAnimationEventListener animationListener) {
    }

    @Override
    public void endAnimateObjectTrack(int objectUniqueId, boolean reserve) {
    }

    @Override
    public IPOImanager getPOImanager() {
        return null;
    }

    /**
     * Removes every overlay from the map and resets the parallel lists. It records poiType as the
     * single shown type and uses the area's boundary points as the marker positions. setMarker
     * then runs on a pool thread.
     */
    @Override
    public void showPOIsOnMap(IGeoArea geoArea, int poiType, boolean reserve) {
        // setMarker adds a marker only while isSetMarker is true. The flag is lowered during the
        // reset and raised again before the new run is queued.
        isSetMarker = false;
        mBaiduMap.clear();
        mLocations.clear();
        locations.clear();
        mMarkers.clear();
        mPoiTypes.clear();
        mPoiTypes.add(poiType);
        // Here the boundary points become marker positions, whereas the hide methods read the
        // first two boundary points as rectangle corners.
        locations.addAll(geoArea.getBoundaryPoints());
        isSetMarker = true;
        ThreadFactory.getDefaultNormalPool().execute(() -> setMarker(mPoiTypes, locations));
    }

    //清理掉所有的覆盖物
    public void clearMapMarker() {
        // Only the map's overlays go. mMarkers, mLocations, mBusMarkers and sBusMarker keep their
        // references to the removed markers.
        mBaiduMap.clear();
    }

    /**
     * poiTypes must hold at least one entry, because poiTypes[0] is read before anything else and
     * an empty array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void showMultiTypePOIsOnMap(IGeoArea geoArea, final int[] poiTypes, boolean reserve) {
        getAllPOIsByType(poiTypes[0], new IPOIListener() {
            @Override
            public void onResponse(String result) {
                try {
                    mBaiduMap.clear();
                    mLocations.clear();
                    locations.clear();
                    mMarkers.clear();
                    mPoiTypes.clear();
                    ThreadFactory.getDefaultNormalPool().execute(() -> setMarker(mPoiTypes, locations));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * First collects matching indices in ascending order, then removes the marker from the map and
     * the entries from every parallel list at each index.
     */
    @Override
    public void hidePOIsOnMap(IGeoArea geoArea, final int poiType) {
        ArrayList<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < mLocations.size(); i++) {
            // Only markers strictly inside the area and of the given type are chosen. A single
            // type shown holds one entry for all markers.
            if (getIsRegion(geoArea.getBoundaryPoints(), mLocations.get(i)))
                if (mPoiTypes.get(mPoiTypes.size() > 1 ? i : 0) == poiType) {
                    indexs.add(i);
                }
        }
        // 从后往前移除，避免下标错位
        for (int j = indexs.size() - 1; j >= 0; j--) {
            int index = indexs.get(j);
            mMarkers.get(index).remove();
            mMarkers.remove(index);
            mLocations.remove(index);
            // markerImg is filled only for DEFAULT markers, so removing by the same index keeps it
            // aligned only when every shown marker is a DEFAULT one.
            if (markerImg.size() > 0)
                markerImg.remove(index);
            // When only one type is stored, that entry covers every marker and is kept.
            if (mPoiTypes.size() > 1)
                mPoiTypes.remove(index);
        }
    }

    /**
     * A marker inside the area is chosen when its type equals any entry of poiTypes. Removal then
     * follows the same back-to-front order as hidePOIsOnMap.
     */
    @Override
    public void hideMultiTypePOIsOnMap(IGeoArea geoArea, int[] poiTypes) {
        ArrayList<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < mLocations.size(); i++) {
            if (getIsRegion(geoArea.getBoundaryPoints(), mLocations.get(i)))
                for (int poiType : poiTypes) {
                    if (poiType == mPoiTypes.get(mPoiTypes.size() > 1 ? i : 0)) {
                        indexs.add(i);
                    }
                }
        }
        // 从后往前移除，避免下标错位
        for (int j = indexs.size() - 1; j >= 0; j--) {
            int index = indexs.get(j);
            mMarkers.get(index).remove();
            mMarkers.remove(index);
            mLocations.remove(index);
            if (markerImg.size() > 0)
                markerImg.remove(index);
            if (mPoiTypes.size() > 1)
                mPoiTypes.remove(index);
        }
    }

    /**
     * -1 detaches the status listener. 1 makes each finished move reverse-geocode the new center,
     * and any other value makes finished moves refresh markers for the visible area.
     */
    public void setMapStatusListener(int listenType) {
        mapStaLisType = listenType;
        if (listenType != -1)
            mBaiduMap.setOnMapStatusChangeListener(this);
        else
            mBaiduMap.setOnMapStatusChangeListener(null);
    }

    /**
     * 判断点是否在矩形内
     *
     * @param geoLocationArray
     * @param location
     * @return
     */
    private boolean getIsRegion(List<IGeoLocation> geoLocationArray, IGeoLocation location) {
        boolean isRegion = true;
        if (null != geoLocationArray) {
            double maxx = geoLocationArray.get(0).getLatitude();//top
            double minx = geoLocationArray.get(1).getLatitude();//bottom
            double maxy = geoLocationArray.get(1).getLongitude();//right
            double miny = geoLocationArray.get(0).getLongitude();//left
            if (!((minx < location.getLatitude()) && (location.getLatitude() < maxx)
                    && (miny < location.getLongitude()) && (location.getLongitude() < maxy)))
                isRegion = false;
        }
        return isRegion;
    }

    /**
     * 在地图添加覆盖物
     *
     * @param poiTypes 扩展位poi TYPE
     * @param lLocations 每个poi类型对应的数组
     */
    public void setMarker(ArrayList<Integer> poiTypes, ArrayList<IGeoLocation> lLocations) {
        mMarkers.clear();
        mLocations.clear();
        // More than one type means there is one type per location: poiTypes.get(i) is read for
        // each location, so poiTypes needs at least as many entries as lLocations.
        if (poiTypes.size() > 1) {//扩展位
            for (int i = 0; i < lLocations.size(); i++) {
                IGeoLocation location = lLocations.get(i);
                if (location.getLongitude() > 0) {
                    if (isSetMarker) {
                        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                        // getMarkerView returns null for types it has no layout for, and such
                        // locations get no marker.
                        View markerView = getMarkerView(poiTypes.get(i),location,i);
                        if (null != markerView) {
                            MarkerOptions options = new MarkerOptions()
                                    .position(ll)
                                    .icon(BitmapDescriptorFactory.fromView(markerView))
                                    .zIndex(9);
                            Marker marker = (Marker) mBaiduMap.addOverlay(options);
                            mMarkers.add(marker);
                            mLocations.add(location);
                        }
                    }
                }
            }
        } else {//不需要扩展位
            // Bus refreshes keep markerImg, while every other single type starts it over.
            if (poiTypes.get(0) != ROUTE_BUS)//实时公交不移除数据
                markerImg.clear();
            ArrayList<LatLng> arr = new ArrayList<>();
            for (int i = 0; i < lLocations.size(); i++) {
                IGeoLocation location = lLocations.get(i);
                if (location.getLongitude() > 0) {
                    if (isSetMarker) {
                        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                        if (poiTypes.get(0) == ROUTE_BUS) {
                            //实时公交车
                            if (mBusMarkers.size() > lLocations.size())
                                clearBusMarker();
                            // An unknown id gets a new flat bus icon anchored near its lower
                            // right; a known id only has its marker moved.
                            if (null == mBusMarkers.get(location.getMarkerId())) {
                                MarkerOptions options = new MarkerOptions()
                                        .position(ll)
                                        .flat(true)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sig_bus_car))
                                        .anchor(0.8f, 1.0f)
                                        .zIndex(9);
                                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                                mBusMarkers.put(location.getMarkerId(), marker);
                            } else
                                mBusMarkers.get(location.getMarkerId()).setPosition(ll);
                        } else if (poiTypes.get(0) == ROUTE_START_BUS) {
                            //切换实时公交车
                            MarkerOptions options = new MarkerOptions()
                                    .position(ll)
                                    .flat(true)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sig_bus_car))
                                    .anchor(0.8f, 1.0f)
                                    .zIndex(9);
                            // Each location of this type adds a marker, and sBusMarker keeps the
                            // one added for the last location.
                            sBusMarker = (Marker) mBaiduMap.addOverlay(options);
                        } else {
                            // Passes i + 1, so type 7 markers are numbered from 1.
                            View markerView = getMarkerView(poiTypes.get(0), location, i + 1);
                            if (null != markerView) {
                                MarkerOptions options;
                                //路线图的添加
                                if (poiTypes.get(0) == ROUTE_NODE) {
                                    // arr gathers only route nodes that got a view, in list order,
                                    // for setRouteLine.
                                    arr.add(ll);
                                    options = new MarkerOptions()
                                            .position(ll)
                                            .icon(BitmapDescriptorFactory.fromView(markerView))
                                            .anchor(0.03f, 0.5f)
                                            .zIndex(9);
                                } else if (poiTypes.get(0) == 7) {
                                    // Type 7 anchors at its bottom edge, about one sixth of the
                                    // way in from the left; route nodes anchor at their left edge,
                                    // halfway up.
                                    options = new MarkerOptions()
                                            .position(ll)
                                            .icon(BitmapDescriptorFactory.fromView(markerView))
                                            .anchor(0.166f, 1.0f)
                                            .zIndex(9);
                                } else
                                    options = new MarkerOptions()
                                            .position(ll)
                                            .icon(BitmapDescriptorFactory.fromView(markerView))
                                            .zIndex(9);
                                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                                // position stores i, the index in lLocations, not in mMarkers. The
                                // click listener passes this value on, so the two can differ when
                                // earlier locations were skipped.
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", i);
                                bundle.putInt("type", poiTypes.get(0));
                                marker.setExtraInfo(bundle);
                                mMarkers.add(marker);
                                mLocations.add(location);
                            }
                        }
                    }
                }
            }
            // Runs after every node marker has been added, so the route covers all nodes collected
            // in arr.
            if (poiTypes.get(0) == ROUTE_NODE) {
                setRouteLine(arr);
            }
            // Sent after all single-type kinds, bus kinds included; the multi-type branch sends
            // nothing.
            handlerHolder.sendEmptyMessage(MSG_TWO);
        }
    }

    /**
     * Removes each bus marker from the map before emptying the map of ids, so no stale id can be
     * moved later.
     */
    public void clearBusMarker() {
        for (int i = 0; i < mBusMarkers.size(); i++)
            mBusMarkers.valueAt(i).remove();
        mBusMarkers.clear();
    }

    /**
     * Removes the stored switch-bus marker and clears the field, so a second call does nothing.
     */
    public void clearStartBusMarker() {
        if (null != sBusMarker) {
            sBusMarker.remove();
            sBusMarker = null;
        }
    }

    public Marker getStartBusMarker() {
        return sBusMarker;
    }

    /**
     * 打开/关闭 mark点击事件
     *
     * @param isAdd true:添加 false:移除
     */
    public void setMarkerOnClick(boolean isAdd) {
        if (isAdd) {
            if (null == markerClickListener) {
                markerClickListener = (Marker marker) -> {
                    // Reads the Bundle that setMarker's single-type branch stores in each marker's
                    // extra info. Markers without one (buses, the multi-type branch) are not handed on.
                    if (null == marker.getExtraInfo())
                        return false;
                    // Calls listener.onPoiClicked with the lLocations index that setMarker stored
                    // in the Bundle.
                    int indexPo = (Integer) marker.getExtraInfo().get("position");
                    if (indexPo >= 0) {
                        listener.onPoiClicked(indexPo);
                    }
                    return false;
                };
            }
            mBaiduMap.setOnMarkerClickListener(markerClickListener);
        } else {
            mBaiduMap.removeMarkerClickListener(markerClickListener);
        }
    }

    /**
     * 不同poi类型的覆盖物
     *
     * @param poiType 类型
     * @param location
     * @param i index
     * @return
     */
    private View getMarkerView(int poiType,IGeoLocation location,int i) {
        View view = null;
        switch (poiType) {
            case ROUTE_NODE://路线图
                view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_marker_route_node, null);
                TextView itemRouteNodeName = view.findViewById(R.id.item_route_node_name);
                itemRouteNodeName.setText(location.getAddressName());
                break;

            case DEFAULT://默认覆盖图
                view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_marker_default, null);
                ImageView itemDefaultImg = view.findViewById(R.id.marker_default_img);
                TextView itemDefaultName = view.findViewById(R.id.marker_default_name);
                itemDefaultName.setText(location.getAddressName());
                markerImg.add(view);
                break;

            case 7://导航全览
                view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.item_marker_global, null);
                TextView itemGlobalNum = view.findViewById(R.id.marker_global_num);
                TextView itemGlobalName = view.findViewById(R.id.marker_global_name);
                // Shows the number setMarker passed in, which starts at 1.
                itemGlobalNum.setText("" + i);
                itemGlobalName.setText(location.getAddressName());
                break;
        }
        return view;
    }

    /**
     * Stores the task name, then requests fine location, coarse location and phone-state
     * permissions. Only a full grant goes on. With a network it starts location at once. Without
     * one it polls every 3000 ms, starting at once, unless a task with this name is already
     * running; on finding a network it sends MSG_ONE and stops. A partial grant or a denial shows
     * a toast.
     */
    public void onStart(String threadName) {
        this.threadName = threadName;
        XXPermissions.with(activity)
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE")
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            if (Utils.isNetworkAvailable()) {
                                setBaiDu();
                            } else if (!ThreadFactory.getScheduledPool().isRunningInPool(MapButler.this.threadName)) {
                                ThreadFactory.getScheduledPool().executeCycle(() -> {
                                    if (Utils.isNetworkAvailable()) {
                                        handlerHolder.sendEmptyMessage(MSG_ONE);
                                        ThreadFactory.getScheduledPool().stopTask(MapButler.this.threadName);
                                    }
                                }, 0, 3000, MapButler.this.threadName);
                            }
                        } else {
                            ToastUtils.showShortToast("未授权无法获取定位数据");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        ToastUtils.showShortToast("未授权无法获取定位数据");
                    }
                });
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Mode 1 reverse-geocodes the new center and reports the address. Any other mode records the
     * screen corners on its first call and refreshes markers for the visible area on later calls.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mapStaLisType == 1) {
            coreLatLon = mapStatus.target;
            if (null == geoCoder)
                geoCoder = GeoCoder.newInstance();
            // The geocode listener is set again on the shared geoCoder for every move, replacing
            // the previous one before the request is sent.
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // A null result or a null address is dropped, so listener.onMapStatusChange is
                    // not called for that move.
                    if (result != null && result.getAddress() != null) {
                        LatLng ll = result.getLocation();
                        ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
                        // mapStatusBean is one reused object, so the listener receives the same
                        // instance on every move, updated in place.
                        mapStatusBean.setAddrL1(component.countryName);
                        mapStatusBean.setAddrL2(component.province);
                        mapStatusBean.setAddrL3(component.city);
                        mapStatusBean.setAddrL4(component.district);//区域
                        mapStatusBean.setAddrL5(component.street);//街道
                        mapStatusBean.setAddrOthers(component.streetNumber);//门牌号
                        mapStatusBean.setLatitude(ll.latitude);
                        mapStatusBean.setLongitude(ll.longitude);
                        // The city code and region code are turned into strings by concatenation.
                        mapStatusBean.setCityCode("" + result.getCityCode());
                        mapStatusBean.setAdCode("" + result.getAdcode());
                        listener.onMapStatusChange(mapStatusBean);
                    }
                }
            });
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(coreLatLon);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
        } else {
            if (null != ptl && null != ptr) {
                double latitude = Math.abs(coreLatLon.latitude - mapStatus.target.latitude);
                double longitude = Math.abs(coreLatLon.longitude - mapStatus.target.longitude);
                // A refresh happens when the center moved more than 0.012 degrees on either axis,
                // or not at all. For example, moving latitude from 26.620 to 26.635 (a difference
                // of 0.015) refreshes; moving to 26.625 does not.
                // Nothing is refreshed before any POI type was shown.
                if ((latitude > 0.012 || longitude > 0.012 || (latitude == 0 && longitude == 0)) && mPoiTypes.size() > 0) {
                    // Projects the top-left and bottom-right screen corners to map coordinates, in
                    // the same point 0 and point 1 order that getIsRegion reads.
                    mLLatLon = mBaiduMap.getProjection().fromScreenLocation(ptl);
                    mRLatLon = mBaiduMap.getProjection().fromScreenLocation(ptr);
                    List<IGeoLocation> locationArray = new ArrayList<>();
                    locationArray.add(setIGeoLocation(mLLatLon));
                    locationArray.add(setIGeoLocation(mRLatLon));
                    //根据屏幕上下左右 的tag值 绘制重新获得区域范围内的scope，自己做判断
                    getPOIsInAreaByType(locationArray, mPoiTypes.get(0), new IPOIListener() {
                        @Override
                        public void onResponse(String result) {
                            isSetMarker = false;
                            try {
                                locations.clear();
                                isSetMarker = true;
                                ThreadFactory.getDefaultNormalPool().execute(() -> setMarker(mPoiTypes, locations));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAfter() {
                        }
                    });
                }
                // The reference center moves on every finish, refresh or not. Two moves of 0.008
                // degrees each therefore never cross the 0.012 threshold.
                coreLatLon = mapStatus.target;
            } else {
                //记录屏幕左上角与右下角的坐标
                DisplayMetrics dm = new DisplayMetrics();
                // The corners come from the full display size in pixels, not from the size of the
                // map view.
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(dm);
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                ptl = new Point();
                ptl.x = 0;
                ptl.y = 0;
                ptr = new Point();
                ptr.x = w;
                ptr.y = h;
                coreLatLon = mapStatus.target;
            }
        }
    }

    /**
     * Wraps a LatLng as an IGeoLocation with only latitude and longitude. The image URL and
     * address name are null, and the marker id and coordinate type are 0.
     */
    private IGeoLocation setIGeoLocation(LatLng latLng) {
        return new IGeoLocation() {
            @Override
            public String getImageUrl() {
                return null;
            }

            @Override
            public double getLongitude() {
                return latLng.longitude;
            }

            @Override
            public double getLatitude() {
                return latLng.latitude;
            }

            @Override
            public int getMarkerId() {
                return 0;
            }

            @Override
            public String getAddressName() {
                return null;
            }

            @Override
            public int getLocationCoordinateType() {
                return 0;
            }
        };
    }

    /**
     * Builds, configures and starts the location client only when none exists, so repeated calls
     * from onStart or MSG_ONE do nothing while a client is held. Fixes use bd09ll coordinates, GPS
     * on, addresses requested, and a scan span of poiRefreshTimeInterval.
     */
    private void setBaiDu() {
        if (mLocClient == null) {
            // 定位初始化
            mLocClient = new LocationClient(activity);
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setScanSpan(poiRefreshTimeInterval);
            mLocClient.setLocOption(option);
            myListener = new MyLocationListenner();
            mLocClient.registerLocationListener(myListener);
            mLocClient.start();
            if (nearlyCenterPoint != null) {
                // Passes -1, so the map moves to the stored center but keeps its zoom.
                setMapCenterPoint(nearlyCenterPoint.getLatitude(), nearlyCenterPoint.getLongitude(), -1);
            }
        }
    }

    /**
     * A scale of -1 moves the map without zooming; any other value also zooms. For example, 15
     * animates to the point at zoom 15. The change is always animated.
     */
    public void setMapCenterPoint(double latitude, double longitude, int scale) {
        LatLng point = new LatLng(latitude, longitude);
        MapStatusUpdate status;
        if (scale != -1)
            status = MapStatusUpdateFactory.newLatLngZoom(point, scale);
        else
            status = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(status);
    }

    @Override
    public void handlerMessage(Message message) {
        switch (message.what) {
            case MSG_ONE:
                setBaiDu();
                break;
            case MSG_TWO:
                for (int i = 0; i < mLocations.size(); i++) {
                    if (i < markerImg.size() && null != mLocations.get(i).getImageUrl()) {
                        Utils.setMarkerImg(mLocations.get(i).getImageUrl(), markerImg.get(i), mMarkers.get(i));
                    }
                }
                break;
        }
    }

    /**
     * 显示定位数据
     */
    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;
            // A latitude whose string form equals that of Double.MIN_VALUE counts as a failed fix:
            // it is only logged, and the address, currentLl and the map stay unchanged.
            if ("4.9E-324".equals("" + location.getLatitude())) {//定位异常
                Log.d("MapButler", "获取定位失败---" + location.getLocType());
            } else {
                addressBean.setAddrL1(location.getCountry());
                addressBean.setAddrL2(location.getProvince());
                addressBean.setAddrL3(location.getCity());
                addressBean.setAddrL4(location.getDistrict());//区域
                addressBean.setAddrL5(location.getStreet());//街道
                addressBean.setLatitude(location.getLatitude());
                addressBean.setLongitude(location.getLongitude());
                addressBean.setAddrOthers(location.getStreetNumber());//门牌号
                addressBean.setCityCode(location.getCityCode());
                addressBean.setAdCode(location.getAdCode());
                currentLl = new LatLng(location.getLatitude(), location.getLongitude());
                if (mBaiduMap != null) {
                    // Centers the map once, on the first valid fix after showMap2, and only when
                    // no center point was given.
                    if (isFirst && nearlyCenterPoint == null) {
                        isFirst = false;
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(currentLl));
                    }
                    MyLocationData data;
                    // Writes the fixed coordinates into the BDLocation itself. The location layer
                    // and MyConstant.currentLL therefore show the fixed point, while currentLl and
                    // addressBean keep the real fix.
                    if (isFixed) {
                        location.setLatitude(mLatitude);
                        location.setLongitude(mLongitude);
                    }
                    data = new MyLocationData.Builder()
                            .longitude(location.getLongitude())
                            .latitude(location.getLatitude()).build();
                    mBaiduMap.setMyLocationData(data);
                }
                // Publishes the fix through a static field for other code to read.
                MyConstant.currentLL = location;
            }
            // Runs after failed fixes too, so the listener cannot tell from this call whether a
            // new fix arrived.
            if (null != listener)
                listener.onLocationListenner();
        }
    }

    /**
     * 计算当前位置与指定经纬度之间的距离(米)
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public double getDistance(double latitude, double longitude) {
        double distance = 0.0;
        if (null == currentLl && latitude != 0 & longitude != 0) {
            return distance;//定位未成功并且请求的经纬度标示有效
        } else {
            distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), currentLl);
        }
        return distance;
    }

    /**
     * 获取当前位置经纬度
     *
     * @return
     */
    public LatLng getCurrentLl() {
        // Null until MyLocationListenner has accepted its first valid fix.
        if (null != currentLl)
            return currentLl;
        else
            return null;
    }

    /**
     * 获取百度地图对象
     *
     * @return
     */
    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * 获取当前位置详细地址
     *
     * @return
     */
    public BaseGeoAddress getAddressBean() {
        return addressBean;
    }

    /**
     * 路线图--导航数据
     */
    private OnGetRoutePlanResultListener sigCarListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (!isClose)
                if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                    ArrayList<Integer> colors = new ArrayList<Integer>();
                    colors.add(ContextCompat.getColor(activity, R.color.route_green));
                    PolylineOptions polyline = new PolylineOptions()
                            .width(10)
                            .color(colors.get(0))
                            .focus(true)
                            .colorsValues(colors)
                            .points(getWayPointLatLng(drivingRouteResult.getRouteLines().get(0)))
                            .zIndex(0);
                    mBaiduMap.addOverlay(polyline);
                }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Reports the first route's distance, or -1 when the result has no route lines. It reports to
     * whatever callback getRouteDistance stored most recently.
     */
    private OnGetRoutePlanResultListener sigCarDistanceListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (!isClose) {
                int distance = -1;
                if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                    distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                }
                onDistanceInterface.onDistance(distance);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Receives a driving distance, or -1 when no route was found.
     */
    public interface OnDistanceInterface {
        void onDistance(int distance);
    }

    /**
     * 路线图-绘制路线
     */
    private void setRouteLine(ArrayList<LatLng> arr) {
        if (null == mSearch) {
            mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(sigCarListener);
        }
        for (int i = 0; i < arr.size() - 1; i++) {
            PlanNode stNode = PlanNode.withLocation(arr.get(i));
            PlanNode edNode = PlanNode.withLocation(arr.get(i + 1));
            mSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(edNode));
        }
    }

    /**
     * 路线图-获取两点间驾车路线距离
     */
    public void getRouteDistance(LatLng preLatlon, LatLng curLatlon,OnDistanceInterface onDistanceInterface) {
        this.onDistanceInterface = onDistanceInterface;
        if (null == mDistanceSearch) {
            mDistanceSearch = RoutePlanSearch.newInstance();
            mDistanceSearch.setOnGetRoutePlanResultListener(sigCarDistanceListener);
        }
        PlanNode stNode = PlanNode.withLocation(preLatlon);
        PlanNode edNode = PlanNode.withLocation(curLatlon);
        mDistanceSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode)
                .to(edNode));
    }

    /**
     * 获取步行路线规划线路途经地坐标点串
     *
     * @param routeLine
     * @return
     */
    public static ArrayList<LatLng> getWayPointLatLng(WalkingRouteLine routeLine) {
        ArrayList<LatLng> latLngArray = new ArrayList<>();
        List<WalkingRouteLine.WalkingStep> step = routeLine.getAllStep();
        for (int i = 0; i < step.size(); i++) {
            if (i == step.size() - 1) {
                latLngArray.addAll(step.get(i).getWayPoints());
            } else {
                latLngArray.addAll(step.get(i).getWayPoints().subList(0, step.get(i).getWayPoints().size() - 1));
            }
        }
        return latLngArray;
    }

    /**
     * 获取驾车路线规划线路途经地坐标点串
     *
     * @param routeLine
     * @return
     */
    private static ArrayList<LatLng> getWayPointLatLng(DrivingRouteLine routeLine) {
        ArrayList<LatLng> latLngArray = new ArrayList<>();
        List<DrivingRouteLine.DrivingStep> step = routeLine.getAllStep();
        for (int i = 0; i < step.size(); i++) {
            if (i == step.size() - 1) {
                latLngArray.addAll(step.get(i).getWayPoints());
            } else {
                latLngArray.addAll(step.get(i).getWayPoints().subList(0, step.get(i).getWayPoints().size() - 1));
            }
        }
        return latLngArray;
    }

    /**
     * Forwards resume to whichever map view is held and restarts the location client if one
     * exists.
     */
    public void onResume() {
        if (mMapView != null)
            mMapView.onResume();
        if (mTextureMapView != null)
            mTextureMapView.onResume();
        if (mLocClient != null)
            mLocClient.start();
    }

    /**
     * Forwards pause to the held map view and stops location updates until onResume.
     */
    public void onPause() {
        if (mMapView != null)
            mMapView.onPause();
        if (mTextureMapView != null)
            mTextureMapView.onPause();
        if (mLocClient != null)
            mLocClient.stop();
    }

    /**
     * Sets isClose first, so route answers arriving later are dropped. It then destroys the views,
     * the geocoder and the route searches, drops the distance callback, and finally stops location
     * and polling through unregisterEventListener.
     */
    @Override
    public void quit() {
        isClose = true;
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mTextureMapView != null) {
            mTextureMapView.onDestroy();
            mTextureMapView = null;
        }
        // The released map is kept, so answers still pending after quit draw on it instead of failing.
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (null != geoCoder) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (null != mSearch)
            mSearch.destroy();
        if (null != mDistanceSearch)
            mDistanceSearch.destroy();
        onDistanceInterface = null;
        unregisterEventListener(listener);
    }
}
