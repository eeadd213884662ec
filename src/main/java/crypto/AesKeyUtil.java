package crypto;

import javax.crypto.spec.SecretKeySpec;

/**
 * Builds AES keys from their Base64 text.
 */
public final class AesKeyUtil {

    private AesKeyUtil() {
    }

    /**
     * The AES key for the Base64 text, or null when the text is not a valid key.
     */
    public static SecretKeySpec keyFromBase64(String base64) {
        byte[] bytes = SecretKeyUtils.parseSecretKey(base64);
        return bytes == null ? null : new SecretKeySpec(bytes, "AES");
    }
}
