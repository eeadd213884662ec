// A replacement for XUpdate (com.github.xuexiangjys:XUpdate), which the registry doesn't serve: the HTTP
// service the update checker and downloader go through. The app's own service implements the
// parts it uses; a part it leaves out reports that it can't be done.
package com.xuexiang.xupdate.proxy;

import java.io.File;

public interface IUpdateHttpService {

    default void download(String url, String path, String fileName, DownloadCallback callback) {
        callback.onError(new UnsupportedOperationException("download"));
    }

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
