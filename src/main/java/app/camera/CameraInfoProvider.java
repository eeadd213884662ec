package app.camera;

import androidx.camera.core.CameraInfo;

/**
 * A single accessor that returns the camera's details.
 */
public interface CameraInfoProvider {

    /**
     * Returns information about the camera.
     */
    CameraInfo getCameraInfo() ;
}
