package app.codec;

/**
 * The message type {@link ConfigEncoderB} encodes. Its fields are never read in this code: the encoder's
 * body is not part of it.
 */
public final class ThreeFieldModel {
}
