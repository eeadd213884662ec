package app.codec;

/**
 * Mutable fields of {@link LatencyStats}, in milliseconds.
 */
public final class LatencyStatsBuilder {
    public Long mean;
    public Long max;
    public Long p75;
    public Long median;
    public Long p25;
    public Long min;
}
