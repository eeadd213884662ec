/*
 * Wraps an iterator and passes each element through one of two abstract mappings, picked by the
 * kind given at construction: 0 selects mapFirst and any other value selects mapSecond. hasNext
 * and remove go straight to the delegate for every kind.
 */
package app.codec;

import java.util.Iterator;

public abstract class TransformIterator implements Iterator {
    public final int kind;
    public final Iterator delegate;

    /**
     * A null iterator throws NullPointerException at getClass, whatever kind is.
     */
    public TransformIterator(Iterator it, int i) {
        this.kind = i;
        if (i == 1) {
            it.getClass();
            this.delegate = it;
        } else {
            it.getClass();
            this.delegate = it;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    /**
     * Subclasses must implement both mappings even if they only use one kind.
     */
    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return mapFirst(this.delegate.next());
            default:
                return mapSecond(this.delegate.next());
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                this.delegate.remove();
                return;
            default:
                this.delegate.remove();
                return;
        }
    }

    public abstract Object mapSecond(Object obj);

    public abstract Object mapFirst(Object obj);
}
