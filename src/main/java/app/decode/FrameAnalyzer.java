package app.decode;

import androidx.camera.core.ImageAnalysis;

import com.valtatec.gxing.Scanner;

import app.scan.Releasable;

/**
 * A camera-frame analysis use case that reports what it finds to its scanner.
 */
public abstract class FrameAnalyzer implements Releasable {

    /**
     * Set by the owner after the analyzer is created; results go to it.
     */
    public Scanner scanner;

    /**
     * The analysis use case to bind with the camera.
     */
    public ImageAnalysis useCase;
}
