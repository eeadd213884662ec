package g7;

import android.content.Context;
import android.os.Looper;

/**
 * An API of the Google Play services client framework (R8's name for it): the builder of its
 * client and the key that identifies the client. Play services are not on this host; the app's
 * telemetry client is built on this framework as the code gives it.
 */
public final class a_2<O extends a_2.c_2> {
    public final a_3<?, O> clientBuilder;
    public final f_2<?> clientKey;

    public a_2(a_3<?, O> clientBuilder, f_2<?> clientKey) {
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** Options a client of the API is created with. */
    public interface c_2 {
    }

    /** A connected client of the API. */
    public interface e_2 {
    }

    /** Identifies the client of one API. */
    public static final class f_2<C extends e_2> {
    }

    /** Creates the API's client. */
    public abstract static class a_3<T extends e_2, O> {
        public abstract e_2 b(Context context, Looper looper, i7.c_2 clientSettings, c_2 apiOptions, h7.c_2 connectionCallbacks, h7.i_2 connectionFailedListener);
    }
}
