/*
 * Immutable aggregated report taken from a ResultBuilder, holding the detection info, the sample
 * count set by LatencyReporter, and the latency statistics.
 */
package app.codec;

public final class ResultHolder {
    public final DetectionInfo barcode;
    public final Integer format;
    public final LatencyStats metrics;

    public ResultHolder(results.ResultBuilder builder) {
        super();
        this.barcode = (DetectionInfo)builder.barcode;
        this.format = (Integer)builder.format;
        this.metrics = (LatencyStats)builder.metrics;
    }
}
