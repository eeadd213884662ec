/*
 * Callbacks that the updater delivers on the main thread for update checks and package download
 * events.
 */
package com.valtatec.jlridecar.service.ota;

public interface OtaUpdateListener {

    void onCompleteCheckForUpdates(CheckForUpdatesResult result);

    void onDownloadOtaFileProgressUpdated(int progress);

    void onStartCheckForUpdates();

    void onStartDownloadOtaFile();

    void onStopDownloadOtaFile();
}
