// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: a marker on the map
// (point, image, anchor).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    float mAnchorX = 0.5f;
    float mAnchorY = 1.0f;
    boolean mFlat;

    Marker() {
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        this.mPosition = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.mIcon = icon;
        changed();
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.mAnchorX = anchorX;
        this.mAnchorY = anchorY;
        changed();
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }

    public boolean isFlat() {
        return mFlat;
    }
}
