package com.jalroza.tools.map.structure;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.jalroza.tools.map.common.minterface.IGeoAddress;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;
import com.jalroza.tools.map.common.minterface.IObjectContainer;
import com.jalroza.tools.map.common.minterface.IRect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:
 * { 1. Map class could operate(show\hide) the POIs
 * 2. Management class fetch the POIs and package them into POIentity.
 * 3. In Show(hide) Action, Map class need behavior setup or something..
 * }
 */

public interface IMapButler {


    //======================================== Types ================================================
    int ONLY_ICON = 0;
    /**
     * CAMERA shares 0 with ONLY_ICON, so code 0 can mean either.
     */
    int CAMERA = 0;
    int LOUDSPEAKER = 2;
    int ALARM_PILLAR = 3;
    int WIFI = 1;
    int REPAIR_TASK = 5;
    int DEFAULT = 6;
    int RECOMMEND = 7;

    //for entity type
    int ROUTE_NODE = 4;
    /**
     * Route entity codes continue the POI codes. ROUTE_NODE (4) fills the gap, so the values 0 to
     * 9 don't overlap.
     */
    int ROUTE_BUS = 8;
    int ROUTE_START_BUS = 9;

    @Retention(RetentionPolicy.SOURCE)
    @interface POIType {
    }

    /**
     * Track thickness codes go from 1 (thin) to 3 (fat). No code is 0.
     */
    int THIN_TRACK = 1;
    int MIDDLE_TRACK = 2;
    int FAT_TRACK = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface TrackVisionType {
    }

    //======================================== methods ===============================================
    void initializeButler(Activity mapActivity, ViewGroup mapContainer, IMapEventListener mapEventListener);

    void quit();

    IGeoAddress queryAddressByLocation(IGeoLocation intriLocation);

    /**
     * The returned container wraps the engine's own map object, so callers must cast it to use it.
     */
    IObjectContainer showMap(IGeoLocation mapCenterAt, IRect showRectInParentLayout, int zoomLevel, int mapViewType, int poiRefreshTimeInterval);

    IGeoArea[] getAllGeoAreas();

    IGeoArea getGeoAreaByCode(int areaCode);

    /**
     * This takes several POI types in one call. The single-type form below takes one int.
     */
    void showMultiTypePOIsOnMap(IGeoArea areaToShowPOI, int[] types, boolean bClearFormerTypesFirst);

    void showPOIsOnMap(IGeoArea areaToShowPOI, int type, boolean bClearFormerTypesFirst);

    void hideMultiTypePOIsOnMap(IGeoArea areaToShowPOI, int[] types);


    void hidePOIsOnMap(IGeoArea areaToShowPOI, int type);


    /**
     * This is a checked exception, so callers must handle a POI entity whose customizable part is
     * not for a route node.
     */
    IPOIcustomizable_ForRouteNode getPOIcustomizable_ForRouteNode(IPOIentity poiEntity) throws POIentityTypeMismatchException;

    IGeoAddress getGeoAddressOfCenterPointOnMap();

    IPOImanager getPOImanager();

    // for event process to listenner to receive the third party map Api's event
    // 1. add listener: when loadmap, add an eventlistener for map Api's eventlistener
    // 2. distribute events: when some api event occurance, distribute this event to the listeners
    // 3. remove listener: when require to remove someone, remove  from the listener collection.
    int unregisterEventListener(IMapEventListener mapEventListener);

    void registerEventListener(IMapEventListener mapEventListener);

    /**
     * The track color is an android.graphics.Color object, not a packed int color. visionType
     * takes a TrackVisionType code from 1 to 3.
     */
    void beginAnimateObjectTrack(int objectID, String objectName, int objectType, final int visionType, final Color colorOfTrack, ITrackAnimationEventListener eventListenerAnimation);

    /**
     * forceQuit is passed along with the object ID that beginAnimateObjectTrack used.
     */
    void endAnimateObjectTrack(int objectID, boolean forceQuit);
}
