// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: the description of a
// line (points, width in pixels, colour and per-segment colours).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores the values and copies them into a Polyline in createOverlay; a null points list
 * becomes an empty one here, whereas Baidu's PolylineOptions throws IllegalArgumentException for a
 * null list or fewer than two points.
 */
public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> mPoints = new ArrayList<>();
    private int mColor = 0xff0000ff;
    private int mWidth = 5;
    private List<Integer> mColorsValues;
    private int mZIndex;

    public PolylineOptions points(List<LatLng> points) {
        this.mPoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
        return this;
    }

    public PolylineOptions width(int width) {
        this.mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.mColor = color;
        return this;
    }

    /** 每段的颜色（不足时其余段用最后一个） */
    public PolylineOptions colorsValues(List<Integer> colorsValues) {
        this.mColorsValues = colorsValues == null ? null : new ArrayList<>(colorsValues);
        return this;
    }

    /** 是否突出显示（此替身不区分） */
    public PolylineOptions focus(boolean focus) {
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline polyline = new Polyline();
        polyline.mPoints = new ArrayList<>(mPoints);
        polyline.mColor = mColor;
        polyline.mWidth = mWidth;
        polyline.mColorsValues = mColorsValues;
        polyline.mZIndex = mZIndex;
        return polyline;
    }
}
