package download;

/**
 * Hears the download manager's changes through DownloadChangeListener: the paused flag changed
 * (query the manager for it), or a download changed state (event code 10 to 16 for the media3
 * states 0 to 5 and 7).
 */
public interface DownloadStateListener {
    void onDownloadsPausedChanged();

    void onDownloadStateChanged(int event);
}
