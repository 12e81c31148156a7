// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: converts between
// points on the map view and coordinates, with a Web Mercator projection centred on the map
// status target (256 dp per world tile at zoom 0, doubled at each level).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap mMap;

    Projection(BaiduMap map) {
        this.mMap = map;
    }

    private double worldSize(MapStatus status) {
        return 256.0 * mMap.density() * Math.pow(2, status.zoom);
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double rad = Math.toRadians(clamped);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }

    PointF toScreen(LatLng latLng) {
        MapStatus status = mMap.getMapStatus();
        double world = worldSize(status);
        float x = (float) ((mercatorX(latLng.longitude) - mercatorX(status.target.longitude)) * world + mMap.viewWidth() / 2.0);
        float y = (float) ((mercatorY(latLng.latitude) - mercatorY(status.target.latitude)) * world + mMap.viewHeight() / 2.0);
        return new PointF(x, y);
    }

    LatLng fromScreen(double x, double y) {
        MapStatus status = mMap.getMapStatus();
        double world = worldSize(status);
        double mx = mercatorX(status.target.longitude) + (x - mMap.viewWidth() / 2.0) / world;
        double my = mercatorY(status.target.latitude) + (y - mMap.viewHeight() / 2.0) / world;
        double lng = mx * 360.0 - 180.0;
        lng = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }
}
