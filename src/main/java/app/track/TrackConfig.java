package app.track;

/**
 * Tracking defaults.
 */
public final class TrackConfig {
    /**
     * The tracking profile used when a start request names none.
     */
    public static final long DEFAULT_PROFILE_ID = 1L;

    private TrackConfig() {
    }
}
