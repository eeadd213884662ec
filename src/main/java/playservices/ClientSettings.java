package playservices;

/**
 * The account and scopes a Play services client is set up with.
 */
public final class ClientSettings {
}
