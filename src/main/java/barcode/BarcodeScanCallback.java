/*
 * Receives scan outcomes: barcodes with frame size and rotation, errors, or none.
 */
package barcode;

import java.util.ArrayList;

public interface BarcodeScanCallback {
    void onNoResult();

    void onError(Exception exc);

    void onBarcodes(int i, ArrayList<BarcodeResult> arrayList, int i2, int i3);
}
