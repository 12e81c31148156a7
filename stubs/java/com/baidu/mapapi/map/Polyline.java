// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: a line on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {

    List<LatLng> mPoints = new ArrayList<>();
    int mColor = 0xff0000ff;
    int mWidth = 5;
    List<Integer> mColorsValues;

    Polyline() {
    }
}
