package com.valtatec.commonNet.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.valtatec.commonNet.model.BaseModel;

/**
 * 描述 <br> 车辆列表查询: paging as strings; unset values are left out of the query<br>
 * ---------------------
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SendListCarModel extends BaseModel {
    private String page;
    private String limit;

    public String getLimit() {
        return limit;
    }

    public String getPage() {
        return page;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
