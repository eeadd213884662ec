package app.anr;

/**
 * A registered SDK: its version, product, edition, and the text that marks its frames in an ANR
 * trace.
 */
public final class AppInfo {
    public final String sdkVersion;
    public final String product;
    public final String edition;
    public final String traceKey;

    public AppInfo(String sdkVersion, String product, String edition, String traceKey) {
        this.sdkVersion = sdkVersion;
        this.product = product;
        this.edition = edition;
        this.traceKey = traceKey;
    }

    public String sdkVersion() {
        return sdkVersion;
    }

    public String product() {
        return product;
    }

    public String edition() {
        return edition;
    }

    public String traceKey() {
        return traceKey;
    }
}
