package queue;

import reactive.DisposableResource;

/**
 * A queue shared between a producer and a consumer that agreed to fuse: fusionMode tells which
 * way values are pulled (2 = asynchronously).
 */
public interface FusedQueue<T> extends DisposableResource {
    int fusionMode();

    boolean offer(T value);

    T poll();

    boolean isEmpty();

    void clear();
}
