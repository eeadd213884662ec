package app.codec;

/**
 * The message type {@link ConfigEncoderE} encodes. Its fields are never read in this code: the encoder's
 * body is not part of it.
 */
public final class FourFieldModel {
}
