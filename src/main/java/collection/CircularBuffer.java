package collection;

/**
 * A double-ended queue in a circular array whose length is a power of two. Callers add and remove
 * at either end by moving head and tail themselves; slot (head + i) & capacityBitmask holds the
 * i-th element, and (tail - head) & capacityBitmask is the count.
 */
public final class CircularBuffer {
    public Object[] elements;
    public int head;
    public int tail;
    public int capacityBitmask;

    /**
     * Room for minCapacity elements, rounded up to a power of two, e.g. 5 gives 8.
     */
    public CircularBuffer(int minCapacity) {
        if (minCapacity < 1) {
            throw new IllegalArgumentException("capacity must be >= 1");
        }
        if (minCapacity > (1 << 30)) {
            throw new IllegalArgumentException("capacity must be <= 2^30");
        }
        int capacity = Integer.bitCount(minCapacity) != 1 ? Integer.highestOneBit(minCapacity - 1) << 1 : minCapacity;
        this.capacityBitmask = capacity - 1;
        this.elements = new Object[capacity];
    }
}
