/*
 * Set view backed by a FixedMap and a key list. An element is contained when the map has a
 * non-null value for it, iteration and copying go through the list, and the size is always 1.
 */
package app.codec;

import java.util.Iterator;

public final class SingleEntrySet extends FixedSet {
    public final transient FixedMap map;
    public final transient FixedList list;

    public SingleEntrySet(FixedMap map, KeyList list) {
        super();
        this.map = map;
        this.list = list;
    }

    public final boolean contains(Object other) {
        return this.map.get(other) != null;
    }

    @Override
    public final int copyInto(int offset, Object[] target) {
        return this.list.copyInto(offset, target);
    }

    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return this.list.listIterator(0);
    }

    public final int size() {
        ((SingleEntryMap)this.map).getClass();
        return 1;
    }
}
