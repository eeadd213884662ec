package app.anr;

/**
 * The innermost stage of the upload codec chain: the raw record bytes, unchanged.
 */
public final class RawTransform extends CodecStage {
    public RawTransform() {
        super(2, 0);
    }

    @Override
    public byte[] process(byte[] data) {
        return data;
    }
}
