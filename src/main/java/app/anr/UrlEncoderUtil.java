package app.anr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes one parameter value as UTF-8.
 */
public final class UrlEncoderUtil {
    private UrlEncoderUtil() {
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
