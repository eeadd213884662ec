package collections;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collection helpers of the Kotlin runtime, as the app calls them.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * A read-only copy of the set that keeps its iteration order.
     */
    public static <T> Set<T> toImmutableSet(Set<T> set) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(set));
    }
}
