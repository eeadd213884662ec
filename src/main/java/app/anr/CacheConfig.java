package app.anr;

import java.io.ByteArrayOutputStream;

/**
 * Where and how one of the SDK's upload caches keeps its entries: directory, size and entry
 * limits, the codec chain entries are stored through, the policy that decides when pending
 * entries are sent, and the buffer they are collected in.
 */
public final class CacheConfig {
    public String directory;
    public long maxSize;
    public int entryLimit = 1000;
    public int payloadType;
    public CodecStage encryptor;
    public CacheLimitPolicy limitPolicy;
    public int interval;
    public String cacheKey;
    public final Buffer buffer = new Buffer();

    /**
     * Collects the pending entries of one pass.
     */
    public static final class Buffer extends ByteArrayOutputStream {
        public void append(byte[] data) {
            write(data, 0, data.length);
        }
    }
}
