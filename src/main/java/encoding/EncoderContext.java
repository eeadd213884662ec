package encoding;

/**
 * The destination a {@link ValueEncoder} writes the fields of a value into.
 */
public interface EncoderContext {
}
