package app.net;

import account.DownloadStatus;
import listener.DownloadProgressCallback;

public final class ProgressListener implements DownloadProgressCallback {
    public final String tag;

    public ProgressListener(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onProgress(long done, long total) {
        Double dd = Double.longBitsToDouble(done);
        Double dt = Double.longBitsToDouble(total);
        int percent = (int)(dd / dt * 100);
        DownloadStatus.DownloadEntry downloadEntry = new DownloadStatus.DownloadEntry(tag, percent);
        DownloadStatus.progress.post(downloadEntry);
    }
}
