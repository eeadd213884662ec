package barcode;

import androidx.camera.core.ImageProxy;

import tasks.CompleteListener;
import tasks.PendingTask;

/**
 * The scan task's completion listener. Closes the camera frame once its scan has finished, so the
 * analyzer receives the next one.
 */
public final class FrameCloseListener implements CompleteListener {
    public final BarcodeAnalyzer analyzer;
    public final ImageProxy imageProxy;

    public FrameCloseListener(BarcodeAnalyzer analyzer, ImageProxy imageProxy) {
        this.analyzer = analyzer;
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(PendingTask task) {
        imageProxy.close();
    }
}
