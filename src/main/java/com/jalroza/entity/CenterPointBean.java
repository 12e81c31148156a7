/*
 * A map centre point that callers build directly: it holds coordinates, a zoom level and a jump
 * flag for what the map shows first, and it is exposed as a geo location with the shared
 * coordinate type constant.
 */
package com.jalroza.entity;

import com.jalroza.tools.map.common.Enumeration;
import com.jalroza.tools.map.common.minterface.IGeoLocation;

/**
 * 地图中心点：经纬度、缩放级别，以及打开地图后先显示的内容（jump：0 兴趣点，1 路线）
 */
public class CenterPointBean implements IGeoLocation {

    private double latitude;
    private double longitude;
    private int level;
    private int jump;

    public CenterPointBean(double latitude, double longitude, int level) {
        // Defaults jump to 0, so the points-of-interest view opens first.
        this(latitude, longitude, level, 0);
    }

    public CenterPointBean(double latitude, double longitude, int level, int jump) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.level = level;
        this.jump = jump;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public int getLevel() {
        return level;
    }

    public int getJump() {
        return jump;
    }

    @Override
    public int getLocationCoordinateType() {
        return Enumeration.LOCATION_COORDINATE_TYPE_BMK09LL;
    }

    @Override
    public String getImageUrl() {
        // A centre point has no image, label or marker of its own, so these methods return null
        // and 0.
        return null;
    }

    @Override
    public String getAddressName() {
        return null;
    }

    @Override
    public int getMarkerId() {
        return 0;
    }
}
