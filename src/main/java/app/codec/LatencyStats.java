package app.codec;

/**
 * Latency statistics of one group of detections, in milliseconds: mean, extremes and quartiles.
 */
public final class LatencyStats {
    public final Long mean;
    public final Long max;
    public final Long p75;
    public final Long median;
    public final Long p25;
    public final Long min;

    public LatencyStats(LatencyStatsBuilder builder) {
        this.mean = builder.mean;
        this.max = builder.max;
        this.p75 = builder.p75;
        this.median = builder.median;
        this.p25 = builder.p25;
        this.min = builder.min;
    }

    @Override
    public String toString() {
        return "LatencyStats{mean=" + mean + ", min=" + min + ", p25=" + p25 + ", median=" + median
                + ", p75=" + p75 + ", max=" + max + "}";
    }
}
