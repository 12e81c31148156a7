package com.jalroza.tools.map.common.minterface;

/**
 * description: Route is made up by nodes, each node is a tuple <name, location.> {@link IGeoRouteNode}
 */

public interface IGeoRoute {
    /**
     * The order of this array defines what the next and previous nodes are.
     */
    IGeoRouteNode[] getAllNodesInOrder();

    IGeoRouteNode[] getPassedNodes(IGeoLocation curLocation);

    /**
     * check if the route is loop.
     * @return
     */
    boolean isLoopRoute();

    /**
     * @return routeID
     */
    int getCode();

    /**
     * Neighbours are looked up by node ID, not by array position.
     */
    IGeoRouteNode getNextNode(int fromNodeID);

    IGeoRouteNode getPrevNode(int fromNodeID);

    String getName();
}
