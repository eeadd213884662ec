/*
 * Holds remote status readings parsed by Jackson with unknown properties ignored. The fields are
 * private and are bound through the accessors.
 */
package com.valtatec.commonNet.model.response;

import com.valtatec.commonNet.model.BaseModel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteCalbeVexResponse extends BaseModel {
    private Byte bra;
    private Double glat;
    private Double glot;
    private int bat;
    private Integer status;

    /**
     * Returns the stored value minus one, cut to a byte. For example, bat 1 gives 0, bat 0 gives
     * -1, and bat 257 gives 0 because only the low eight bits of 256 survive.
     */
    public byte getBat() {
        return (byte) (bat-1);
    }

    public Byte getBra() {
        return bra;
    }

    public Double getGlat() {
        return glat;
    }

    public Double getGlot() {
        return glot;
    }

    public Integer getStatus() {
        return status;
    }

    public void setBat(int bat) {
        this.bat = bat;
    }

    public void setBra(Byte bra) {
        this.bra = bra;
    }

    public void setGlat(Double glat) {
        this.glat = glat;
    }

    public void setGlot(Double glot) {
        this.glot = glot;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
