/*
 * Acts as the success listener of a scan task. It converts the returned list of MappedResult into
 * BarcodeResult objects and passes them to the analyzer's callback together with the frame's size
 * and rotation.
 */
package barcode;

import android.util.Log;

import androidx.camera.core.ImageProxy;

import app.geometry.MappedResult;
import tasks.SuccessListener;

import java.util.ArrayList;
import java.util.List;

public final class ScanResultConsumer implements SuccessListener {
    public final BarcodeAnalyzer analyzer;
    public final ImageProxy imageProxy;
    public final int rotation;

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        analyzer.getClass();
        // An empty list produces no callback at all; onNoResult is not called from here.
        if (list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                MappedResult boxMappedResult = (MappedResult) list.get(i);
                arrayList.add(new BarcodeResult(boxMappedResult));
            }
            Log.i("Scan", arrayList.toString());
            BarcodeScanCallback barcodeScanCallback = analyzer.callback;
            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();
            // The argument order is width first, then the list, height and rotation.
            barcodeScanCallback.onBarcodes(width, arrayList, height, rotation);
        }
    }

    public ScanResultConsumer(BarcodeAnalyzer analyzer, ImageProxy imageProxy, int rotation) {
        this.analyzer = analyzer;
        this.imageProxy = imageProxy;
        this.rotation = rotation;
    }
}
