package app.codec;

/**
 * What StringArrayParcelCreator reads: the string array of id 3 and the int of id 2.
 */
public final class StringArrayRecord {
    public final String[] strings;
    public final int value;

    public StringArrayRecord(String[] strings, int value) {
        this.strings = strings;
        this.value = value;
    }
}
