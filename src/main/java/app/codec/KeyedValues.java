package app.codec;

import java.util.Collection;
import java.util.Set;

/**
 * A map from each key to the values added under it, in the order they were added.
 */
public interface KeyedValues {
    void put(Object key, Object value);

    /** The distinct keys, in the order they were first added. */
    Set keys();

    /** The values added under key; empty when there are none. */
    Collection get(Object key);
}
