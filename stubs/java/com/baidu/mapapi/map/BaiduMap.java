// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: the map model held by
// a MapView. It keeps its overlays (markers, lines), map status, map type, own-location layer
// and listeners; status changes are reported to the status listener on the main thread (start,
// change, finish), taps on markers to the marker listeners, touches to the touch listener.
// Overlays may be added from any thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    /** 地图状态改变的监听 */
    public interface OnMapStatusChangeListener {
        /** 手势 */
        int REASON_GESTURE = 1;
        /** 地图上的控件（缩放按钮等） */
        int REASON_MAP_ATTRIBUTE = 2;
        /** 代码设置 */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        /** 返回 true 表示已处理，不再交给其他监听 */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView mMapView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> mMarkerClickListeners = new CopyOnWriteArrayList<>();
    private final Projection mProjection = new Projection(this);
    private volatile MapStatus mMapStatus;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mLocationConfiguration;
    private MyLocationData mLocationData;
    private OnMapStatusChangeListener mStatusChangeListener;
    private OnMapTouchListener mTouchListener;

    BaiduMap(MapView mapView) {
        this.mMapView = mapView;
        LatLng start = LocationClient.configuredPoint();
        mMapStatus = new MapStatus(start != null ? start : new LatLng(0, 0), 12f);
    }

    // ---------------------------------------------------------------- 覆盖物

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        overlaysChanged();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (mOverlays.remove(overlay)) {
            overlay.mMap = null;
            overlaysChanged();
        }
    }

    /** 清除所有覆盖物 */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        overlaysChanged();
    }

    /** 按 z 序（同层先加的在下）排好的覆盖物 */
    public List<Overlay> getOverlays() {
        List<Overlay> list = new ArrayList<>(mOverlays);
        Collections.sort(list, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
        return list;
    }

    void overlaysChanged() {
        mMapView.postInvalidate();
    }

    // ---------------------------------------------------------------- 地图状态

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The change is applied at once and start, change and finish are all reported together,
        // whereas the Baidu SDK moves the map over an animation and reports the change steps while
        // it runs.
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) {
            return;
        }
        final MapStatus status = update.applyTo(mMapStatus);
        mMapStatus = status;
        overlaysChanged();
        mMainHandler.post(() -> {
            OnMapStatusChangeListener listener = mStatusChangeListener;
            if (listener != null) {
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChangeStart(status, reason);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            }
        });
    }

    /** 手势拖动中：直接改中心点并报告变化 */
    void dragTo(LatLng target, boolean first, boolean last) {
        MapStatus status = new MapStatus(target, mMapStatus.zoom);
        mMapStatus = status;
        overlaysChanged();
        OnMapStatusChangeListener listener = mStatusChangeListener;
        if (listener != null) {
            if (first) {
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
            }
            listener.onMapStatusChange(status);
            if (last) {
                listener.onMapStatusChangeFinish(status);
            }
        }
    }

    /**
     * The map type is ignored in this stub and only a redraw follows, unlike the Baidu SDK, which
     * switches between the normal, satellite and blank maps.
     */
    public void setMapType(int mapType) {
        overlaysChanged();
    }

    public Projection getProjection() {
        return mProjection;
    }

    // ---------------------------------------------------------------- 定位图层

    public void setMyLocationEnabled(boolean enabled) {
        this.mMyLocationEnabled = enabled;
        overlaysChanged();
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.mLocationConfiguration = configuration;
        overlaysChanged();
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return mLocationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        this.mLocationData = data;
        overlaysChanged();
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    // ---------------------------------------------------------------- 监听

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.mStatusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !mMarkerClickListeners.contains(listener)) {
            mMarkerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListeners.remove(listener);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mTouchListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        OnMapTouchListener listener = mTouchListener;
        if (listener != null) {
            listener.onTouch(event);
        }
    }

    /** 点中的标记（最上层的先），交给点击监听；有标记被点中返回 true */
    boolean dispatchMarkerClick(float x, float y) {
        List<Overlay> overlays = getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && mMapView.hitMarker((Marker) overlay, x, y)) {
                for (OnMarkerClickListener listener : mMarkerClickListeners) {
                    if (listener.onMarkerClick((Marker) overlay)) {
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- 视图尺寸

    float density() {
        return mMapView.getResources().getDisplayMetrics().density;
    }

    int viewWidth() {
        int w = mMapView.getWidth();
        return w > 0 ? w : mMapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int h = mMapView.getHeight();
        return h > 0 ? h : mMapView.getResources().getDisplayMetrics().heightPixels;
    }
}
