/*
 * Pairs a RawResult with its geometry transformed by a Matrix. The bounds and each point are
 * mapped only when that geometry and the matrix are both non-null. The bounds are then exposed as
 * a field next to the result.
 */
package app.geometry;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.result.RawResult;

public final class MappedResult {
    public final Rect bounds;
    public final RawResult result;

    public MappedResult(RawResult resultMap, Matrix matrix) {
        this.result = resultMap;
        // Bounds and points are mapped in place through the matrix
        Rect bounds = resultMap.getBounds();
        if (bounds != null && matrix != null) {
            RectF boundsF = new RectF(bounds);
            matrix.mapRect(boundsF);
            // The int casts truncate toward zero, so a mapped left of 10.7 becomes 10 and one of
            // -2.5 becomes -2.
            bounds.set((int) boundsF.left, (int) boundsF.top, (int) boundsF.right, (int) boundsF.bottom);
        }
        this.bounds = bounds;
        Point[] points = resultMap.getPoints();
        if (points != null && matrix != null) {
            float[] mapped = new float[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                Point point = points[i];
                // Point i fills slots 2i and 2i+1, the x,y pair layout mapPoints expects; point 3
                // uses slots 6 and 7.
                mapped[i + i] = point.x;
                mapped[i + i + 1] = point.y;
            }
            matrix.mapPoints(mapped);
            for (int i2 = 0; i2 < points.length; i2++) {
                points[i2].set((int) mapped[i2 + i2], (int) mapped[i2 + i2 + 1]);
            }
        }
    }
}
