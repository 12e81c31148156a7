// Stand-in for the Baidu search SDK (com.baidu.mapapi.search) written for this app: answers a
// driving or walking search, on the main thread, with one route: a straight line from the plan's
// start to its end and its real great-circle length. No answer arrives after destroy().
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
        final DrivingRouteResult result = new DrivingRouteResult(
                plan(option.mFrom, option.mTo, new DrivingRouteLine(), new DrivingRouteLine.DrivingStep()));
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
        final WalkingRouteResult result = new WalkingRouteResult(
                plan(option.mFrom, option.mTo, new WalkingRouteLine(), new WalkingRouteLine.WalkingStep()));
        mPoster.post(() -> {
            if (mListener != null) {
                mListener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    /** 起点和终点都有坐标时为一条直线路线的单元素列表，否则为 null */
    private static <T extends RouteStep, L extends RouteLine<T>> List<L> plan(PlanNode fromNode, PlanNode toNode,
            L line, T step) {
        LatLng from = fromNode == null ? null : fromNode.getLocation();
        LatLng to = toNode == null ? null : toNode.getLocation();
        // Nodes are read only by location; a missing one yields null, which DrivingRouteResult
        // reports as RESULT_NOT_FOUND.
        if (from == null || to == null) {
            return null;
        }
        // One step made of just the two end points, where Baidu returns road-following steps with
        // turn instructions; the line carries nothing beyond its steps and length.
        List<LatLng> points = new ArrayList<>();
        points.add(from);
        points.add(to);
        step.setWayPoints(points);
        List<T> steps = new ArrayList<>();
        steps.add(step);
        line.setSteps(steps);
        line.setDistance((int) Math.round(DistanceUtil.getDistance(from, to)));
        return Collections.singletonList(line);
    }

    public void destroy() {
        mPoster.destroy();
        mListener = null;
    }
}
