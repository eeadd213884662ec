package logging;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import event.EventRecord;
import executors.WorkerExecutor;
import tasks.PendingTask;
import version.VersionLookup;

/**
 * Event logger of one vision library. It remembers when each event type was last logged, keeps
 * aggregated samples per type, and sends records with the library's version. The remote event
 * service of the original is not rebuilt: sent records go to the Android log.
 */
public final class EventLogger {
    public static final String TAG = "EventLogger";
    /** Minimum time between two logs of the same event type. */
    public static final long LOG_INTERVAL_MS = TimeUnit.SECONDS.toMillis(30L);

    public final LoggingOptions options;
    public final String libraryName;
    /** Completes with the library version, looked up once on the worker thread. */
    public final PendingTask versionTask = new PendingTask();
    public final Map<EventType, Long> lastLogTimes = new HashMap<>();
    public final Map<EventType, Object> aggregates = new HashMap<>();

    public EventLogger(LoggingOptions options) {
        this.options = options;
        this.libraryName = options.libraryName;
        WorkerExecutor.INSTANCE.execute(() -> versionTask.setResult(VersionLookup.instance.getVersion(libraryName)));
    }

    /**
     * The library version: the looked-up one once available, else a direct lookup.
     */
    public final String logParams() {
        return versionTask.isSuccessful() ? (String) versionTask.getResult() : VersionLookup.instance.getVersion(libraryName);
    }

    /**
     * True when the event type was never logged or was last logged more than 30 s before now.
     */
    public final boolean shouldLog(EventType eventType, long now) {
        Long last = lastLogTimes.get(eventType);
        return last == null || now - last > LOG_INTERVAL_MS;
    }

    /**
     * Sends the event on the worker thread.
     */
    public final void log(LogEvent event, EventType eventType, String version) {
        WorkerExecutor.INSTANCE.execute(new LogTask(this, new EventRecord(event), version));
    }

    /**
     * Sends one record; does nothing when the options disable sending.
     */
    public final void send(EventRecord record, String version) {
        if (!options.enableFirelog) {
            return;
        }
        Log.d(TAG, libraryName + " " + version + " type " + options.firelogEventType + ": " + record.event);
    }

    /**
     * Nearest-rank percentile of an ascending list of Long values: for 4 values, 50.0 gives the
     * 2nd and 100.0 the 4th; 0.0 gives the first.
     */
    public static long percentile(List latencies, double percent) {
        int rank = (int) Math.ceil(percent / 100.0 * latencies.size());
        return (Long) latencies.get(Math.max(rank - 1, 0));
    }
}
