package telemetry;

import android.content.Context;
import android.os.Handler;

import c8.f_2;

import com.amap.api.col._3nl.r7_2;

import h7.d0_2;
import h7.j0;
import h7.j_2;
import h7.l0_2;

import i7.o_2;
import i7.p_2;

public final class TelemetryClient extends g7.c_2<p_2> {
    public static final g7.a_2<p_2> API;

    static {
        // One static API instance is shared by every client and keyed by a fresh key object.
        g7.a_2.f_2 clientKey = new g7.a_2.f_2<>();
        TelemetryClientBuilder telemetryClientBuilder = new TelemetryClientBuilder();
        API = new g7.a_2<>(telemetryClientBuilder, clientKey);
    }

    /**
     * Queues the call as message 4 on the API manager's handler. The caller gets
     * completionSource.a back, not a result, so nothing is sent synchronously.
     */
    public final tasks.PendingTask sendTelemetryData(o_2 telemetryData) {
        j_2.a_2 builder = new j_2.a_2<>();
        f7.c_2[] features = {s7.d_2.a};
        builder.a = new w6.c_2(telemetryData);
        j0 call = new j0(builder, features, false);
        f_2 completionSource = new f_2<>();
        h7.d_2 apiManager = this.h;
        r7_2 apiKey = this.g;
        l0_2 apiCall = new l0_2<>(call, completionSource, apiKey);
        Handler handler = apiManager.m;
        // apiManager.i.get() is read at send time and carried with the call.
        handler.sendMessage(handler.obtainMessage(4, new d0_2(apiCall, apiManager.i.get(), this)));
        return completionSource.a;
    }

    public TelemetryClient(Context context, p_2 options) {
        super(context, API, options, g7.c_2.a_2.b);
    }
}
