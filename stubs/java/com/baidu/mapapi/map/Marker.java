// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: a marker on the map
// (point, image, anchor).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    float mAnchorX = 0.5f;
    float mAnchorY = 1.0f;

    Marker() {
    }

    public void setPosition(LatLng position) {
        this.mPosition = position;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.mIcon = icon;
        changed();
    }
}
