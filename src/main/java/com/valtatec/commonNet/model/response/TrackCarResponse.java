/*
 * Holds one trip record parsed by Jackson with unknown properties ignored. It has public fields
 * and mostly matching accessors, but the start-time writer does not follow the bean setter
 * pattern.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

import java.util.ArrayList;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 描述 <br> 车辆行程轨迹查询<br>
 * ---------------------
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackCarResponse extends BaseModel {
    /**
     * trip 行程号
     * locus 轨迹点
     * startAddress 起始地点
     * endAddress 终点地址
     * startTime 起始时间
     * endTime 结束时间
     */
    public Integer trip;
    /**
     * A list of string lists with one inner list per point; Jackson coerces numeric array entries
     * to their text.
     */
    public ArrayList<ArrayList<String>> locus;
    public String startAddress;
    public String endAddress;
    public String startTime;
    public String endTime;


    public String getEndAddress() {
        return endAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<ArrayList<String>> getLocus() {
        return locus;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getTrip() {
        return trip;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocus(ArrayList<ArrayList<String>> locus) {
        this.locus = locus;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setTrip(Integer trip) {
        this.trip = trip;
    }

    /**
     * This is named startTime rather than setStartTime, so it is not a bean setter. Jackson fills
     * startTime through the public field instead, while code can set it through this method.
     */
    public void startTime(String startTime) {
        this.startTime = startTime;
    }
}
