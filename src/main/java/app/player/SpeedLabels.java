/*
 * Display labels for playback speed indices 0–6, matching the factors that
 * PlayerConfig.indexToSpeed returns for those indices.
 */
package app.player;

import java.util.HashMap;

public final class SpeedLabels extends HashMap<Integer, String> {
    public SpeedLabels() {
        put(0, "0.25 X");
        put(1, "0.5 X");
        put(2, "0.75 X");
        put(3, "1.0 X");
        put(4, "1.25 X");
        put(5, "1.5 X");
        put(6, "2.0 X");
    }
}
