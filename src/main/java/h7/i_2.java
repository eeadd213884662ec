package h7;

/**
 * Told when a Play services client fails to connect.
 */
public interface i_2 {
}
