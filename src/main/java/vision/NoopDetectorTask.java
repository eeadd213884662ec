package vision;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import logger.TaggedLogger;

import java.util.concurrent.Callable;

/**
 * Stateless task that does no work and returns null, so one shared instance serves every caller.
 */
public final class NoopDetectorTask implements Callable {
    public static final NoopDetectorTask instance = new NoopDetectorTask();

    @Override
    public final Object call() {
        TaggedLogger logger = MobileVisionBase.e;
        return null;
    }
}
