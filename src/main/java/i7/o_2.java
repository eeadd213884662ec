package i7;

/**
 * A batch of client telemetry to log; its contents are never read in this code.
 */
public final class o_2 {
}
