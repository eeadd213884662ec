/*
 * Declares a filter that narrows a list of camera infos and reports a config identifier;
 * DEFAULT_CONFIG is one shared identifier.
 */
package app.camera;

import java.util.ArrayList;
import java.util.List;

import impl.Identifier;

public interface CameraFilter {

    Identifier DEFAULT_CONFIG = new Identifier(new Object());

    ArrayList filterCameras(final List cameraInfos);
    Identifier getConfig();
}
