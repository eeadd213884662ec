// A replacement for AMap's cloud-search model CloudItemDetail (AMap's cloud service can't be had):
// one stored item of a cloud layer with its times, distance and custom fields.
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItemDetail {
    private final String id;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String createtime;
    private String updatetime;
    private int distance = -1;
    private HashMap<String, String> customfield = new HashMap<>();

    public CloudItemDetail(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getID() {
        return id;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }

    public void setCustomfield(HashMap<String, String> customfield) {
        this.customfield = customfield;
    }
}
