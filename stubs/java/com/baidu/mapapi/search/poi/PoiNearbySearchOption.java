// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: the options
// of a nearby POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    LatLng mLocation;
    int mRadius = 1000;
    String mKeyword;
    int mPageCapacity = 10;
    int mScope = 1;

    public PoiNearbySearchOption location(LatLng location) {
        this.mLocation = location;
        return this;
    }

    /** 半径（米） */
    public PoiNearbySearchOption radius(int radius) {
        this.mRadius = radius;
        return this;
    }

    /** 关键字，多个用 $ 或空格分开 */
    public PoiNearbySearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.mPageCapacity = pageCapacity;
        return this;
    }

    /** 1 基本信息，2 含详细信息（poiDetailInfo） */
    public PoiNearbySearchOption scope(int scope) {
        this.mScope = scope;
        return this;
    }
}
