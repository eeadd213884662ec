package playservices;

/**
 * Told when a Play services client connects or is suspended.
 */
public interface ConnectionCallbacks {
}
