package frame;

import android.media.Image;

/**
 * Holds the camera image a frame was made from.
 */
public final class ImageWrapper {
    public final Image image;

    public ImageWrapper(Image image) {
        this.image = image;
    }
}
