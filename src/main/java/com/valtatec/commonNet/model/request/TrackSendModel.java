/*
 * Carries the paging, time-range and vehicle parameters of a track request, converted through
 * BaseModel. Page and limit default to the strings "1" and "20", so hashMap returns them unchanged
 * rather than as numbers.
 */
package com.valtatec.commonNet.model.request;

import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> 车辆行程轨迹查询<br>
 * ---------------------
 */
public class TrackSendModel extends BaseModel {
    public String page = "1";
    public String limit = "20";
    /**
     * Stays null until set; Jackson writes null fields by default, so hashMap maps these keys to
     * null.
     */
    public String startTime;
    public String endTime;
    public String carIdentify;

    public String getCarIdentify() {
        return carIdentify;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLimit() {
        return limit;
    }

    public String getPage() {
        return page;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCarIdentify(String carIdentify) {
        this.carIdentify = carIdentify;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
