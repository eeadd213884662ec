/*
 * Sends TelemetryData through the playservices API layer. The static API pairs
 * TelemetryClientBuilder with a client key, so connections are built as TelemetryGmsClient.
 * sendTelemetryData wraps a LogTelemetryOperation in a task call that requires the
 * CLIENT_TELEMETRY feature. It binds that call to a completion source and this client's apiKey,
 * posts it to the API manager's handler, and returns the pending task.
 */
package telemetry;

import android.content.Context;
import android.os.Handler;

import playservices.Api;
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
        // Built once per process, so every TelemetryClient shares this builder and client key.
        API = new Api<>(new TelemetryClientBuilder(), new Api.ClientKey<>());
    }

    /**
     * Queues the call as message 4 on the API manager's handler. The caller gets
     * completionSource.task back, not a result, so nothing is sent synchronously.
     */
    public final tasks.PendingTask sendTelemetryData(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>();
        Feature[] features = {TelemetryFeatures.CLIENT_TELEMETRY};
        builder.remoteCall = new LogTelemetryOperation(telemetryData);
        RemoteTaskApiCall call = new RemoteTaskApiCall(builder, features, false);
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        BoundTaskApiCall apiCall = new BoundTaskApiCall<>(call, completionSource, this.apiKey);
        Handler handler = apiManager.handler;
        // apiManager.generation.get() is read at send time and carried with the call.
        handler.sendMessage(handler.obtainMessage(4, new QueuedApiCall(apiCall, apiManager.generation.get(), this)));
        return completionSource.task;
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
