package androidx.media3.exoplayer.analytics;

import androidx.camera.core.ImageProxy;

import barcode.BarcodeAnalyzer;

import tasks.CompleteListener;
import tasks.PendingTask;

/**
 * Not a media3 class: the scan task's completion listener that R8 placed here. Closes the camera
 * frame once its scan has finished, so the analyzer receives the next one.
 */
public final class k0_2 implements CompleteListener {
    public final BarcodeAnalyzer analyzer;
    public final ImageProxy imageProxy;

    public k0_2(BarcodeAnalyzer analyzer, ImageProxy imageProxy) {
        this.analyzer = analyzer;
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(PendingTask task) {
        imageProxy.close();
    }
}
