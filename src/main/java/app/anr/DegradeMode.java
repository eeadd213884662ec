package app.anr;

/**
 * How a request may fall back to its degraded form (plain http instead of https).
 */
public final class DegradeMode {
    private DegradeMode() {
    }

    public enum DegradeStrategy {
        NEVER_GRADE,
        DEGRADE_BYERROR,
        DEGRADE_ONLY,
        FIX_NONDEGRADE,
        FIX_DEGRADE_BYERROR,
        FIX_DEGRADE_ONLY,
        FIRST_NONDEGRADE;

        /** Whether a request sent with this strategy uses the degraded form. */
        public boolean isDegraded() {
            return this == DEGRADE_BYERROR || this == DEGRADE_ONLY || this == FIX_DEGRADE_BYERROR || this == FIX_DEGRADE_ONLY;
        }
    }
}
