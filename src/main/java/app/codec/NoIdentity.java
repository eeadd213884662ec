/*
 * Final class that overrides only Object's equals and hashCode methods.
 */
package app.codec;

public final class NoIdentity {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
