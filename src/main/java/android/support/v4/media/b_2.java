package android.support.v4.media;

/**
 * The app's shared string-building helpers (outlined by the compiler into this class; the
 * package is not the support library's).
 */
public final class b_2 {

    private b_2() {
    }

    /** The text followed by the number. */
    public static String b(String text, int value) {
        return text + value;
    }
}
