package app.result;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * One code as the detector found it, in the coordinates of the analysed frame.
 */
public final class RawResult {
    private final String rawValue;
    private final Rect bounds;
    private final Point[] points;

    public RawResult(String rawValue, Rect bounds, Point[] points) {
        this.rawValue = rawValue;
        this.bounds = bounds;
        this.points = points;
    }

    /**
     * The decoded text.
     */
    public final String getRawValue() {
        return rawValue;
    }

    public final Rect getBounds() {
        return bounds;
    }

    public final Point[] getPoints() {
        return points;
    }
}
