/*
 * Outcome of one update check passed to listeners; updateInfo is set only when hasUpdate is true.
 */
package com.valtatec.jlridecar.service.ota;

public final class CheckForUpdatesResult {
    public boolean success;
    public boolean hasUpdate;
    public UpdateInfo updateInfo;

    public CheckForUpdatesResult(boolean success) {
        this.success = success;
    }
}
