// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: answers a
// driving or walking search, on the main thread, with one route: a straight line from the plan's
// start to its end, its real great-circle length, and a time at a plain speed for the mode
// (driving 30 km/h, walking 4.5 km/h). No answer arrives after destroy().
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.AnswerPoster;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private static final double DRIVING_SPEED = 30 / 3.6;
    private static final double WALKING_SPEED = 4.5 / 3.6;

    private final AnswerPoster mPoster = new AnswerPoster();
    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.mListener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (mPoster.isDestroyed() || option == null) {
            return false;
        }
        DrivingRouteLine line = null;
        LatLng from = locationOf(option.mFrom);
        LatLng to = locationOf(option.mTo);
        if (from != null && to != null) {
            line = new DrivingRouteLine();
            fill(line, new DrivingRouteLine.DrivingStep(), from, to, DRIVING_SPEED);
        }
        final DrivingRouteResult result = new DrivingRouteResult(line == null ? null : Collections.singletonList(line));
        mPoster.post(() -> {
            if (mListener != null) {
                mListener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (mPoster.isDestroyed() || option == null) {
            return false;
        }
        WalkingRouteLine line = null;
        LatLng from = locationOf(option.mFrom);
        LatLng to = locationOf(option.mTo);
        if (from != null && to != null) {
            line = new WalkingRouteLine();
            fill(line, new WalkingRouteLine.WalkingStep(), from, to, WALKING_SPEED);
        }
        final WalkingRouteResult result = new WalkingRouteResult(line == null ? null : Collections.singletonList(line));
        mPoster.post(() -> {
            if (mListener != null) {
                mListener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    private static LatLng locationOf(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    private static <T extends RouteStep> void fill(RouteLine<T> line, T step, LatLng from, LatLng to, double speed) {
        int distance = (int) Math.round(DistanceUtil.getDistance(from, to));
        int duration = (int) Math.round(distance / speed);
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        step.setWayPoints(points);
        step.setDistance(distance);
        step.setDuration(duration);
        List<T> steps = new ArrayList<>();
        steps.add(step);
        line.setSteps(steps);
        line.setDistance(distance);
        line.setDuration(duration);
    }

    public void destroy() {
        mPoster.destroy();
        mListener = null;
    }
}
