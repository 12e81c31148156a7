// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: something added to a
// BaiduMap (marker or line), with its z-order and extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap mMap;
    int mZIndex;
    Bundle mExtraInfo;

    /** 从地图上移除 */
    public void remove() {
        BaiduMap map = mMap;
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.mExtraInfo = extraInfo;
    }

    void changed() {
        BaiduMap map = mMap;
        if (map != null) {
            map.overlaysChanged();
        }
    }
}
