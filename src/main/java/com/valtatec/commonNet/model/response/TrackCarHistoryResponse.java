/*
 * Holds a paged list of trips plus the total count, parsed by Jackson with unknown properties
 * ignored. total is a primitive int, so it reads as 0 when absent.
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
public class TrackCarHistoryResponse extends BaseModel {
    public int total;
    public ArrayList<TrackCarResponse> list;

    public ArrayList<TrackCarResponse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<TrackCarResponse> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
