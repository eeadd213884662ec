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

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCustomfield(HashMap<String, String> customfield) {
        this.customfield = customfield;
    }
}
