/*
 * Entry-set view of a CompactHashMap. When backingMap returns a delegate Map, each operation is
 * forwarded to that map's entry set; otherwise the view works directly on the map's parallel hash,
 * key and value arrays. Size and clear always go to the map itself.
 */
package app.codec;

import navi.support.NaviHelper;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
    public final CompactHashMap backing;

    public MapEntrySet(CompactHashMap map) {
        super();
        this.backing = map;
    }

    public final boolean contains(Object value) {
        CompactHashMap compactHashMap = this.backing;
        Map delegateMap = compactHashMap.backingMap();
        if (delegateMap != null) {
            return delegateMap.entrySet().contains((Object) value);
        } else if (value instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry) value;
            final int index = compactHashMap.indexOf(entry.getKey());
            // indexOf gives -1 for a key that is absent, and a key that is found still needs its
            // stored value to equal the entry's value.
            return index != -1 && NaviHelper.equal(compactHashMap.values[index], entry.getValue());
        } else {
            return false;
        }
    }

    public final boolean remove(Object value) {
        final Map delegateMap = this.backing.backingMap();
        if (delegateMap != null) {
            return delegateMap.entrySet().remove(value);
        } else {
            if (value instanceof Map.Entry) {
                final Map.Entry entry = (Map.Entry) value;
                final CompactHashMap compactHashMap = this.backing;
                if (compactHashMap.isUninitialized()) {
                    return false;
                }
                // The low five bits of tableMeta give the shift for the index mask, so low bits of
                // 4 give (1 << 4) - 1 = 15.
                final int indexMask = (1 << (compactHashMap.tableMeta & 31)) - 1;
                final Object key = entry.getKey();
                final Object value2 = entry.getValue();
                Object table = this.backing.table;
                final int[] hashes = this.backing.hashes;
                final Object[] keys = this.backing.keys;
                final Object[] values = this.backing.values;
                final int removedIndex = CompactHashing.remove(key, value2, indexMask, table, hashes, keys, values);
                if (removedIndex == -1) {
                    return false;
                } else {
                    // removeEntry gets the found index and the mask, then size drops by one and
                    // tableMeta rises by 32, which leaves its low five bits unchanged and makes
                    // open HashIterators see the change.
                    this.backing.removeEntry(removedIndex, indexMask);
                    final CompactHashMap backing = this.backing;
                    --backing.size;
                    backing.tableMeta += 32;
                    return true;
                }
            }
            return false;
        }
    }

    public final void clear() {
        this.backing.clear();
    }

    public final Iterator iterator() {
        final CompactHashMap compactHashMap = this.backing;
        final Map delegateMap = compactHashMap.backingMap();
        return (delegateMap != null) ? delegateMap.entrySet().iterator() : new EntryIterator(compactHashMap);
    }

    public final int size() {
        return this.backing.size();
    }
}
