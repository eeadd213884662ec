/*
 * On error, resets the capture and then rebuilds it for the stored camera id. It first calls x().
 * Only if i(cameraId) holds does it build a new x_3 from the id, config and resolution, pass that
 * object's c() to w, and then call k().
 */
package app.camera;

import android.util.Size;

import impl.CaptureUseCaseConfig;
import impl.SessionSettings;

public final class ImageCaptureSetupTask implements SessionSettings.ErrorListener {

    public final androidx.camera.core.h_2 imageCapture;
    public final String cameraId;
    public final CaptureUseCaseConfig config;
    public final Size resolution;

    public ImageCaptureSetupTask(final androidx.camera.core.h_2 imageCapture, final String cameraId, final CaptureUseCaseConfig config, final Size resolution) {
        super();
        this.imageCapture = imageCapture;
        this.cameraId = cameraId;
        this.config = config;
        this.resolution = resolution;
    }

    @Override
    public final void onError() {
        androidx.camera.core.h_2 capture = imageCapture;
        String key = cameraId;
        CaptureUseCaseConfig useCaseConfig = config;
        Size size = resolution;
        capture.x();
        if (capture.i(key)) {
            // x_3 is assigned inside the argument, so it already holds the new value when w and k
            // run.
            capture.w((capture.x_3 = capture.y(key, useCaseConfig, size)).c());
            capture.k();
        }
    }
}
