package collections;

import java.util.Collections;
import java.util.Set;

/**
 * The shared read-only empty set.
 */
public final class EmptySets {
    public static final Set EMPTY_SET = Collections.emptySet();

    private EmptySets() {
    }
}
