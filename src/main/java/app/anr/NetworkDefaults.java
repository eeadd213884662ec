package app.anr;

/**
 * Defaults of the SDK's network layer: the protocol requests use unless told otherwise.
 */
public final class NetworkDefaults {
    public static final String defaultValue = "https";

    private NetworkDefaults() {
    }
}
