package util;

/**
 * The app's shared string-building helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The text followed by the number. */
    public static String concat(String text, int value) {
        return text + value;
    }

    /** The first text followed by the second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String concat(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /** Appends a, b and c to sb and returns the whole text. */
    public static String concat(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /** A builder holding a, b and c. */
    public static StringBuilder builder(String a, String b, String c) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }
}
