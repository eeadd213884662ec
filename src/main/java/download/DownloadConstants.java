/*
 * Holds a static tracker slot and names MediaOfflineDownloadService as the BaseDownloadService
 * subclass.
 */
package download;

import com.valtatec.exo.download.MediaOfflineDownloadService;

public final class DownloadConstants {
    public static DownloadTracker downloadTracker;
    public static final Class<? extends BaseDownloadService> serviceClass = MediaOfflineDownloadService.class;
}
