/*
 * Lets the Api create its TelemetryGmsClient, passing the context, looper, settings and both
 * callbacks through unchanged.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import playservices.Api;
import playservices.ClientSettings;
import playservices.ConnectionCallbacks;
import playservices.OnConnectionFailedListener;
import playservices.TelemetryLoggingOptions;

public final class TelemetryClientBuilder extends Api.ClientBuilder<TelemetryGmsClient, TelemetryLoggingOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The options are cast to TelemetryLoggingOptions, so any other options type throws ClassCastException here.
        return new TelemetryGmsClient(context, looper, clientSettings, (TelemetryLoggingOptions) apiOptions, connectionCallbacks, connectionFailedListener);
    }
}
