/*
 * Converts an ImageFrame into a buffer laid out as a full-size Y plane followed by V,U byte pairs
 * at quarter resolution. Frames of format 35 are copied from their three planes. The copy is one
 * bulk copy when the U and V planes prove to be one shared VU buffer, and otherwise goes plane by
 * plane through copyPlane. Frames of format -1 are converted from bitmap pixels. Any error is
 * rethrown unchanged through sneakyThrow.
 */
package vision;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;

import java.util.Objects;
import error.StatusException;
import frame.ImageFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageConverter {
    public static ByteBuffer toNv21(ImageFrame imageFrame) {
        try {
            int format = imageFrame.format;
            if (format != -1) {
                if (format == 17) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                // Formats other than -1, 17, 35 and 842094169 are rejected with StatusException
                // code 13.
                if (format != 35) {
                    if (format != 842094169) {
                        throw new StatusException("Unsupported image format", 13);
                    }
                    Objects.requireNonNull(null);
                    throw null;
                }
                Image.Plane[] planes = imageFrame.getPlanes();
                Objects.requireNonNull(planes);
                int width = imageFrame.width;
                int height = imageFrame.height;
                // For example, 640x480 gives ySize 307200 and an output of 307200 + 2*76800 =
                // 460800 bytes.
                int ySize = width * height;
                int quarterSize = ySize / 4;
                byte[] nv21 = new byte[quarterSize + quarterSize + ySize];
                ByteBuffer uBuffer = planes[1].getBuffer();
                ByteBuffer vBuffer = planes[2].getBuffer();
                int vPosition = vBuffer.position();
                int uLimit = uBuffer.limit();
                // Checks whether the V and U planes share one interleaved VU buffer
                ((Buffer) vBuffer).position(vPosition + 1);
                ((Buffer) uBuffer).limit(uLimit - 1);
                int remaining = vBuffer.remaining();
                int chromaSize = (ySize + ySize) / 4;
                // chromaSize is ySize/2. A VU buffer offset by one byte leaves chromaSize-2 bytes
                // after the shifted V position and equal content, for example 153598 bytes for
                // 640x480. Positions are restored before copying.
                boolean interleaved = remaining == chromaSize - 2 && vBuffer.compareTo(uBuffer) == 0;
                ((Buffer) vBuffer).position(vPosition);
                ((Buffer) uBuffer).limit(uLimit);
                if (interleaved) {
                    // Copies one V byte, then chromaSize-1 bytes of the U plane, which in a shared
                    // buffer run U,V,U,V, giving V,U,V,U.
                    planes[0].getBuffer().get(nv21, 0, ySize);
                    ByteBuffer uPlaneBuffer = planes[1].getBuffer();
                    planes[2].getBuffer().get(nv21, ySize, 1);
                    uPlaneBuffer.get(nv21, ySize + 1, chromaSize - 1);
                } else {
                    // Y goes to offset 0, one byte apart; V from ySize and U from ySize+1, each
                    // two bytes apart, so they interleave as V,U.
                    copyPlane(planes[0], width, height, nv21, 0, 1);
                    copyPlane(planes[1], width, height, nv21, ySize + 1, 2);
                    copyPlane(planes[2], width, height, nv21, ySize, 2);
                }
                return ByteBuffer.wrap(nv21);
            }
            Bitmap bitmap = imageFrame.bitmap;
            Objects.requireNonNull(bitmap);
            Bitmap argbBitmap = Build.VERSION.SDK_INT >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE
                    ? bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable()) : bitmap;
            int width = argbBitmap.getWidth();
            int height = argbBitmap.getHeight();
            int uvIndex = width * height;
            int[] pixels = new int[uvIndex];
            argbBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int halfHeight = (int) Math.ceil(height / 2.0);
            // Capacity is w*h + 2*ceil(h/2)*ceil(w/2), so 3x3 gives 17; uvIndex starts after the Y
            // plane and advances by two per sampled pixel.
            ByteBuffer buffer = ByteBuffer.allocateDirect((halfHeight + halfHeight) * (int) Math.ceil(width / 2.0) + uvIndex);
            // Full-size Y plane followed by V/U pairs sampled from every second row and pixel
            int pixelIndex = 0;
            int yIndex = 0;
            for (int row = 0; row < height; row++) {
                int col = 0;
                while (col < width) {
                    int pixel = pixels[pixelIndex];
                    int red = pixel >> 16 & 0xff;
                    int green = pixel >> 8 & 0xff;
                    int blue = pixel & 0xff;
                    // Fixed-point RGB to YUV with +128 rounding and >>8; for example, white gives
                    // Y = ((255*220+128)>>8)+16 = 235 and U = V = 128.
                    int u = (blue * 112 + (red * -38 - green * 74) + 128 >> 8) + 128;
                    int v = (red * 112 - green * 94 - blue * 18 + 128 >> 8) + 128;
                    int nextYIndex = yIndex + 1;
                    buffer.put(yIndex, (byte) Math.min(255, (blue * 25 + (green * 129 + red * 66) + 128 >> 8) + 16));
                    // Chroma is taken only when the row and the running pixel index are both even;
                    // Math.min only caps values at 255.
                    if (row % 2 == 0 && pixelIndex % 2 == 0) {
                        int uIndex = uvIndex + 1;
                        buffer.put(uvIndex, (byte) Math.min(255, v));
                        uvIndex = uIndex + 1;
                        buffer.put(uIndex, (byte) Math.min(255, u));
                    }
                    pixelIndex++;
                    col++;
                    yIndex = nextYIndex;
                }
            }
            return buffer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void copyPlane(Image.Plane plane, int width, int height, byte[] output, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        ((Buffer) buffer).rewind();
        int limit = buffer.limit();
        // This rowStride holds a row count, the ceiling of limit over the plane's row stride:
        // limit 76800 at stride 320 gives 240. An empty buffer gives 0 and returns.
        int rowStride = ((plane.getRowStride() + limit) - 1) / plane.getRowStride();
        if (rowStride == 0) {
            return;
        }
        // Samples per row are width divided by the subsampling factor height/rows, for example
        // 640/(480/240) = 320.
        int pixelsPerRow = width / (height / rowStride);
        int rowStart = 0;
        for (int row = 0; row < rowStride; row++) {
            int index = rowStart;
            for (int col = 0; col < pixelsPerRow; col++) {
                output[offset] = buffer.get(index);
                offset += step;
                index += plane.getPixelStride();
            }
            rowStart += plane.getRowStride();
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
