/*
 * Holds one page of vehicle records plus the overall count. Without ignoreUnknown, Jackson's
 * default settings reject unexpected properties at this level, though each CarInfoResponse element
 * tolerates them.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

import java.util.ArrayList;

/**
 * 描述 <br> 车辆分页查询<br>
 * ---------------------
 */
public class PageCarInfoResponse extends BaseModel {
    public ArrayList<CarInfoResponse> list;
    public int total;

    public ArrayList<CarInfoResponse> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<CarInfoResponse> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
