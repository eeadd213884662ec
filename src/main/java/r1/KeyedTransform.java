package r1;

import com.amap.api.col._3nl.sc_2;

/**
 * A codec stage whose transform works with the key stage it wraps.
 */
public abstract class KeyedTransform extends sc_2 {
    public KeyedTransform(int kind, Object keyStage) {
        super(kind, keyStage);
    }

    public abstract byte[] transform(byte[] data);

    @Override
    public final byte[] b(byte[] data) {
        return transform(data);
    }
}
