package crypto;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Decodes the Base64 text of a car's AES key as the server stores it.
 */
public final class SecretKeyUtils {

    private SecretKeyUtils() {
    }

    /**
     * Returns the key bytes, or null when the text is empty, is not Base64, or does not decode to
     * an AES key length (16, 24 or 32 bytes).
     */
    public static byte[] parseSecretKey(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            return null;
        }
        return bytes;
    }
}
