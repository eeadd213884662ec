/*
 * Rate-limits a warning about frames of format -1, the bitmap kind that ImageConverter handles on
 * its pixel-by-pixel path. The time of each such frame goes into a window of the last five
 * timestamps, and frames of other formats return at once.
 */
package vision;

import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;
import frame.ImageFrame;
import com.google.android.gms.common.internal.GmsLogger;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class FrameFormatChecker {
    public static final GmsLogger logger = new GmsLogger("StreamingFormatChecker");
    public final LinkedList frameTimes = new LinkedList();
    public long lastWarningTime = -1;

    public final void checkFrame(ImageFrame imageFrame) {
        if (imageFrame.format != -1) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        this.frameTimes.add(Long.valueOf(now));
        if (this.frameTimes.size() > 5) {
            this.frameTimes.removeFirst();
        }
        // Warns when five such frames span less than 5000 ms and no warning was given in the last
        // 5 s. For example, frames at 0, 1000, 2000, 3000 and 4000 ms warn at 4000, and the next
        // warning can come no sooner than 9000.
        if (this.frameTimes.size() == 5) {
            Long peekFirst = (Long) this.frameTimes.peekFirst();
            Objects.requireNonNull(peekFirst);
            if (now - peekFirst.longValue() < 5000L) {
                long lastWarning = this.lastWarningTime;
                if (lastWarning == -1 || now - lastWarning >= TimeUnit.SECONDS.toMillis(5L)) {
                    this.lastWarningTime = now;
                    GmsLogger taggedLogger = logger;
                    if (taggedLogger.canLog(5)) {
                        taggedLogger.w("StreamingFormatChecker", ("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit."));
                    }
                }
            }
        }
    }
}
