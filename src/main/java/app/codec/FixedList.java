package app.codec;

import java.util.AbstractList;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * A list whose contents never change: the mutators of AbstractList throw, and its iterators are
 * {@link ReadOnlyIterator}s.
 */
public abstract class FixedList extends AbstractList implements RandomAccess {

    /**
     * Copies the elements into target from offset on; returns the offset after the last one.
     */
    public int copyInto(int offset, Object[] target) {
        int size = size();
        for (int index = 0; index < size; index++) {
            target[offset + index] = get(index);
        }
        return offset + size;
    }

    @Override
    public final ListIter listIterator(int index) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("index " + index + " of size " + size());
        }
        return new ListIter(this, index);
    }

    /**
     * Walks the list by index in both directions; set and add throw.
     */
    public static final class ListIter extends ReadOnlyIterator implements ListIterator {
        private final FixedList list;
        private int position;

        ListIter(FixedList list, int position) {
            this.list = list;
            this.position = position;
        }

        @Override
        public boolean hasNext() {
            return position < list.size();
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return list.get(position++);
        }

        @Override
        public boolean hasPrevious() {
            return position > 0;
        }

        @Override
        public Object previous() {
            if (!hasPrevious()) {
                throw new NoSuchElementException();
            }
            return list.get(--position);
        }

        @Override
        public int nextIndex() {
            return position;
        }

        @Override
        public int previousIndex() {
            return position - 1;
        }

        @Override
        public void set(Object element) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void add(Object element) {
            throw new UnsupportedOperationException();
        }
    }
}
