package app.camera;

import impl.CameraDetails;

/**
 * A single accessor that returns the camera's details.
 */
public interface CameraInfoProvider {

    /**
     * Returns information about the camera.
     */
    CameraDetails getCameraInfo() ;
}
