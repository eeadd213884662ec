package refs;

/**
 * A mutable reference to one value.
 */
public final class ValueHolder {
    public Object value;
}
