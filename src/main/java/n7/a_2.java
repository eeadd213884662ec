package n7;

/**
 * Argument checks (R8 outline of the vision libraries' Preconditions): each throws before a bad
 * value is stored.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Throws IllegalArgumentException with message when value is null or empty; returns value.
     */
    public static String r(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Throws NullPointerException when reference is null; returns it.
     */
    public static <T> T s(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
