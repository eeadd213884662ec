// Part of the replacement for ML Kit (its native detectors can't run on the JVM): the detection
// work that a detector runs for each input.
package com.google.mlkit.common.sdkinternal;

import java.util.List;

import frame.ImageFrame;

public abstract class MLTask {

    /**
     * Detects on one frame and returns what was found, empty when nothing was.
     */
    public abstract List run(ImageFrame input);

    /**
     * Frees what the task holds; the detector calls it once, when closed.
     */
    public void release() {
    }
}
