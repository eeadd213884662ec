/*
 * Holds one shared registry that maps a type string to its ANRequest, plus a static observable
 * that carries Entry values pairing a text with a code; register and unregister are the only
 * methods that change the map.
 */
package account;

import java.util.ArrayList;
import java.util.HashMap;

import observable.ObservableValue;
import com.androidnetworking.common.ANRequest;

public final class SessionHolder {

    public static final class Entry {
        public Entry(String message, int progress) {
            this.text = message;
            this.code = progress;
        }

        public String text;
        public int code;
    }

    public static SessionHolder instance = new SessionHolder();
    public SessionHolder() {
        new ArrayList<>();
        entries = new HashMap<>();
    }

    public HashMap<String, ANRequest> entries;

    public static ObservableValue<Entry> sessionState = new ObservableValue<Entry>();

    /**
     * A null type is ignored, and a type already present keeps its first request until unregister
     * removes it.
     */
    public final void register(String type, ANRequest task) {
        if (type == null) return;
        if (entries.containsKey(type)) return;
        entries.put(type, task);
    }

    public final void unregister(String type) {
        if (type == null) return;
        if (entries.isEmpty()) return;
        entries.remove(type);
    }
}
