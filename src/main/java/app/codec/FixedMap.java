package app.codec;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A map whose contents never change: every mutator throws UnsupportedOperationException.
 */
public abstract class FixedMap extends AbstractMap {
    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
