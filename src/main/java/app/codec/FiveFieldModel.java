package app.codec;

/**
 * The message type {@link ConfigEncoderA} encodes. Its fields are never read in this code: the encoder's
 * body is not part of it.
 */
public final class FiveFieldModel {
}
