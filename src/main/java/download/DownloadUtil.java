package download;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadManager;

import c2.k_2;

import d2.o_2;
import d2.r_2;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.player.DownloadRequirements;

public final class DownloadUtil {
    public static b2.c_2 databaseProvider;
    public static File downloadDirectory;
    public static r_2 downloadCache;
    public static DownloadManager downloadManager;
    public static k_2.a_2 httpDataSourceFactory;
    public static DownloadNotificationHelper notificationHelper;
    public static DownloadTracker downloadTracker;
    public static d2.c_2.b_2 cacheEvictor;

    /**
     * Builds the manager only once, so later calls have no effect. The nested blocks lock the same
     * class monitor, and re-entry is allowed because Java monitors are reentrant.
     */
    public static synchronized void initialize(Context context) {
        if (downloadManager == null) {
            Object defaultRequirements = DownloadManager.DEFAULT_REQUIREMENTS;
            b2.c_2 provider;
            synchronized (DownloadUtil.class) {
                if (databaseProvider == null) {
                    databaseProvider = new b2.c_2(context);
                }
                provider = databaseProvider;
            }
            d2.a_2 cache = getDownloadCache(context);
            c2.f_2.a_2 dataSourceFactory = getHttpDataSourceFactory(context);
            // A fixed pool of six threads runs the download work.
            ExecutorService executor = Executors.newFixedThreadPool(6);
            downloadManager = new DownloadManager(context, provider, cache, dataSourceFactory, executor);
            // Requirements are set before the tracker is created and registers its listener.
            downloadManager.setRequirements(DownloadRequirements.requirements);
            // Returns the cached factory, so the tracker and the manager share one instance.
            c2.f_2.a_2 trackerDataSourceFactory = getHttpDataSourceFactory(context);
            DownloadManager manager = downloadManager;
            downloadTracker = new DownloadTracker(context, trackerDataSourceFactory, manager);
        }
    }

    /**
     * Created once and shared. It lives in "downloads" under the chosen directory.
     */
    public static d2.a_2 getDownloadCache(Context context) {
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
                File file = new File(directory, "downloads");
                Object cacheState = r_2.j;
                o_2 evictor = new o_2();
                b2.c_2 provider;
                synchronized (DownloadUtil.class) {
                    if (databaseProvider == null) {
                        databaseProvider = new b2.c_2(context);
                    }
                    provider = databaseProvider;
                }
                downloadCache = new r_2(file, evictor, provider);
            }
            return downloadCache;
        }
    }

    /**
     * Installs a process-wide default CookieHandler that accepts cookies only from the original
     * server. This affects every java.net connection in the process and runs only once.
     */
    public static synchronized c2.f_2.a_2 getHttpDataSourceFactory(Context context) {
        if (httpDataSourceFactory == null) {
            context.getApplicationContext();
            if (httpDataSourceFactory == null) {
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
                CookieHandler.setDefault(cookieManager);
                httpDataSourceFactory = new k_2.a_2();
            }
        }
        return httpDataSourceFactory;
    }
}
