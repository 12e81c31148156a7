// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: how the own-location
// point is shown (its custom image; mode and direction arrow are not drawn).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }
}
