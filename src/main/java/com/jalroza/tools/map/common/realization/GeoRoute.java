/*
 * IGeoRoute whose methods keep no state and return fixed values: both node arrays are new
 * zero-length arrays, isLoopRoute is false, the code is 0, and the next node, previous node and
 * name are null. Callers can iterate the arrays without a null check but must handle null from the
 * other three.
 */
package com.jalroza.tools.map.common.realization;

import com.jalroza.tools.map.common.minterface.IGeoLocation;
import com.jalroza.tools.map.common.minterface.IGeoRoute;
import com.jalroza.tools.map.common.minterface.IGeoRouteNode;

public class GeoRoute implements IGeoRoute {
    @Override
    public IGeoRouteNode[] getAllNodesInOrder() {
        return new IGeoRouteNode[0];
    }

    @Override
    public IGeoRouteNode[] getPassedNodes(IGeoLocation curLocation) {
        return new IGeoRouteNode[0];
    }

    @Override
    public boolean isLoopRoute() {
        return false;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public IGeoRouteNode getNextNode(int fromNodeID) {
        return null;
    }

    @Override
    public IGeoRouteNode getPrevNode(int fromNodeID) {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
