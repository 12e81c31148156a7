// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: one POI of a
// search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String uid;
    public String name;
    public String address;
    public String province;
    public String city;
    public String phoneNum;
    public LatLng location;
    /** 检索 scope 为 2 时才有 */
    public PoiDetailInfo poiDetailInfo;
}
