/*
 * Lazily creates and caches the process-wide download objects: a database provider, a SimpleCache
 * under a "downloads" folder, an HTTP data source factory, a DownloadManager and its
 * DownloadTracker. initialize must run before downloadManager or downloadTracker are read, and
 * later calls return early once the manager exists. Every lazy path locks on DownloadUtil.class,
 * so the nested synchronized blocks re-enter the same lock and each object is created once.
 */
package download;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadManager;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.player.ChargingRequirements;

public final class DownloadUtil {
    /**
     * Set by the methods below and null until first use; databaseProvider is shared by the manager
     * and the cache so both use one database.
     */
    public static StandaloneDatabaseProvider databaseProvider;
    public static File downloadDirectory;
    public static SimpleCache downloadCache;
    public static DownloadManager downloadManager;
    public static DefaultHttpDataSource.Factory httpDataSourceFactory;
    public static DownloadNotificationHelper notificationHelper;
    public static DownloadTracker downloadTracker;
    public static CacheDataSource.Factory dataSourceFactory;

    public static synchronized void initialize(Context context) {
        if (downloadManager == null) {
            Object defaultRequirements = DownloadManager.DEFAULT_REQUIREMENTS;
            StandaloneDatabaseProvider provider;
            synchronized (DownloadUtil.class) {
                if (databaseProvider == null) {
                    databaseProvider = new StandaloneDatabaseProvider(context);
                }
                provider = databaseProvider;
            }
            Cache cache = getDownloadCache(context);
            DataSource.Factory dataSourceFactory = getHttpDataSourceFactory(context);
            // The fixed pool of six threads is handed to DownloadManager for its download work.
            ExecutorService executor = Executors.newFixedThreadPool(6);
            downloadManager = new DownloadManager(context, provider, cache, dataSourceFactory, executor);
            // The manager's default requirements are replaced by
            // ChargingRequirements.chargingRequirements.
            downloadManager.setRequirements(ChargingRequirements.chargingRequirements);
            // Returns the same cached factory the manager got, so the tracker and the manager
            // share one instance.
            DataSource.Factory trackerDataSourceFactory = getHttpDataSourceFactory(context);
            DownloadManager manager = downloadManager;
            downloadTracker = new DownloadTracker(context, trackerDataSourceFactory, manager);
        }
    }

    public static Cache getDownloadCache(Context context) {
        synchronized (DownloadUtil.class) {
            if (downloadCache == null) {
                File directory;
                synchronized (DownloadUtil.class) {
                    // Prefer app-specific external storage, fall back to internal storage.
                    if (downloadDirectory == null && (downloadDirectory = context.getExternalFilesDir(null)) == null) {
                        downloadDirectory = context.getFilesDir();
                    }
                    directory = downloadDirectory;
                }
                // The cache lives in a "downloads" subfolder of whichever directory was chosen
                // above.
                File file = new File(directory, "downloads");
                Object cacheState = SimpleCache.isCacheFolderLocked(file);
                // NoOpCacheEvictor removes nothing, so downloaded media stays until it is deleted
                // explicitly.
                NoOpCacheEvictor evictor = new NoOpCacheEvictor();
                StandaloneDatabaseProvider provider;
                synchronized (DownloadUtil.class) {
                    if (databaseProvider == null) {
                        databaseProvider = new StandaloneDatabaseProvider(context);
                    }
                    provider = databaseProvider;
                }
                // SimpleCache lets only one instance use a folder at a time, so this static
                // instance must be reused rather than rebuilt.
                downloadCache = new SimpleCache(file, evictor, provider);
            }
            return downloadCache;
        }
    }

    public static synchronized DataSource.Factory getHttpDataSourceFactory(Context context) {
        if (httpDataSourceFactory == null) {
            context.getApplicationContext();
            if (httpDataSourceFactory == null) {
                // Installs a process-wide default CookieHandler that accepts cookies only from the
                // original server; this applies to every HttpURLConnection in the process, not
                // only downloads.
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
                httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            }
        }
        return httpDataSourceFactory;
    }
}
