/*
 * Holds one vehicle record that Jackson parses from a server payload. Unknown JSON properties are
 * skipped, so extra fields in the payload do not break parsing. Each field is public and has a
 * matching accessor pair, and getShowName picks a display label from the two name fields.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 描述 <br> 车辆信息<br>
 * ---------------------
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarInfoResponse extends BaseModel {
    public String id;
    /**
     * A primitive int, so a missing or null type in the JSON leaves it at 0.
     */
    public int type;
    public String carIdentify;
    public String iccId;
    public String carName;
    public String carNickName;
    public String customerVersion;
    public String hardwareVersion;
    public String bindUuid;
    public String carSecretKey;

    /**
     * Prefers the nickname whenever it is non-null, even when empty: nickname "" with name "Car A"
     * yields "". Only a null nickname falls back to carName, which may itself be null. Because it
     * is a public getter, it also adds a "showName" entry when BaseModel serializes this object,
     * and ignoreUnknown lets that output parse back.
     */
    public String getShowName() {
        if (carNickName == null) {
            return carName;
        } else {
            return carNickName;
        }
    }

    public String getBindUuid() {
        return bindUuid;
    }

    public String getCarIdentify() {
        return carIdentify;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarNickName() {
        return carNickName;
    }

    public String getCarSecretKey() {
        return carSecretKey;
    }

    public String getCustomerVersion() {
        return customerVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getIccId() {
        return iccId;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setBindUuid(String bindUuid) {
        this.bindUuid = bindUuid;
    }

    public void setCarIdentify(String carIdentify) {
        this.carIdentify = carIdentify;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarNickName(String carNickName) {
        this.carNickName = carNickName;
    }

    public void setCarSecretKey(String carSecretKey) {
        this.carSecretKey = carSecretKey;
    }

    public void setCustomerVersion(String customerVersion) {
        this.customerVersion = customerVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
