package tracing;

import android.os.Trace;

import java.util.HashMap;

/**
 * A named section of the system trace: begin opens it on the calling thread and close ends it.
 */
public class TraceSection implements AutoCloseable {
    /** Sections by name, shared so each name is created once. */
    public static final HashMap sections = new HashMap();

    public final String name;

    public TraceSection(String name) {
        this.name = name;
    }

    public void begin() {
        Trace.beginSection(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
