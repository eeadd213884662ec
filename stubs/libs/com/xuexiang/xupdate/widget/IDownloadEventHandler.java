// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: a prompt
// that shows the progress of the download it started.
package com.xuexiang.xupdate.widget;

public interface IDownloadEventHandler {
    /** progress: the part downloaded, 0 to 1. */
    void handleProgress(float progress);
}
