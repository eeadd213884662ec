package calbevex;

import com.valtatec.jlridecar.service.CarManager;

/**
 * Accepts a car operation result and ignores it.
 */
public final class CarStatusListener implements CarManager.ResultCallback {
    @Override
    public final void onResult(CarManager.OperationResult operationResult) {
    }
}
