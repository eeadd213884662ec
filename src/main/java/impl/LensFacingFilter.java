package impl;

import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraFilter;

/**
 * Keeps the cameras whose lens faces the given way, as CameraInfo.getLensFacing reports it
 * (0 front, 1 back).
 */
public final class LensFacingFilter implements CameraFilter {
    public final int lensFacing;

    public LensFacingFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public ArrayList filterCameras(List cameraInfos) {
        ArrayList result = new ArrayList();
        for (Object info : cameraInfos) {
            if (((CameraInfo) info).getLensFacing() == lensFacing) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public Identifier getConfig() {
        return DEFAULT_CONFIG;
    }
}
