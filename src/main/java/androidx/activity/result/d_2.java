package androidx.activity.result;

/**
 * The app's shared message-building helper (outlined by the compiler into this class; the
 * package is not androidx's).
 */
public final class d_2 {

    private d_2() {
    }

    /** A builder holding a, b and c. */
    public static StringBuilder d(String a, String b, String c) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }
}
