/*
 * Wraps a telemetry service binder under the same descriptor string that TelemetryGmsClient uses.
 */
package telemetry;

import android.os.IBinder;

public final class TelemetryServiceProxy extends ipc.ProxyBase {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }
}
