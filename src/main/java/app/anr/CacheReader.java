package app.anr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a stored entry of a DiskCache.
 */
public final class CacheReader {
    private CacheReader() {
    }

    /** The entry's bytes; an empty array when it is not stored. */
    public static byte[] read(DiskCache cache, String key) throws IOException {
        File file = cache.entryFile(key);
        return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }
}
