package permission.ui;

import android.os.Looper;

import com.xuexiang.xupdate.service.DownloadService;

import java.io.File;
import java.io.IOException;

import account.SessionHolder;
import errors.HttpError;
import listeners.DownloadListener;
import update.UpdateHttpService;

public final class DownloadCompleteListener implements DownloadListener {
    public final String callback;
    public final String codingTip;
    public final String token;
    public final UpdateHttpService.DownloadCallback hash;

    @Override
    public final void onDownloadComplete() {
        // Unregistered first on both paths, so the entry is released whether the download succeeds
        // or fails.
        SessionHolder.instance.unregister(callback);

        try {
            // The file path is codingTip as directory plus token as file name; a missing file is
            // reported through the error path.
            File file = new File(codingTip, token);
            if (!file.exists()) {
                throw new IOException("file not exit");
            }
            // 下载完毕，在主线程中回调
            DownloadService.b_2 downloadCallback = (DownloadService.b_2) hash;
            // Success is delivered on the main thread: directly if already there, otherwise posted
            // to the callback's handler f.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                downloadCallback.a(file);
            } else {
                downloadCallback.f.post(new com.xuexiang.xupdate.service.b_2(downloadCallback, file));
            }
        } catch (IOException e) {
            ((DownloadService.b_2) hash).b(e);
        }
    }

    public DownloadCompleteListener(String callback, String codingTip, String token, DownloadService.b_2 hash) {
        this.callback = callback;
        this.codingTip = codingTip;
        this.token = token;
        this.hash = hash;
    }

    @Override
    public final void onError(HttpError error) {
        SessionHolder.instance.unregister(callback);
        ((DownloadService.b_2) hash).b(error);
    }
}
