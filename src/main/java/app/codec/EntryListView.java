package app.codec;

import java.util.AbstractMap;

/**
 * List view of an {@link EntrySetView}: its entries array holds keys and values alternately, and
 * entry i pairs entries[2i] with entries[2i+1].
 */
public final class EntryListView extends FixedList {
    public final EntrySetView set;

    public EntryListView(EntrySetView set) {
        this.set = set;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= set.size) {
            throw new IndexOutOfBoundsException("index " + index + " of size " + set.size);
        }
        return new AbstractMap.SimpleImmutableEntry<>(set.entries[2 * index], set.entries[2 * index + 1]);
    }

    @Override
    public final int size() {
        return set.size;
    }
}
