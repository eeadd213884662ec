package camera;

import barcode.BarcodeScanCallback;

import tasks.FailureListener;

/**
 * Reports a failed scan of a camera frame to the scan callback.
 */
public final class BarcodeResultHandler implements FailureListener {
    public final BarcodeScanCallback callback;

    public BarcodeResultHandler(BarcodeScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        callback.onError(exception);
    }
}
