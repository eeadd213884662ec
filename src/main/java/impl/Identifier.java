package impl;

import java.util.Objects;

/**
 * An opaque value that identifies a configuration; two identifiers are equal when their values
 * are.
 */
public final class Identifier {
    public final Object value;

    public Identifier(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && Objects.equals(value, ((Identifier) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "Identifier{value=" + value + "}";
    }
}
