// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: the description of a
// marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private int mZIndex;
    private float mAnchorX = 0.5f;
    private float mAnchorY = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.mIcon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.mZIndex = zIndex;
        return this;
    }

    /** 图片上对准坐标点的位置（0..1，默认底边中点） */
    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.mAnchorX = anchorX;
        this.mAnchorY = anchorY;
        return this;
    }

    /** 是否平贴地图（此替身不区分） */
    public MarkerOptions flat(boolean flat) {
        // The flag is dropped here, while the Baidu SDK keeps it to lay the marker flat on the map
        // plane.
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (mPosition == null) {
            throw new IllegalArgumentException("when you add marker, you must set the position");
        }
        Marker marker = new Marker();
        marker.mPosition = mPosition;
        marker.mIcon = mIcon;
        marker.mZIndex = mZIndex;
        marker.mAnchorX = mAnchorX;
        marker.mAnchorY = mAnchorY;
        return marker;
    }
}
