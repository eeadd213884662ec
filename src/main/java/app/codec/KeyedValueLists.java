package app.codec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * {@link KeyedValues} holding one list per key.
 */
public final class KeyedValueLists implements KeyedValues {
    private final LinkedHashMap<Object, List<Object>> lists = new LinkedHashMap<>();

    @Override
    public final void put(Object key, Object value) {
        List<Object> values = lists.get(key);
        if (values == null) {
            values = new ArrayList<>();
            lists.put(key, values);
        }
        values.add(value);
    }

    @Override
    public final Set keys() {
        return Collections.unmodifiableSet(lists.keySet());
    }

    @Override
    public final Collection get(Object key) {
        List<Object> values = lists.get(key);
        return values == null ? Collections.emptyList() : Collections.unmodifiableList(values);
    }
}
