/*
 * Finishes a file download: on success it moves the downloaded file to its final name and reports
 * status 100, and on failure it reports -1. In both cases it posts a SessionHolder.Entry keyed by
 * the tag to SessionHolder.sessionState and then unregisters the tag from SessionHolder.instance.
 */
package app.net;

import android.util.Log;

import java.io.IOException;

import account.SessionHolder;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import media.download.VideoDownloadRequest;

public final class DownloadListener2 implements DownloadListener {
    public final String fileName;
    public final VideoDownloadRequest fileInfo;
    public final String tag;

    /**
     * file is the downloaded file's name inside the video directory of info, where it is renamed
     * to info.title.
     */
    public DownloadListener2(String file, VideoDownloadRequest info, String tag) {
        this.fileName = file;
        this.fileInfo = info;
        this.tag = tag;
    }

    @Override
    public final void onDownloadComplete() {
        int status = 100;
        try {
            // A failed move is logged and posted as -1 instead of 100.
            ApiClient.moveFile(fileName, fileInfo.title, fileInfo.getVideoDirPath());
        } catch (IOException e) {
            Log.i("download", e.getMessage());
            status = -1;
        }
        // The final status is posted before the tag is unregistered.
        SessionHolder.Entry downloadEntry = new SessionHolder.Entry(tag, status);
        SessionHolder.sessionState.postValue(downloadEntry);
        SessionHolder.instance.unregister(tag);
        Log.i("download", "下载完成");

    }

    @Override
    public final void onError(ANError error) {
        SessionHolder.Entry downloadEntry = new SessionHolder.Entry(tag, -1);
        SessionHolder.sessionState.postValue(downloadEntry);
        SessionHolder.instance.unregister(tag);
        Log.i("download", "下载失败");
    }
}
