/*
 * Holds the result of an update check, parsed by Jackson with unknown properties ignored. Only
 * isNew and remark have accessors; downloadRef, otaVersion and size are read as public fields.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckOTAResponse extends BaseModel {
    public Boolean isNew;
    public String remark;
    public String downloadRef;
    public String otaVersion;
    public Long size;

    public Boolean getNew() {
        return isNew;
    }

    public String getRemark() {
        return remark;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
