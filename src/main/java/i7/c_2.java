package i7;

/**
 * The account and scopes a Play services client is set up with.
 */
public final class c_2 {
}
