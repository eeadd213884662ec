package app.codec;

/**
 * Whether the logging client is the thick (bundled) or the thin (platform) one.
 */
public enum ClientType {
    TYPE_THICK,
    TYPE_THIN
}
