/*
 * Runs a detector's task on one frame as a Callable, brackets the call with a trace section and
 * returns the task's result list.
 */
package vision;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import error.StatusException;
import frame.ImageFrame;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import tracing.EmptyTraceSection;
import tracing.TraceInit;
import tracing.TraceSection;
import tracing.TraceSettings;

public final class DetectorTask implements Callable {
    public final MobileVisionBase detector;
    public final ImageFrame frame;

    public DetectorTask(MobileVisionBase detector, ImageFrame imageFrame) {
        this.detector = detector;
        this.frame = imageFrame;
    }

    @Override
    public final Object call() throws StatusException {
        List list;
        MobileVisionBase mobileVisionBase = this.detector;
        ImageFrame imageFrame = this.frame;
        HashMap sections = TraceSection.sections;
        TraceInit.init();
        int traceMode = TraceSettings.mode;
        TraceInit.init();
        TraceSection section;
        // Picks the shared no-op section, or else a named section cached in TraceSection.sections
        // and created on first lookup, so repeated calls reuse one object.
        if (!Boolean.parseBoolean("")) {
            section = EmptyTraceSection.INSTANCE;
        } else {
            HashMap sectionMap = TraceSection.sections;
            if (sectionMap.get("detectorTaskWithResource#run") == null) {
                sectionMap.put("detectorTaskWithResource#run", new TraceSection("detectorTaskWithResource#run"));
            }
            section = (TraceSection) sectionMap.get("detectorTaskWithResource#run");
        }
        section.begin();
        try {
            list = mobileVisionBase.task.run(imageFrame);
        } catch (Throwable e) {
            // Close is attempted on the failure path too; an error from close is discarded so that
            // the task's own error is the one rethrown.
            try {
                section.close();
            } catch (Throwable closeError) {
            }
            throw e;
        }
        section.close();
        return list;
    }
}
