/*
 * Returns the result of UrlEncoder.decryptBytes on the input, or an empty array if that call
 * throws.
 */
package app.anr;

public final class DecryptTransform extends KeyedTransform {
    public DecryptTransform(CryptoKey cryptoKey) {
        super(2, cryptoKey);
    }

    @Override
    public final byte[] transform(byte[] bytes) {
        try {
            return UrlEncoder.decryptBytes(bytes);
        }
        catch(Throwable e) {
            e.printStackTrace();
            // Callers get a zero-length array on failure, never null.
            return new byte[0];
        }
    }
}
