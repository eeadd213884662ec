package app.anr;

import com.amap.api.col._3nl.sc_2;

/**
 * A codec stage a CipherCodec can be built on.
 */
public abstract class CipherConfig extends sc_2 {
    public CipherConfig(int kind, Object next) {
        super(kind, next);
    }
}
