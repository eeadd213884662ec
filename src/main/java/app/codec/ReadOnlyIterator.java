package app.codec;

import java.util.Iterator;

/**
 * An iterator of a read-only collection: remove always throws.
 */
public abstract class ReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
