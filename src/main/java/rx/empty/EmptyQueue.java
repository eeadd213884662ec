/*
 * A queue that is always empty: poll returns null, isEmpty returns true, and clear and dispose do
 * nothing. The two constants behave identically in every method.
 */
package rx.empty;

import queue.FusedQueue;

public enum EmptyQueue implements FusedQueue<Object> {
    INSTANCE,
    NEVER;


    EmptyQueue() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final int fusionMode() {
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean offer(Object obj) {
        // Adding items is rejected outright, because this queue never holds anything.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        return null;
    }
}
