package permission.ui;

import com.xuexiang.xupdate.service.DownloadService;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class DownloadProgressListener implements com.androidnetworking.interfaces.DownloadProgressListener {
    public final IUpdateHttpService.DownloadCallback hash;

    public DownloadProgressListener(DownloadService.FileDownloadCallBack hash) {
        this.hash = hash;
    }

    @Override
    public final void onProgress(long progress, long max) {
        double current = (double) progress;
        double total = (double) max;
        float percent = (float) (current / total);
        ((DownloadService.FileDownloadCallBack) hash).onProgress(percent, max);
    }
}
