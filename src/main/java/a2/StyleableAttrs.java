package a2;

import com.valtatec.jlridecar.R;

/**
 * The attribute sets of the app's custom views, as obtainStyledAttributes takes them.
 */
public final class StyleableAttrs {
    /** maxHeight. */
    public static final int[] MAX_HEIGHT_RECYCLER_VIEW = R.styleable.MaxHeightRecyclerView;
    /** leftBottomRadius, leftTopRadius, radius, rightBottomRadius, rightTopRadius. */
    public static final int[] THUMBNAIL_VIEW = R.styleable.ThumbnailView;
    /** AMapView: compass, my location, logo position, map type, rotate, scale, scroll, tilt, zOrderOnTop, zoom gestures, zoom controls. */
    public static final int[] MapAttrs = R.styleable.AMapView;
}
