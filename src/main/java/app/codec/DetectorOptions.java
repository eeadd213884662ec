package app.codec;

/**
 * The options DetectorOptionsCreator reads: the int of id 2 and the flag of id 3.
 */
public final class DetectorOptions {
    public final int value;
    public final boolean flag;

    public DetectorOptions(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
