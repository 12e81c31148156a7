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
    boolean mFocus;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void setPoints(List<LatLng> points) {
        this.mPoints = new ArrayList<>(points);
        changed();
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
        changed();
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
        changed();
    }
}
