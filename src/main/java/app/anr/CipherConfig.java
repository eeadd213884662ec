package app.anr;

/**
 * A codec stage a CipherCodec can be built on.
 */
public abstract class CipherConfig extends CodecStage {
    public CipherConfig(int kind, Object next) {
        super(kind, next);
    }
}
