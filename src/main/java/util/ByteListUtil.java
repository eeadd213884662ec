package util;

import java.util.List;

/**
 * Helpers for frames built as lists of boxed bytes.
 */
public final class ByteListUtil {

    private ByteListUtil() {
    }

    /**
     * Appends every byte of the array, in order, to the list.
     */
    public static void addAll(List list, byte[] bytes) {
        for (byte value : bytes) {
            list.add(Byte.valueOf(value));
        }
    }
}
