package app.codec;

/**
 * The five numbers ParcelCreatorA reads: the ints of ids 2, 3, 4 and 6 and the long of id 5.
 */
public final class NumericRecord {
    public final int first;
    public final int second;
    public final int third;
    public final long longValue;
    public final int fifth;

    public NumericRecord(int first, int second, int third, long longValue, int fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.longValue = longValue;
        this.fifth = fifth;
    }
}
