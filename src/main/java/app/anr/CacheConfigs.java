package app.anr;

import android.content.Context;

import java.io.File;

/**
 * Creates and fills the configurations of the SDK's upload caches.
 */
public final class CacheConfigs {
    private CacheConfigs() {
    }

    public static CacheConfig create() {
        return new CacheConfig();
    }

    /**
     * Points config at the cache of the given type: directory files/amap_cache/type, maxSize
     * bytes, payload version given as text ("1", "2").
     */
    public static void configure(Context context, CacheConfig config, String type, int maxSize, String version) {
        config.directory = new File(new File(context.getFilesDir(), "amap_cache"), type).getAbsolutePath();
        config.maxSize = maxSize;
        config.payloadType = Integer.parseInt(version);
    }
}
