/*
 * Holds one vehicle share entry parsed by Jackson with unknown properties ignored. The fields are
 * public with plain accessors, and getShowTime derives a shortened expiry for display.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 描述 <br> 共享车辆响应<br>
 * ---------------------
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareCarResponse extends BaseModel {
    public Long id;
    //expTime 过期时间
    public String expTime;
    //    shareName: "昵称1"  共享给对方名称
    public String shareName;
    //    sharePhone 共享人手机号
    public String sharePhone;
    public String carIdentify;

    public String getCarIdentify() {
        return carIdentify;
    }

    public String getExpTime() {
        return expTime;
    }

    public Long getId() {
        return id;
    }

    public String getShareName() {
        return shareName;
    }

    public String getSharePhone() {
        return sharePhone;
    }

    /**
     * Keeps the first ten characters of expTime, so a 19-character value is cut to 10. It throws
     * when expTime is null or shorter than ten characters. As a public getter it also feeds a
     * "showTime" property into BaseModel's serialization, so those failures reach that path too.
     */
    public String getShowTime() {
        return getExpTime().substring(0, 10);
    }

    public void setCarIdentify(String carIdentify) {
        this.carIdentify = carIdentify;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setSharePhone(String sharePhone) {
        this.sharePhone = sharePhone;
    }
}
