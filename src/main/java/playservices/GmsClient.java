package playservices;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * A client of a Play services service: subclasses name the service (descriptor v, start action w),
 * the minimum service version (i), the features the service must offer (q), the extra arguments of
 * the service request (s), how a binder becomes the service interface (n), and whether the
 * service is looked up dynamically (x).
 */
public abstract class GmsClient implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ClientSettings clientSettings;
    public final ConnectionCallbacks connectionCallbacks;
    public final OnConnectionFailedListener connectionFailedListener;

    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public abstract int i();

    public abstract IInterface n(IBinder binder);

    public abstract Feature[] q();

    public abstract Bundle s();

    public abstract String v();

    public abstract String w();

    public abstract boolean x();
}
