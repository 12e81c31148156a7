package com.jalroza.tools.map.structure;

import com.jalroza.tools.map.common.minterface.IGeoLocation;

import java.util.List;

/**
 * description: manager the poientities belonging to a special design.
 */

public interface IPOImanager {
    /**
     * This query returns nothing directly, so results arrive only through the listener.
     */
    void getAllPOIsByType(int poiType, IPOIListener listener);

    IPOIentity[] getPOIsInAreaByType(int areaCode , int type);

    /**
     * This variant returns an array and also takes a listener. The area is given as a point list
     * instead of an area code.
     */
    IPOIentity[] getPOIsInAreaByType(List<IGeoLocation> areaBoundry, int type, IPOIListener listener);
}
