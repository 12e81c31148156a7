package com.jalroza.tools.map.common.minterface;

/**
 * description: Do let every node "has" a point instead of just "be" a point.
 */

public interface IGeoRouteNode {
    /**
     * The node holds its location rather than being one, so it can also carry its own code and
     * name.
     */
    IGeoLocation getLocation();

    int getCode();

    String getName();
}
