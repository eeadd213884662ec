/*
 * Update details from a successful check: package version, size, download location and remark.
 */
package com.valtatec.jlridecar.service.ota;

public final class UpdateInfo {
    public String otaVersion;
    public Long size;
    public String downloadRef;
    public String remark;
}
