// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: one route
// found by a search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    /** 路线的一段 */
    public static class WalkingStep extends RouteStep {
    }
}
