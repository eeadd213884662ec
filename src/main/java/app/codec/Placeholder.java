/*
 * Final class that declares only equals and hashCode and holds no state.
 */
package app.codec;

public final class Placeholder {
    public final boolean equals(Object other) {
        throw null;
    }

    public final int hashCode() {
        throw null;
    }
}
