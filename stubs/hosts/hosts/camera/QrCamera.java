// A stand-in for the phone's camera sensor (a device: not rebuilt). Under Robolectric no camera
// produces frames, so this makes the frame the camera would see when pointed at a QR code (ZXing
// draws the code; the frame is YUV_420_888, luminance from the code, grey chroma) and hands it to
// the analyzer the app set on its ImageAnalysis use case, on the executor the app gave for it.
package hosts.camera;

import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

public final class QrCamera {
    private QrCamera() {
    }

    /** One camera frame showing the QR code of text, upright, size × size pixels. */
    public static ImageProxy frame(String text, int size) {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] luma = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                luma[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        byte[] chroma = new byte[size * size / 4];
        Arrays.fill(chroma, (byte) 128);
        return new Frame(new YuvImage(size, size, luma, chroma));
    }

    /** The camera delivers frame to the analyzer set on useCase (false: no analyzer is set). */
    public static boolean deliver(ImageAnalysis useCase, ImageProxy frame) {
        ImageAnalysis.Analyzer analyzer = (ImageAnalysis.Analyzer) field(useCase, "mSubscribedAnalyzer");
        Executor executor = (Executor) field(useCase, "mSubscribedAnalyzerExecutor");
        if (analyzer == null || executor == null) {
            return false;
        }
        executor.execute(() -> analyzer.analyze(frame));
        return true;
    }

    private static Object field(ImageAnalysis owner, String name) {
        try {
            Field field = ImageAnalysis.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class BufferPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        BufferPlane(byte[] bytes, int rowStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final BufferPlane[] planes;
        private final long timestamp = System.nanoTime();

        YuvImage(int width, int height, byte[] luma, byte[] chroma) {
            this.width = width;
            this.height = height;
            this.planes = new BufferPlane[] {new BufferPlane(luma, width), new BufferPlane(chroma.clone(), width / 2),
                    new BufferPlane(chroma, width / 2)};
        }

        @Override
        public int getFormat() {
            return 35; // ImageFormat.YUV_420_888
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public BufferPlane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class Frame implements ImageProxy, ImageInfo {
        private final YuvImage image;
        private Rect crop;
        volatile boolean closed;

        Frame(YuvImage image) {
            this.image = image;
            this.crop = new Rect(0, 0, image.getWidth(), image.getHeight());
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect;
        }

        @Override
        public int getFormat() {
            return image.getFormat();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public PlaneProxy[] getPlanes() {
            PlaneProxy[] proxies = new PlaneProxy[3];
            for (int i = 0; i < 3; i++) {
                BufferPlane plane = image.planes[i];
                proxies[i] = new PlaneProxy() {
                    @Override
                    public int getRowStride() {
                        return plane.getRowStride();
                    }

                    @Override
                    public int getPixelStride() {
                        return plane.getPixelStride();
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return plane.getBuffer();
                    }
                };
            }
            return proxies;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public TagBundle getTagBundle() {
            return TagBundle.emptyBundle();
        }

        @Override
        public long getTimestamp() {
            return image.getTimestamp();
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public void populateExifData(ExifData.Builder builder) {
        }
    }
}
