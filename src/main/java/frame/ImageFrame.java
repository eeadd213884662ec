package frame;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;

import androidx.core.util.Preconditions;

/** Image frame with metadata for input image processing. */
public final class ImageFrame {
  /** Set when the class is created from a bitmap. */
  public volatile Bitmap bitmap;
  /** Set when the class is created from an {@link Image}. */
  public volatile ImageWrapper imageWrapper;
  /** Width of the image frame */
  public final int width;
  /** Height of the image frame */
  public final int height;
  /** The image format of the frame, -1 for bitmaps */
  public final int format;
  /** The rotation degrees of the image frame */
  public final int rotationDegrees;
  /** Transformation matrix of the image frame */
  public final Matrix transform;

  public ImageFrame(Bitmap bitmap) {
    // Width and height come from the bitmap. Rotation is 0, and format -1 marks a bitmap frame.
    Preconditions.checkNotNull(bitmap, "null reference");
    this.bitmap = bitmap;
    this.width = bitmap.getWidth();
    this.height = bitmap.getHeight();
    this.rotationDegrees = 0;
    this.transform = null;
    this.format = -1;
  }

  /**
   * Width and height are taken as given, not read from the image. Format is always YUV_420_888.
   * Each constructor sets only one of bitmap and imageWrapper.
   */
  public ImageFrame(Image image, int width, int height, int rotationDegrees) {
    this.imageWrapper = new ImageWrapper(image);
    this.width = width;
    this.height = height;
    this.rotationDegrees = rotationDegrees;
    this.format = ImageFormat.YUV_420_888;
    this.transform = null;
  }

  public final Image.Plane[] getPlanes() {
    // Bitmap frames have no wrapper, so this returns null.
    return imageWrapper == null ? null : imageWrapper.image.getPlanes();
  }
}
