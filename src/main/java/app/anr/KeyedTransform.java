package app.anr;

/**
 * A codec stage whose transform works with the key stage it wraps.
 */
public abstract class KeyedTransform extends CodecStage {
    public KeyedTransform(int kind, Object keyStage) {
        super(kind, keyStage);
    }

    public abstract byte[] transform(byte[] data);

    @Override
    public final byte[] process(byte[] data) {
        return transform(data);
    }
}
