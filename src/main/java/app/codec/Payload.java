package app.codec;

/**
 * The value a {@link PayloadHolder} carries.
 */
public final class Payload {
}
