package app.anr;

import com.amap.api.col._3nl.sc_2;

/**
 * A codec stage that holds the key of a cipher chain.
 */
public abstract class CryptoKey extends sc_2 {
    public CryptoKey(int kind, Object next) {
        super(kind, next);
    }
}
