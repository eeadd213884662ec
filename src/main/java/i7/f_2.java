package i7;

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
public abstract class f_2 implements g7.a_2.e_2 {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final c_2 clientSettings;
    public final h7.c_2 connectionCallbacks;
    public final h7.i_2 connectionFailedListener;

    public f_2(Context context, Looper looper, int serviceId, c_2 clientSettings, h7.c_2 connectionCallbacks, h7.i_2 connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public abstract int i();

    public abstract IInterface n(IBinder binder);

    public abstract f7.c_2[] q();

    public abstract Bundle s();

    public abstract String v();

    public abstract String w();

    public abstract boolean x();
}
