/*
 * Holds one shared Requirements instance whose only condition is that device storage is not low.
 */
package app.player;

import androidx.media3.exoplayer.scheduler.Requirements;

public final class ChargingRequirements {
    public static final Requirements chargingRequirements = new Requirements(Requirements.DEVICE_STORAGE_NOT_LOW);
}
