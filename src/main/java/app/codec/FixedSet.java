package app.codec;

import java.util.AbstractSet;
import java.util.Collection;

/**
 * A set whose contents never change: every mutator throws UnsupportedOperationException.
 */
public abstract class FixedSet extends AbstractSet {
    /** The list view of the elements, made on first use by subclasses that need one. */
    public transient FixedList cachedList;

    public abstract ReadOnlyIterator readOnlyIterator();

    /**
     * Copies the elements into target from offset on; returns the offset after the last one.
     */
    public abstract int copyInto(int offset, Object[] target);

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
