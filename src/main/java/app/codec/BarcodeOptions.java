package app.codec;

/**
 * The options BarcodeOptionsCreator reads: the ints of ids 1 to 4 and the long of id 5.
 */
public final class BarcodeOptions {
    public final int first;
    public final int second;
    public final int third;
    public final long longValue;
    public final int fourth;

    public BarcodeOptions(int first, int second, int third, long longValue, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.longValue = longValue;
        this.fourth = fourth;
    }
}
