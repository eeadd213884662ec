package telemetry;

import android.content.Context;
import android.os.Looper;

import h7.i_2;

import i7.p_2;

public final class TelemetryClientBuilder extends g7.a_2.a_3<TelemetryGmsClient, p_2> {
    @Override
    public final g7.a_2.e_2 b(Context context, Looper looper, i7.c_2 clientSettings, g7.a_2.c_2 apiOptions, h7.c_2 connectionCallbacks, i_2 connectionFailedListener) {
        // The options are cast to p_2, so any other options type throws ClassCastException here.
        return new TelemetryGmsClient(context, looper, clientSettings, (p_2) apiOptions, connectionCallbacks, connectionFailedListener);
    }
}
