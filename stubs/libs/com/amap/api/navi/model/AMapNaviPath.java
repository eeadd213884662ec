// A replacement for AMap's AMapNaviPath: a calculated route, its points, steps and totals.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final long pathid;
    private final String labels;
    private final List<NaviLatLng> coordList;
    private final List<AMapNaviStep> steps;
    private final NaviLatLng startPoint;
    private final NaviLatLng endPoint;
    private final List<NaviLatLng> wayPoints;
    private final int allLength;
    private final int allTime;
    private final int trafficLightCount;
    private final int tollCost;

    public AMapNaviPath(long pathid, String labels, List<NaviLatLng> coordList, List<AMapNaviStep> steps, NaviLatLng startPoint,
                        NaviLatLng endPoint, List<NaviLatLng> wayPoints, int trafficLightCount, int tollCost) {
        this.pathid = pathid;
        this.labels = labels;
        this.coordList = coordList;
        this.steps = steps;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.wayPoints = wayPoints;
        int length = 0;
        int time = 0;
        for (AMapNaviStep step : steps) {
            length += step.getLength();
            time += step.getTime();
        }
        this.allLength = length;
        this.allTime = time;
        this.trafficLightCount = trafficLightCount;
        this.tollCost = tollCost;
    }

    public long getPathid() {
        return pathid;
    }

    public String getLabels() {
        return labels;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public List<NaviLatLng> getWayPoint() {
        return new ArrayList<>(wayPoints);
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }

    public int getTollCost() {
        return tollCost;
    }

    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (NaviLatLng p : coordList) builder.include(new LatLng(p.getLatitude(), p.getLongitude()));
        return builder.build();
    }
}
