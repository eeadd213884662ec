package playservices;

import java.util.Objects;

/**
 * The key of a Play services API instance: the API with the options it was created with. Equal
 * keys share one connection.
 */
public final class ApiKey {
    public final Object api;
    public final Object options;

    public ApiKey(Object api, Object options) {
        this.api = api;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApiKey && api == ((ApiKey) other).api && Objects.equals(options, ((ApiKey) other).options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(api), options);
    }
}
