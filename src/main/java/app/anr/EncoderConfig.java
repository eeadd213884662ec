package app.anr;

/**
 * A codec stage a BufferCodec can be built on.
 */
public abstract class EncoderConfig extends CodecStage {
    public EncoderConfig(int kind, Object next) {
        super(kind, next);
    }
}
