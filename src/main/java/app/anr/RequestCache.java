package app.anr;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers of search requests kept in memory for the running process, the 100 most recently used
 * ones, by request.
 */
public final class RequestCache {
    private static final RequestCache INSTANCE = new RequestCache();
    private static final int MAX_ENTRIES = 100;

    private final Map<CacheKey, CacheEntry> entries = new LinkedHashMap<CacheKey, CacheEntry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<CacheKey, CacheEntry> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public boolean isCacheable(CacheKey key) {
        return key != null;
    }

    public synchronized CacheEntry get(CacheKey key) {
        return key == null ? null : entries.get(key);
    }

    /** Stores value for key; a null value removes what was kept. */
    public synchronized void put(CacheKey key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            entries.remove(key);
        } else {
            entries.put(key, new CacheEntry(value, key.params));
        }
    }

    /**
     * A request: its service path and its parameters.
     */
    public static final class CacheKey {
        public final String path;
        public final String params;

        public CacheKey(String path, String params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CacheKey && path.equals(((CacheKey) other).path) && params.equals(((CacheKey) other).params);
        }

        @Override
        public int hashCode() {
            return path.hashCode() * 31 + params.hashCode();
        }
    }

    /**
     * A kept answer and the request detail it was kept for.
     */
    public static final class CacheEntry {
        public final Object value;
        public final String detail;

        public CacheEntry(Object value, String detail) {
            this.value = value;
            this.detail = detail;
        }
    }
}
