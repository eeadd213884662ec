package telemetry;

import android.content.Context;
import android.os.Handler;

import playservices.Api;
import playservices.ApiKey;
import playservices.ApiManager;
import playservices.BoundTaskApiCall;
import playservices.Feature;
import playservices.GoogleApi;
import playservices.LogTelemetryOperation;
import playservices.QueuedApiCall;
import playservices.RemoteTaskApiCall;
import playservices.TaskApiCall;
import playservices.TaskCompletionSource;
import playservices.TelemetryData;
import playservices.TelemetryFeatures;
import playservices.TelemetryLoggingOptions;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> {
    public static final Api<TelemetryLoggingOptions> API;

    static {
        // One static API instance is shared by every client and keyed by a fresh key object.
        Api.ClientKey clientKey = new Api.ClientKey<>();
        TelemetryClientBuilder telemetryClientBuilder = new TelemetryClientBuilder();
        API = new Api<>(telemetryClientBuilder, clientKey);
    }

    /**
     * Queues the call as message 4 on the API manager's handler. The caller gets
     * completionSource.a back, not a result, so nothing is sent synchronously.
     */
    public final tasks.PendingTask sendTelemetryData(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>();
        Feature[] features = {TelemetryFeatures.a};
        builder.a = new LogTelemetryOperation(telemetryData);
        RemoteTaskApiCall call = new RemoteTaskApiCall(builder, features, false);
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        ApiManager apiManager = this.h;
        ApiKey apiKey = this.g;
        BoundTaskApiCall apiCall = new BoundTaskApiCall<>(call, completionSource, apiKey);
        Handler handler = apiManager.m;
        // apiManager.i.get() is read at send time and carried with the call.
        handler.sendMessage(handler.obtainMessage(4, new QueuedApiCall(apiCall, apiManager.i.get(), this)));
        return completionSource.a;
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, GoogleApi.Settings.b);
    }
}
