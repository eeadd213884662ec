package app.codec;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

/**
 * Value view of a {@link CompactHashMap}.
 */
public final class CompactValues extends AbstractCollection {
    public final CompactHashMap map;

    public CompactValues(CompactHashMap map) {
        this.map = map;
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final Iterator iterator() {
        Map delegate = map.backingMap();
        if (delegate != null) {
            return delegate.values().iterator();
        }
        return new HashIterator(map) {
            @Override
            public Object valueAt(int index) {
                return map.values[index];
            }
        };
    }
}
