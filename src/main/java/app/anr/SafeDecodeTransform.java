package app.anr;

/**
 * The outermost stage of the upload codec chain: a failure anywhere in the stages it wraps gives
 * an empty result instead of an exception, as DecryptTransform does.
 */
public final class SafeDecodeTransform extends CodecStage {
    public SafeDecodeTransform(CodecStage next) {
        super(2, next);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        try {
            return super.encrypt(data);
        } catch (Throwable e) {
            ErrorReporter.report(e, "SafeDecodeTransform", "encrypt");
            return new byte[0];
        }
    }

    @Override
    public byte[] process(byte[] data) {
        return data;
    }
}
