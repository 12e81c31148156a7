// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: something added to a
// BaiduMap (marker or line), with its z-order, extra data and visibility.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap mMap;
    int mZIndex;
    Bundle mExtraInfo;
    boolean mVisible = true;

    /** 从地图上移除 */
    public void remove() {
        BaiduMap map = mMap;
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public boolean isRemoved() {
        return mMap == null;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        this.mZIndex = zIndex;
        changed();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        this.mVisible = visible;
        changed();
    }

    void changed() {
        BaiduMap map = mMap;
        if (map != null) {
            map.overlaysChanged();
        }
    }
}
