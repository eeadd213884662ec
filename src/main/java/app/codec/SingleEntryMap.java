package app.codec;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * A {@link FixedMap} of exactly one entry.
 */
public final class SingleEntryMap extends FixedMap {
    public final Object key;
    public final Object value;

    public SingleEntryMap(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object get(Object candidate) {
        return key.equals(candidate) ? value : null;
    }

    @Override
    public final Set entrySet() {
        return Collections.singleton(new AbstractMap.SimpleImmutableEntry<>(key, value));
    }

    @Override
    public final int size() {
        return 1;
    }
}
