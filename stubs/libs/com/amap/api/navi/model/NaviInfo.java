// A replacement for AMap's NaviInfo: the guidance of one navigation moment (turn, distances, roads).
package com.amap.api.navi.model;

public class NaviInfo {
    private final int iconType;
    private final int curStep;
    private final int curStepRetainDistance;
    private final int curStepRetainTime;
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final String currentRoadName;
    private final String nextRoadName;
    private final NaviLatLng coord;
    private final int naviType;

    public NaviInfo(int iconType, int curStep, int curStepRetainDistance, int curStepRetainTime, int pathRetainDistance,
                    int pathRetainTime, String currentRoadName, String nextRoadName, NaviLatLng coord, int naviType) {
        this.iconType = iconType;
        this.curStep = curStep;
        this.curStepRetainDistance = curStepRetainDistance;
        this.curStepRetainTime = curStepRetainTime;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.currentRoadName = currentRoadName;
        this.nextRoadName = nextRoadName;
        this.coord = coord;
        this.naviType = naviType;
    }

    public int getIconType() {
        return iconType;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    @Override
    public String toString() {
        return "NaviInfo{icon=" + iconType + ", step=" + curStep + ", stepLeft=" + curStepRetainDistance
                + "m, pathLeft=" + pathRetainDistance + "m, next=" + nextRoadName + "}";
    }
}
