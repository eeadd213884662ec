package tracing;

/**
 * The section used while tracing is off: begin and close record nothing.
 */
public final class EmptyTraceSection extends TraceSection {
    public static final EmptyTraceSection INSTANCE = new EmptyTraceSection();

    private EmptyTraceSection() {
        super("");
    }

    @Override
    public void begin() {
        // Tracing is off: nothing is recorded.
    }

    @Override
    public void close() {
        // Nothing was begun.
    }
}
