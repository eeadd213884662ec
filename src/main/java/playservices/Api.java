package playservices;

import android.content.Context;
import android.os.Looper;

/**
 * An API of the Google Play services client framework: the builder of its
 * client and the key that identifies the client. Play services are not on this host; the app's
 * telemetry client is built on this framework as the code gives it.
 */
public final class Api<O extends Api.ApiOptions> {
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    public Api(ClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** Options a client of the API is created with. */
    public interface ApiOptions {
    }

    /** A connected client of the API. */
    public interface Client {
    }

    /** Identifies the client of one API. */
    public static final class ClientKey<C extends Client> {
    }

    /** Creates the API's client. */
    public abstract static class ClientBuilder<T extends Client, O> {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, ApiOptions apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener);
    }
}
