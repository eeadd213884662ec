/*
 * Result callback for BleConnectionManager operations that ignores every result it receives.
 */
package calbevex;

import com.valtatec.jlridecar.service.BleConnectionManager;

public final class CarStatusListener implements BleConnectionManager.ResultCallback {
    @Override
    public final void onResult(BleConnectionManager.OperationResult operationResult) {
    }
}
