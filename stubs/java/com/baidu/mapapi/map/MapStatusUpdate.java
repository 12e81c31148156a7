// Stand-in for the Baidu map SDK (com.baidu.mapapi) written for this app: a change of centre
// and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final LatLng mTarget;
    private final Float mZoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.mTarget = target;
        this.mZoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng target = mTarget != null ? mTarget : status.target;
        float zoom = mZoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mZoom)) : status.zoom;
        return new MapStatus(target, zoom);
    }
}
