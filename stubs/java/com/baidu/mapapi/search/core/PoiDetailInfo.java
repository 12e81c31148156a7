// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: the detail
// part of a POI (its category tag and its distance from the search centre in metres).
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {

    public String tag;
    public int distance;
}
