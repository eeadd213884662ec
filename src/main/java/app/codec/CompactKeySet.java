package app.codec;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Key view of a {@link CompactHashMap}; removing a key removes its entry.
 */
public final class CompactKeySet extends AbstractSet {
    public final CompactHashMap map;

    public CompactKeySet(CompactHashMap map) {
        this.map = map;
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    public final boolean remove(Object key) {
        Map delegate = map.backingMap();
        if (delegate != null) {
            return delegate.keySet().remove(key);
        }
        return map.removeKey(key) != CompactHashMap.NOT_FOUND;
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final Iterator iterator() {
        Map delegate = map.backingMap();
        if (delegate != null) {
            return delegate.keySet().iterator();
        }
        return new HashIterator(map) {
            @Override
            public Object valueAt(int index) {
                return map.keys[index];
            }
        };
    }
}
