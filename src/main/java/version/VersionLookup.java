package version;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Versions of bundled libraries, read once from the "/&lt;library&gt;.properties" resource on the
 * class path ("version" key).
 */
public final class VersionLookup {
    public static final VersionLookup instance = new VersionLookup();

    private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    /**
     * The library's version, or "UNKNOWN" when the resource or its key is missing.
     */
    public final String getVersion(String libraryName) {
        return versions.computeIfAbsent(libraryName, VersionLookup::read);
    }

    private static String read(String libraryName) {
        try (InputStream in = VersionLookup.class.getResourceAsStream("/" + libraryName + ".properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                String version = properties.getProperty("version");
                if (version != null) {
                    return version;
                }
            }
        } catch (IOException ignored) {
        }
        return "UNKNOWN";
    }
}
