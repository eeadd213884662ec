/*
 * Finishes a file download for the update service. On completion or error it first unregisters the
 * callback key from SessionHolder and then reports to the download callback. Success is reported
 * only if the file exists at codingTip/token, and always on the main thread.
 */
package permission.ui;

import android.os.Looper;

import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.io.IOException;

import account.SessionHolder;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class DownloadCompleteListener implements DownloadListener {
    public final String callback;
    public final String codingTip;
    public final String token;
    public final IUpdateHttpService.DownloadCallback hash;

    @Override
    public final void onDownloadComplete() {
        SessionHolder.instance.unregister(callback);

        try {
            // codingTip is the parent directory and token the file name, following the
            // File(parent, child) constructor.
            File file = new File(codingTip, token);
            if (!file.exists()) {
                throw new IOException("file not exit");
            }
            // 下载完毕，在主线程中回调
            DownloadService.FileDownloadCallBack downloadCallback = (DownloadService.FileDownloadCallBack) hash;
            // Called directly when already on the main thread, otherwise posted to the callback's
            // main handler, so onSuccess never runs on the network thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                downloadCallback.onSuccess(file);
            } else {
                downloadCallback.mMainHandler.post(() -> downloadCallback.onSuccess(file));
            }
        } catch (IOException e) {
            ((DownloadService.FileDownloadCallBack) hash).onError(e);
        }
    }

    public DownloadCompleteListener(String callback, String codingTip, String token, DownloadService.FileDownloadCallBack hash) {
        this.callback = callback;
        this.codingTip = codingTip;
        this.token = token;
        this.hash = hash;
    }

    @Override
    public final void onError(ANError error) {
        SessionHolder.instance.unregister(callback);
        ((DownloadService.FileDownloadCallBack) hash).onError(error);
    }
}
