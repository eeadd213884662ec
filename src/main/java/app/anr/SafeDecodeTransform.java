package app.anr;

import com.amap.api.col._3nl.sc_2;

/**
 * The outermost stage of the upload codec chain: a failure anywhere in the stages it wraps gives
 * an empty result instead of an exception, as DecryptTransform does.
 */
public final class SafeDecodeTransform extends sc_2 {
    public SafeDecodeTransform(sc_2 next) {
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
    public byte[] b(byte[] data) {
        return data;
    }
}
