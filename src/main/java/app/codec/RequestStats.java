package app.codec;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-path statistics of the search requests: how many were sent, how many succeeded, their total
 * time, and how many were answered from the cache. Kept for the running process only.
 */
public final class RequestStats {
    /** Path -> {requests, successes, total milliseconds, cache hits}. */
    public static final Map<String, long[]> stats = new ConcurrentHashMap<>();

    private RequestStats() {
    }

    private static long[] of(String path) {
        return stats.computeIfAbsent(path == null ? "" : path, key -> new long[4]);
    }

    public static void recordRequest(Context context, long durationMs, boolean success, String path) {
        long[] entry = of(path);
        synchronized (entry) {
            entry[0]++;
            if (success) {
                entry[1]++;
            }
            entry[2] += durationMs;
        }
    }

    public static void recordCacheHit(Context context, String path, String detail) {
        long[] entry = of(path);
        synchronized (entry) {
            entry[3]++;
        }
    }
}
