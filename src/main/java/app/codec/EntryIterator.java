package app.codec;

import java.util.Map;

/**
 * Iterates the entries of a {@link CompactHashMap} in array mode. Each entry reads and writes the
 * map: it finds its key's slot again when removals have moved it.
 */
public final class EntryIterator extends HashIterator {
    public EntryIterator(CompactHashMap map) {
        super(map);
    }

    @Override
    public final Object valueAt(int index) {
        return new Entry(map, index);
    }

    static final class Entry implements Map.Entry {
        private final CompactHashMap map;
        private final Object key;
        private int index;

        Entry(CompactHashMap map, int index) {
            this.map = map;
            this.key = map.keys[index];
            this.index = index;
        }

        private void refreshIndex() {
            if (index == -1 || index >= map.size() || !navi.support.NaviHelper.equal(key, map.keys[index])) {
                index = map.indexOf(key);
            }
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            Map delegate = map.backingMap();
            if (delegate != null) {
                return delegate.get(key);
            }
            refreshIndex();
            return index == -1 ? null : map.values[index];
        }

        @Override
        public Object setValue(Object value) {
            Map delegate = map.backingMap();
            if (delegate != null) {
                return delegate.put(key, value);
            }
            refreshIndex();
            if (index == -1) {
                map.put(key, value);
                return null;
            }
            Object old = map.values[index];
            map.values[index] = value;
            return old;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Map.Entry)) {
                return false;
            }
            Map.Entry that = (Map.Entry) other;
            return navi.support.NaviHelper.equal(key, that.getKey()) && navi.support.NaviHelper.equal(getValue(), that.getValue());
        }

        @Override
        public int hashCode() {
            Object value = getValue();
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return key + "=" + getValue();
        }
    }
}
