package download;

/**
 * A DownloadStateListener under the names the player's callbacks use: onComplete hears the paused
 * flag change and onProgress the state event code.
 */
public interface DownloadListener extends DownloadStateListener {
    void onComplete();

    void onProgress(int event);

    @Override
    default void onDownloadsPausedChanged() {
        onComplete();
    }

    @Override
    default void onDownloadStateChanged(int event) {
        onProgress(event);
    }
}
