// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: a route
// (its steps and length in metres).
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {

    private List<T> steps = new ArrayList<>();
    private int distance;

    public List<T> getAllStep() {
        return steps;
    }

    public void setSteps(List<T> steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
