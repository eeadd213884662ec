/*
 * Receives download-start events from an Android WebView and checks the prefix of the requested
 * URL.
 */
package app.listener;

import android.webkit.DownloadListener;

public final class WebDownloadListener implements DownloadListener {
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The url must be non-null, because startsWith is called on it directly.
        if (url.startsWith("http://qmuiteam.com")) {
        } else if (url.startsWith("https://qmuiteam.com")) {
        }
    }
}
