/*
 * POI customization that ties a POI entity to one route node.
 */
package com.jalroza.tools.map.structure;

import com.jalroza.tools.map.common.minterface.IGeoRouteNode;

public interface IPOIcustomizable_ForRouteNode extends IPOIcustomizable {
    IGeoRouteNode getGeoRouteNode();
}
