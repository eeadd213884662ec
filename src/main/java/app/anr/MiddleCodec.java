package app.anr;

/**
 * A stage of the ANR report codec chain, built on a DecryptTransform. Its own transform is not in the tree, so
 * the data leaves it as it came from the stages it wraps.
 */
public final class MiddleCodec extends CodecStage {
    public MiddleCodec(DecryptTransform next) {
        super(2, next);
    }

    @Override
    public byte[] process(byte[] data) {
        return data;
    }
}
