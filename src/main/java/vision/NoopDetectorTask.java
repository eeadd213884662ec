/*
 * A shared Callable whose call returns null without running any detector work.
 */
package vision;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.concurrent.Callable;

public final class NoopDetectorTask implements Callable {
    public static final NoopDetectorTask instance = new NoopDetectorTask();

    @Override
    public final Object call() {
        GmsLogger logger = MobileVisionBase.LOGGER;
        return null;
    }
}
