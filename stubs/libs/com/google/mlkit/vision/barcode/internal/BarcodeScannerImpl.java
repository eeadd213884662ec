// Part of the replacement for ML Kit (its native barcode detector can't run on the JVM): a barcode
// scanner that decodes each frame with ZXing.
package com.google.mlkit.vision.barcode.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.geometry.MappedResult;
import app.lifecycle.ExecutorKey;
import app.result.RawResult;
import frame.ImageFrame;

public class BarcodeScannerImpl extends MobileVisionBase {

    /**
     * Runs on the options' executor, or on a pool of the options' thread count of its own.
     */
    public BarcodeScannerImpl(ExecutorKey options) {
        super(new ZxingBarcodeTask(), executorFor(options));
    }

    private static Executor executorFor(ExecutorKey options) {
        if (options.executor != null) {
            return options.executor;
        }
        return Executors.newFixedThreadPool(Math.max(1, options.threadCount), runnable -> {
            Thread thread = new Thread(runnable, "BarcodeScanner");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Finds every code in a frame. Positions are given in the upright frame, the frame's rotation
     * applied.
     */
    static final class ZxingBarcodeTask extends MLTask {
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

        ZxingBarcodeTask() {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public List run(ImageFrame frame) {
            List<MappedResult> found = new ArrayList<>();
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminance(frame)));
            Result[] results;
            try {
                results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binaryBitmap, hints);
            } catch (NotFoundException e) {
                return found;
            }
            Matrix upright = uprightMatrix(frame);
            for (Result result : results) {
                found.add(new MappedResult(toRawResult(result), upright));
            }
            return found;
        }

        private static LuminanceSource luminance(ImageFrame frame) {
            Bitmap bitmap = frame.bitmap;
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                return new RGBLuminanceSource(width, height, pixels);
            }
            // The Y plane of a YUV frame is its luminance.
            Image.Plane plane = frame.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            int width = frame.width;
            int height = frame.height;
            byte[] luma = new byte[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    luma[row * width + col] = buffer.get(row * rowStride + col * pixelStride);
                }
            }
            return new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false);
        }

        /**
         * Maps frame coordinates to the upright frame, e.g. at 90 degrees (x, y) goes to
         * (height - y, x); null when the frame is upright already.
         */
        private static Matrix uprightMatrix(ImageFrame frame) {
            int rotation = frame.rotationDegrees;
            if (rotation == 0) {
                return null;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            if (rotation == 90) {
                matrix.postTranslate(frame.height, 0);
            } else if (rotation == 180) {
                matrix.postTranslate(frame.width, frame.height);
            } else if (rotation == 270) {
                matrix.postTranslate(0, frame.width);
            }
            return matrix;
        }

        private static RawResult toRawResult(Result result) {
            ResultPoint[] resultPoints = result.getResultPoints();
            if (resultPoints == null || resultPoints.length == 0) {
                return new RawResult(result.getText(), null, null);
            }
            Point[] points = new Point[resultPoints.length];
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            for (int i = 0; i < resultPoints.length; i++) {
                int x = Math.round(resultPoints[i].getX());
                int y = Math.round(resultPoints[i].getY());
                points[i] = new Point(x, y);
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
            }
            return new RawResult(result.getText(), new Rect(left, top, right, bottom), points);
        }
    }
}
