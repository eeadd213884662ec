package app.anr;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the cloud search parameters: scode is the MD5 hex of the package name, the timestamp and
 * the encoded parameters.
 */
public final class RequestSigner {
    private RequestSigner() {
    }

    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String sign(Context context, String timestamp, String encodedParams) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(UrlEncoder.toBytes(context.getPackageName() + ":" + timestamp + ":" + encodedParams));
            return UrlEncoder.toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
