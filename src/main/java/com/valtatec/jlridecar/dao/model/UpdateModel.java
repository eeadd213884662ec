/*
 * Carries an app update description mapped by Jackson, which skips unknown JSON properties; the
 * public fields can be set directly or through setters, and the getters read them back, with
 * getSize alone transforming its value.
 */
package com.valtatec.jlridecar.dao.model;

import com.valtatec.commonNet.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateModel extends BaseModel {

    public Boolean isNew;
    public String remark;
    public String androidVersion;
    public String url;
    public long size;
    public int androidForce;


    public int getAndroidForce() {
        return androidForce;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Integer division by 1000, so a stored 2500 reads back as 2 and anything under 1000 as 0;
     * setSize and the public field keep the undivided number.
     */
    public long getSize() {
        return size / 1000;
    }

    public String getUrl() {
        return url;
    }

    public void setAndroidForce(int androidForce) {
        this.androidForce = androidForce;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
