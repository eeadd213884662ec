package app.anr;

/**
 * Network settings shared by the SDK's requests.
 */
public final class NetworkConfig {
    /** The longest connection timeout a degradable request gets before its degraded retry. */
    public static int maxConnectionTimeout = 5000;
    /** The host resolver the requests use, installed by HttpsDecisionUtil.init. */
    public static volatile DefaultResolver resolver;

    private NetworkConfig() {
    }

    /** Installs the default resolver when none is set. */
    public static void prepare() {
        if (resolver == null) {
            synchronized (NetworkConfig.class) {
                if (resolver == null) {
                    resolver = new DefaultResolver();
                }
            }
        }
    }
}
