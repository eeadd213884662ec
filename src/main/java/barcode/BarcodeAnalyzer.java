/*
 * Turns each camera frame from CameraX into an ImageFrame for barcode scanning. JPEG frames are
 * decoded into a Bitmap and rotated, while YUV_420_888 frames are wrapped unchanged together with
 * their rotation. Before scanning, input-image details are logged through a process-wide
 * EventLogger, at most once per 30 seconds. The frame then goes to the scanner, and main-thread
 * listeners take over: ScanResultConsumer forwards found barcodes to the callback,
 * BarcodeResultHandler forwards failures, and FrameCloseListener gets the ImageProxy when the task
 * completes.
 */
package barcode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import camera.BarcodeResultHandler;
import com.google.common.base.Preconditions;
import event.EventRecord;
import executors.BackgroundExecutors;
import executors.WorkerExecutor;
import frame.ImageFrame;
import app.lifecycle.LifecycleCloseable;

import tasks.CompleteEntry;
import tasks.FailureEntry;
import tasks.PendingTask;
import tasks.SuccessEntry;
import tasks.TaskThreads;
import tasks.ThreadExecutor;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import version.VersionLookup;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import logging.BaseListFactory;
import logging.EventLogger;
import logging.EventType;
import logging.ImageInfoBuilder;
import logging.ImageSourceType;
import logging.InputFormat;
import logging.InputImageInfo;
import logging.LogEvent;
import logging.LogTask;
import logging.LoggerCache;
import logging.LoggingOptions;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    public final BarcodeScanCallback callback;
    public final LifecycleCloseable scanner;

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    public final void analyze(ImageProxy imageProxy) {
        Image image = imageProxy.getImage();
        // With no backing Image there is nothing to scan, so the proxy is closed at once; CameraX
        // delivers no further frames to an analyzer until the current ImageProxy is closed.
        if (image == null) {
            imageProxy.close();
            return;
        }
        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Starts at 270 so the 270 case needs no assignment. 0, 90 and 180 are copied over, and
        // any other value, e.g. 45, is copied too but marks the rotation invalid, so the check
        // below throws IllegalArgumentException.
        int rotation = 270;
        boolean validRotation;
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180) {
            if (rotationDegrees != 270) {
                rotation = rotationDegrees;
                validRotation = false;
            } else {
                validRotation = true;
            }
        } else {
            rotation = rotationDegrees;
            validRotation = true;
        }
        Preconditions.checkArgument(validRotation, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
        // Format 256 is JPEG and 35 is YUV_420_888, as the messages state; any other format throws
        // before pixel data is read.
        Preconditions.checkArgument(image.getFormat() == 256 || image.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
        Image.Plane[] planes = image.getPlanes();
        int byteSize;
        ImageFrame imageFrame;
        if (image.getFormat() == 256) {
            // For JPEG the logged byte size is the compressed length, which is the limit of the
            // single plane's buffer.
            byteSize = image.getPlanes()[0].getBuffer().limit();
            Preconditions.checkArgument(image.getFormat() == 256, "Only JPEG is supported now");
            Image.Plane[] jpegPlanes = image.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            // Rewinding first makes the copy start at position 0, so remaining equals the whole
            // encoded length even if the buffer was read before.
            ByteBuffer buffer = jpegPlanes[0].getBuffer();
            ((Buffer) buffer).rewind();
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes);
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, remaining);
            int width = decodeByteArray.getWidth();
            int height = decodeByteArray.getHeight();
            Bitmap rotated;
            // Rotation 0 copies the decoded bitmap at full size. Any other angle applies a rotated
            // Matrix with filtering, so at 90 or 270 a 640x480 image becomes 480x640.
            if (rotation == 0) {
                rotated = Bitmap.createBitmap(decodeByteArray, 0, 0, width, height);
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotation);
                rotated = Bitmap.createBitmap(decodeByteArray, 0, 0, width, height, matrix, true);
            }
            imageFrame = new ImageFrame(rotated);
        } else {
            // Each YUV plane buffer is rewound so the scanner reads it from the start; planes
            // without a buffer are skipped.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int width = image.getWidth();
            int height = image.getHeight();
            imageFrame = new ImageFrame(image, width, height, rotation);
            // Counts the Y plane plus its two subsampled chroma planes as 1.5 times the Y size;
            // e.g. a Y limit of 307200 gives 460800.
            byteSize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }
        int format = image.getFormat();
        int imageHeight = image.getHeight();
        int imageWidth = image.getWidth();
        EventLogger eventLogger;
        synchronized (BaseListFactory.class) {
            // Required-properties check; both flags are always set here.
            byte setFlags = (byte) ((byte) 1 | 2);
            if (setFlags != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(builder.toString());
                throw new IllegalStateException(message);
            }
            LoggingOptions loggingOptions = new LoggingOptions("vision-common", true, 1);
            synchronized (BaseListFactory.class) {
                // The LoggerCache is created lazily under the BaseListFactory lock, so concurrent
                // frames share one cache and get the same logger for these options.
                if (BaseListFactory.factory == null) {
                    BaseListFactory.factory = new LoggerCache();
                }
                eventLogger = (EventLogger) BaseListFactory.factory.get(loggingOptions);
            }
        }
        // Milliseconds from before the rotation check until the logger was obtained, which covers
        // decoding, rotating and building the frame.
        long durationMs = SystemClock.elapsedRealtime() - elapsedRealtime;
        EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
        long now = SystemClock.elapsedRealtime();
        // Logs the input image construction at most once every 30 seconds.
        if (eventLogger.lastLogTimes.get(eventType) == null || now - (Long) eventLogger.lastLogTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
            // Storing now restarts the window. After a log at 100000 ms, a frame at 120000 ms is
            // skipped because the gap of 20000 is not over 30000, and a frame at 130001 ms is
            // logged.
            eventLogger.lastLogTimes.put(eventType, now);
            ImageInfoBuilder infoBuilder = new ImageInfoBuilder();
            // Maps the Android format code to the logged enum: -1 to BITMAP, 35 to YUV_420_888,
            // 842094169 to YV12, 16 to NV16 and 17 to NV21. Anything else, including 256 for JPEG,
            // becomes UNKNOWN_FORMAT.
            infoBuilder.format = format != -1
                    ? format != 35
                    ? format != 842094169 ? format != 16 ? format != 17 ? InputFormat.UNKNOWN_FORMAT : InputFormat.NV21 : InputFormat.NV16
                    : InputFormat.YV12 : InputFormat.YUV_420_888 : InputFormat.BITMAP;
            infoBuilder.source = ImageSourceType.ANDROID_MEDIA_IMAGE;
            // Masking with MAX_VALUE clears the sign bit so the logged values are never negative;
            // a value of -1 would be logged as 2147483647.
            infoBuilder.byteSize = Integer.valueOf(byteSize).intValue() & Integer.MAX_VALUE;
            infoBuilder.height = Integer.valueOf(imageHeight).intValue() & Integer.MAX_VALUE;
            infoBuilder.width = Integer.valueOf(imageWidth).intValue() & Integer.MAX_VALUE;
            infoBuilder.durationMs = Long.valueOf(durationMs).longValue() & Long.MAX_VALUE;
            infoBuilder.rotation = Integer.valueOf(rotation).intValue() & Integer.MAX_VALUE;
            InputImageInfo inputImageInfo = new InputImageInfo(infoBuilder);
            LogEvent logEvent = new LogEvent();
            logEvent.imageInfo = inputImageInfo;
            EventRecord eventRecord = new EventRecord(logEvent);
            String version = eventLogger.versionTask.isSuccessful() ? (String) eventLogger.versionTask.getResult() : VersionLookup.instance.getVersion(eventLogger.libraryName);
            Object sharedExecutors = BackgroundExecutors.shared;
            WorkerExecutor.INSTANCE.execute(new LogTask(eventLogger, eventRecord, version));
        }
        // The ImageProxy is not closed on this path; it is handed to the listeners below instead.
        PendingTask task = scanner.process(imageFrame);
        ScanResultConsumer scanResultConsumer = new ScanResultConsumer(this, imageProxy, rotationDegrees);
        task.getClass();
        ThreadExecutor mainExecutor = TaskThreads.MAIN;
        // All three listeners run on TaskThreads.MAIN and are added in success, failure,
        // completion order, with flushIfComplete called after each add.
        task.listeners.add(new SuccessEntry(mainExecutor, scanResultConsumer));
        task.flushIfComplete();
        BarcodeScanCallback barcodeScanCallback = this.callback;
        Objects.requireNonNull(barcodeScanCallback);
        task.listeners.add(new FailureEntry(mainExecutor, new BarcodeResultHandler(barcodeScanCallback)));
        task.flushIfComplete();
        task.listeners.add(new CompleteEntry(mainExecutor, new FrameCloseListener(this, imageProxy)));
        task.flushIfComplete();
    }

    public BarcodeAnalyzer(BarcodeScannerImpl barcodeScannerImpl, BarcodeScanCallback barcodeScanCallback) {
        this.scanner = barcodeScannerImpl;
        this.callback = barcodeScanCallback;
    }

    @Override
    public final void updateTransform(Matrix matrix) {
    }
}
