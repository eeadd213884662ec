package app.anr;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Text and byte helpers of the SDK. The SDK's hidden strings (decodeText, stringOf) are not
 * decoded: they are returned as the code gives them.
 */
public final class UrlEncoder {
    /** Hexadecimal digits, indexed by value. */
    public static final String[] table = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private UrlEncoder() {
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Returns the text as given (the hidden strings of the code are not decoded). */
    public static String decodeText(String text) {
        return text;
    }

    /** Returns the text as given (the hidden strings of the code are not decoded). */
    public static String stringOf(String text) {
        return text;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String toText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte value : data) {
            builder.append(table[(value >> 4) & 0xF]).append(table[value & 0xF]);
        }
        return builder.toString();
    }

    /** The parameters as a URL-encoded query string, sorted by name ("a=1&b=2"). */
    public static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(UrlEncoderUtil.encode(entry.getKey())).append('=')
                    .append(UrlEncoderUtil.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return builder.toString();
    }

    /** Undoes InnerCipher.process. */
    public static byte[] decryptBytes(byte[] data) {
        try {
            return InnerCipher.decrypt(data);
        } catch (Exception e) {
            throw new IllegalStateException("cannot decrypt", e);
        }
    }
}
