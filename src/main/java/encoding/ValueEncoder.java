package encoding;

/**
 * Encodes one value of a message type into an encoder context.
 */
public interface ValueEncoder {
    void encode(Object value, Object context);
}
