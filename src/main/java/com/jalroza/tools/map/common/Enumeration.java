/*
 * Shared int constants for the map and geolocation code, grouped into coordinate systems,
 * geolocation result codes, POI kinds, media kinds and route kinds, each group followed by a
 * marker annotation used on parameters and return values. The annotations have no members and
 * SOURCE retention, so they only document intent and the compiler accepts any int. Values repeat
 * within and across groups, so a switch cannot list two equal constants as separate cases.
 */
package com.jalroza.tools.map.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Enumeration 统一管理
 */
public interface Enumeration {

    //================================  GeoLocation Part ====================================
    int LOCATION_COORDINATE_TYPE_BMK09LL = 0;
    int LOCATION_COORDINATE_TYPE_BMK09MC = 1;
    int LOCATION_COORDINATE_TYPE_WGS84 = 2;
    int LOCATION_COORDINATE_TYPE_GCJ02 = 3;
    int LOCATION_COORDINATE_TYPE_NONE = 4;
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationCoordinateType {
    }

    /**
     * 0 means success and the negative values are failures; IMapEventListener and
     * IGeoLocationListener receive these codes in their init callbacks.
     */
    int CODE_ERR_GEOLOCATION_SUCCESS = 0;
    int CODE_ERR_GEOLOCATION_UNKNOWN = -1;
    int CODE_ERR_GEOLOCATION_NETWORK_FAILED = -2;
    int CODE_ERR_GEOLOCATION_AUTH_FAILED = -3;
    @Retention(RetentionPolicy.SOURCE)
    @interface GeoLocationType {
    }

    //==============================  Map Part ==============================

    int HOSPITAL = 18;
    int TOURIST_ROUTES = 19;

    int SPOT = 9;
    int RECOMMEND = 1;
    int SCENIC_SPOT = 1;
    int FOOD_SHOP = 6;
    int SPECIALTY_SHOP = 5;
    int SCENIC_SPOT_S = 1;
    int HOTEL = 8;
    int RESTAURANT = 7;
    int SPECIALITY_SHOP = 5;
    int CAMPING_SITE = 6;

    int PARKING_LOT_ROUTE = 3;
    int COMPOUND_SHOP = 7;
    int POLICE = 17;
    int ENTRANCE = 14;
    int EXIT = 15;
    int PARKING_LOT = 16;
    int TICKET_OFFICE = 3;
    int SHOW_BIZ_FIELD = 9;
    int PLAY_FIELD = 8;
    int ENTERTAINMENT_FIELD = 10;
    int FIRST_AID_STATION = 12;
    int TOUR_BUS_STATION = 13;
    int COMPOUND_FIELD = 11;
    int REPAIR_TASK = 1;

    /**
     * RECOMMEND, SCENIC_SPOT, SCENIC_SPOT_S and REPAIR_TASK all equal 1, so a received 1 cannot
     * tell them apart; the same holds for SPECIALTY_SHOP and SPECIALITY_SHOP at 5.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface POIType {
    }

    int IMAGE = 2;
    int VIDEO = 4;
    int AUDIO = 3;
    @Retention(RetentionPolicy.SOURCE)
    @interface MediaType {
    }

    int ALARM = 4;
    int NOTICE = 2;

    int WC = 2;
    int CONVENIENCE_SHOP = 4;

    int INFO = 3;

    int TEXT = 1;

    int SINGLE_SCENIC_SPOT = 3;
    int SPOT_AUX_LOCATION = 2;

    int GLO_TOURIST_ROUTES = 2;
    int SPECIAL_FOOD = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface GloRouteType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface GloPOIType {
    }
    @Retention(RetentionPolicy.SOURCE)
    @interface HostType {
    }

}
