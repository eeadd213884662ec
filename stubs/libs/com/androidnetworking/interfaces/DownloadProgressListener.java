// A replacement for Fast Android Networking's listener interface (library not served by the registry).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
