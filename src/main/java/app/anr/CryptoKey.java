package app.anr;

/**
 * A codec stage that holds the key of a cipher chain.
 */
public abstract class CryptoKey extends CodecStage {
    public CryptoKey(int kind, Object next) {
        super(kind, next);
    }
}
