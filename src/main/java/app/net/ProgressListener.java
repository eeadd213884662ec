/*
 * Forwards download progress callbacks to SessionHolder.sessionState, posting on every callback an
 * integer value computed from done and total as an Entry keyed by this listener's tag.
 */
package app.net;

import account.SessionHolder;
import com.androidnetworking.interfaces.DownloadProgressListener;

public final class ProgressListener implements DownloadProgressListener {
    public final String tag;

    public ProgressListener(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onProgress(long done, long total) {
        Double dd = Double.longBitsToDouble(done);
        Double dt = Double.longBitsToDouble(total);
        int percent = (int)(dd / dt * 100);
        SessionHolder.Entry downloadEntry = new SessionHolder.Entry(tag, percent);
        SessionHolder.sessionState.postValue(downloadEntry);
    }
}
