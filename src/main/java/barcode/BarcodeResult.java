/*
 * Wraps one mapped barcode result for delivery to BarcodeScanCallback.
 */
package barcode;

import app.geometry.MappedResult;

public final class BarcodeResult {
    public final MappedResult barcode;

    public BarcodeResult(MappedResult mappedResult) {
        this.barcode = mappedResult;
    }
}
