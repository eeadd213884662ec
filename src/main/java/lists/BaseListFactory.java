package lists;

import java.util.Collections;
import java.util.List;

/**
 * List factory functions of the Kotlin runtime's collection facade, which Iterables extends.
 */
public class BaseListFactory {

    /**
     * A read-only list holding only element.
     */
    public static final <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
