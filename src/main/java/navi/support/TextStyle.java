package navi.support;

import java.util.HashMap;
import java.util.Map;

/**
 * A text style of the app's style resolver (NaviHelper.resolveStyle): named attributes, where
 * chaining takes from another style every attribute this one has not set.
 */
public final class TextStyle {

    public final Map<String, Object> attributes = new HashMap<>();

    /** Inherits the attributes of ancestor that are not set here; returns this style. */
    public TextStyle chain(TextStyle ancestor) {
        if (ancestor != null) {
            for (Map.Entry<String, Object> entry : ancestor.attributes.entrySet()) {
                attributes.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }
}
