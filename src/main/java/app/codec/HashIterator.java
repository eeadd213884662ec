/*
 * Base iterator that walks a CompactHashMap by position from 0 up to the map's size, with
 * subclasses deciding what valueAt returns. It keeps a snapshot of the map's tableMeta and throws
 * ConcurrentModificationException when tableMeta changes by any means other than this iterator.
 */
package app.codec;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public abstract class HashIterator implements Iterator {
    public final CompactHashMap map;
    public int expectedModCount;
    public int nextIndex;
    public int lastReturned;

    public HashIterator(CompactHashMap map) {
        super();
        this.map = map;
        this.expectedModCount = map.tableMeta;
        // A nextIndex of -1 means the iteration is finished, so an empty map starts out finished.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    public abstract Object valueAt(int index);

    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    public final Object next() {
        if(map.tableMeta != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }

        if(this.hasNext()) {
            int next = this.nextIndex;
            this.lastReturned = next;
            Object res = this.valueAt(next);
            CompactHashMap compactHashMap = this.map;
            int following = this.nextIndex + 1;
            // For size 3, returning index 2 sets nextIndex to -1.
            if (following >= compactHashMap.size) {
                following = -1;
            }
            this.nextIndex = following;
            return res;
        }
        else {
            throw new java.util.NoSuchElementException();
        }
    }

    public final void remove() {
        if(map.tableMeta != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }

        if(this.lastReturned >= 0) {
            // MapEntrySet.remove raises tableMeta by 32 on a removal, so raising the snapshot by
            // the same step keeps this iterator's own removal from counting as an outside change.
            this.expectedModCount += 32;
            this.map.remove(this.map.keys[this.lastReturned]);
            // nextIndex steps back by one, so the next call reads the position just removed again;
            // for example, after index 1 is returned, nextIndex goes from 2 back to 1.
            --this.nextIndex;
            this.lastReturned = -1;
            return;
        }

        throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
}
