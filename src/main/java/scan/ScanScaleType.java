package scan;

/**
 * How the camera preview is scaled into its view; ids as the preview's scaleType attribute gives
 * them.
 */
public enum ScanScaleType {
    FILL_START(0),
    FILL_CENTER(1),
    FILL_END(2),
    FIT_START(3),
    FIT_CENTER(4),
    FIT_END(5);

    public final int id;

    ScanScaleType(int id) {
        this.id = id;
    }
}
