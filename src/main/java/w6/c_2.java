package w6;

/**
 * The remote operation of a telemetry call: logging the given data.
 */
public final class c_2 {
    public final i7.o_2 telemetryData;

    public c_2(i7.o_2 telemetryData) {
        this.telemetryData = telemetryData;
    }
}
