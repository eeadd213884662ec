package app.anr;

import com.amap.api.col._3nl.sc_2;

/**
 * The innermost stage of the upload codec chain: the raw record bytes, unchanged.
 */
public final class RawTransform extends sc_2 {
    public RawTransform() {
        super(2, 0);
    }

    @Override
    public byte[] b(byte[] data) {
        return data;
    }
}
