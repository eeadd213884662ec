package h7;

/**
 * Told when a Play services client connects or is suspended.
 */
public interface c_2 {
}
