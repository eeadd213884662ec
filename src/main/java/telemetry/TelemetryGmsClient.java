package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import h7.i_2;

import i7.f_2;
import i7.p_2;

public final class TelemetryGmsClient extends f_2 {
    public final p_2 options;

    public TelemetryGmsClient(Context context, Looper looper, i7.c_2 clientSettings, p_2 options, h7.c_2 connectionCallbacks, i_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int i() {
        return 203400000;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // A binder from the same process that already implements the interface is reused.
        // Otherwise a new proxy wraps the remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            telemetryServiceProxy = (TelemetryServiceProxy) queryLocalInterface;
        } else {
            telemetryServiceProxy = new TelemetryServiceProxy(iBinder);
        }
        return telemetryServiceProxy;
    }

    @Override
    public final f7.c_2[] q() {
        return s7.d_2.b;
    }

    @Override
    public final Bundle s() {
        p_2 options = this.options;
        // The "api" key is added only when options.a is non-null. Otherwise the bundle is sent
        // empty.
        Bundle bundle = new Bundle();
        String str = options.a;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String v() {
        // This must match the descriptor used by TelemetryServiceProxy and n(). Otherwise
        // queryLocalInterface never finds a local object.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String w() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean x() {
        return true;
    }
}
