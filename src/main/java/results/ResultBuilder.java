package results;

/**
 * Mutable fields of an app.codec.ResultHolder: the detection, the sample count and the latency
 * statistics.
 */
public final class ResultBuilder {
    public Object barcode;
    public Object format;
    public Object metrics;
}
