package enumutil;

/**
 * Helpers for enums the compiler stored as ints: a value is its ordinal plus one, and 0 stands for
 * null.
 */
public final class IntEnums {

    private IntEnums() {
    }

    /**
     * The ordinal of a stored value, e.g. 2 gives 1.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
