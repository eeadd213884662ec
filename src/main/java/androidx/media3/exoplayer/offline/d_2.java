package androidx.media3.exoplayer.offline;

/**
 * A string-building helper of the app (an R8 outline that landed in this package).
 */
public final class d_2 {
    public static StringBuffer c(String start) {
        return new StringBuffer(start);
    }
}
