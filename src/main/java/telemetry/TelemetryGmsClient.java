/*
 * Tells the GmsClient base how to bind the telemetry service: the start action and descriptor
 * strings, the minimum APK version, the offered features, and extra request arguments from the
 * logging options. createServiceInterface turns the returned binder into a TelemetryServiceProxy
 * unless the binder already provides a local object of that type.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import playservices.ClientSettings;
import playservices.ConnectionCallbacks;
import playservices.Feature;
import playservices.GmsClient;
import playservices.OnConnectionFailedListener;
import playservices.TelemetryFeatures;
import playservices.TelemetryLoggingOptions;

public final class TelemetryGmsClient extends GmsClient {
    /**
     * Read only by getGetServiceRequestExtraArgs, for its api value.
     */
    public final TelemetryLoggingOptions options;

    public TelemetryGmsClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryLoggingOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // queryLocalInterface returns an object only when the service lives in the same process;
        // otherwise calls go through a proxy over the binder.
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            telemetryServiceProxy = (TelemetryServiceProxy) queryLocalInterface;
        } else {
            telemetryServiceProxy = new TelemetryServiceProxy(iBinder);
        }
        return telemetryServiceProxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // The "api" key is added only when options.api is non-null. Otherwise the bundle is sent
        // empty.
        Bundle bundle = new Bundle();
        String str = options.api;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // This must match the descriptor used by TelemetryServiceProxy and createServiceInterface(). Otherwise
        // queryLocalInterface never finds a local object.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
