package app.anr;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The AMap SDK's JSON, text and digest helpers and its multi-route driving strategy table.
 */
public final class AMapUtil {
    private AMapUtil() {
    }

    /** The string under key, or "" when the object or key is missing or the value is an empty array "[]". */
    public static String jsonString(JSONObject json, String key) {
        if (json == null || !json.has(key)) return "";
        String value = json.optString(key, "");
        return "[]".equals(value) ? "" : value;
    }

    /** Whether the text is null or blank. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The MD5 hex digest of the text (AMap names its preference files by it). */
    public static String md5(String text) {
        try {
            return UrlEncoder.toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }

    /**
     * The multi-route driving strategy for the navigation page's tabs: avoid congestion, no
     * highway, avoid cost, prefer highway (AMap's codes 10-20; highway preference overrides no
     * highway).
     */
    public static int multiRouteStrategy(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway) {
        if (prioritiseHighway) avoidHighway = false;
        if (avoidCongestion && avoidCost && avoidHighway) return 18;
        if (avoidCongestion && avoidCost) return 17;
        if (avoidCost && avoidHighway) return 16;
        if (avoidCongestion && avoidHighway) return 15;
        if (avoidCongestion && prioritiseHighway) return 20;
        if (avoidCost) return 14;
        if (avoidHighway) return 13;
        if (avoidCongestion) return 12;
        if (prioritiseHighway) return 19;
        return 10;
    }
}
