package app.codec;

/**
 * The keys (offset 0) or the values (offset 1) of an array that holds keys and values
 * alternately, as a {@link FixedList}.
 */
public final class KeyList extends FixedList {
    public final transient Object[] alternatingKeysAndValues;
    public final transient int offset;
    public final transient int size;

    public KeyList(Object[] alternatingKeysAndValues, int offset, int size) {
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " of size " + size);
        }
        return alternatingKeysAndValues[2 * index + offset];
    }

    @Override
    public final int size() {
        return size;
    }
}
