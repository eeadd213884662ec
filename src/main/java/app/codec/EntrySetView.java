/*
 * Read-only set of the entries of a FixedMap. Membership is checked against the map itself, while
 * iteration and copying go through an EntryListView that is built on first use and cached in the
 * inherited cachedList field, so all three paths share one list. size returns the count passed to
 * the constructor rather than asking the map.
 */
package app.codec;

import java.util.Iterator;
import java.util.Map;

public final class EntrySetView extends FixedSet {
    public final transient Object[] entries;
    public final transient FixedMap map;
    public final transient int size;

    public EntrySetView(FixedMap map, Object[] entries, int size) {
        super();
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    public final boolean contains(Object other) {
        if(other instanceof Map.Entry) {
            Object key = ((Map.Entry)other).getKey();
            Object value = ((Map.Entry)other).getValue();
            // An entry counts as present only when its value is non-null and equals the map's
            // value for its key, so an entry whose value is null is never contained.
            if(value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int copyInto(int offset, Object[] target) {
        FixedList list = this.cachedList;
        if(list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.copyInto(offset, target);
    }

    public final Iterator iterator() {
        FixedList list = this.cachedList;
        if(list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        FixedList list = this.cachedList;
        if(list == null) {
            list = new EntryListView(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    public final int size() {
        return this.size;
    }
}
