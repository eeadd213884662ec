package holder;

import android.view.View;

/**
 * Gives the scan overlay the camera view whose results it draws.
 */
public final class CameraHolder {
    public final View view;

    public CameraHolder(View view) {
        this.view = view;
    }
}
