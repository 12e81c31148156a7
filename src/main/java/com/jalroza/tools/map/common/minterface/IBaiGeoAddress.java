/*
 * Read-only address view: coordinates with their coordinate system code, five address levels from
 * broadest to most detailed, and city and division codes; BaseGeoAddress implements it.
 */
package com.jalroza.tools.map.common.minterface;

import com.jalroza.tools.map.common.Enumeration.LocationCoordinateType;

public interface IBaiGeoAddress {
    @LocationCoordinateType
    int getLocationCoordinateType();

    double getLongitude();

    double getLatitude();

    String getAddrL1();

    String getAddrL2();

    String getAddrL3();

    String getAddrL4();

    String getAddrL5();

    String getAddrOthers();

    String getCityCode();

    String getAdCode();
}
