package scanning;

/**
 * How the scanner client runs: thick when the detector is bundled in the app, thin when it is
 * provided by the platform.
 */
public final class ClientOptions {
    public boolean thick;
}
