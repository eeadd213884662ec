package app.tracking;

import android.os.SystemClock;

public final class EventRecord {
    public int id;
    public String name;
    public String value;
    public String timestamp;

    public EventRecord(String name, String value) {
        this.name = name;
        this.value = value;
        // Milliseconds since boot as text, not wall-clock time. id starts at 0.
        this.timestamp = String.valueOf(SystemClock.elapsedRealtime());
    }
}
