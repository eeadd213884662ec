package com.amap.api.col._3nl;

import java.util.Objects;

/**
 * The key of a Play services API instance: the API with the options it was created with. Equal
 * keys share one connection.
 */
public final class r7_2 {
    public final Object api;
    public final Object options;

    public r7_2(Object api, Object options) {
        this.api = api;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof r7_2 && api == ((r7_2) other).api && Objects.equals(options, ((r7_2) other).options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(api), options);
    }
}
