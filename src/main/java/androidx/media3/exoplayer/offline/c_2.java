package androidx.media3.exoplayer.offline;

/**
 * A string-joining helper of the app (an R8 outline that landed in this package).
 */
public final class c_2 {
    public static String d(String first, String second) {
        return first + second;
    }
}
