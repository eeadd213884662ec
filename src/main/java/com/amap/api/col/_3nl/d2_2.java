package com.amap.api.col._3nl;

import app.anr.UrlEncoder;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Merged helper statics (R8): AMap's JSON and text helpers, its navigation strategy table, and
 * the compact hash table helpers.
 */
public final class d2_2 {
    private d2_2() {
    }

    /** The string under key, or "" when the object or key is missing or the value is an empty array "[]". */
    public static String n(JSONObject json, String key) {
        if (json == null || !json.has(key)) return "";
        String value = json.optString(key, "");
        return "[]".equals(value) ? "" : value;
    }

    /** Whether the text is null or blank. */
    public static boolean h0(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The MD5 hex digest of the text (AMap names its preference files by it). */
    public static String m(String text) {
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
    public static int l(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway) {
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

    // Compact hash table helpers (Guava's, used by app.codec.CompactHashMap). A table is a byte[],
    // short[] or int[] of bucket heads; each head is an entry index + 1, 0 meaning empty.

    /** A new empty table of the given power-of-two size, in the narrowest array that fits. */
    public static Object z0(int buckets) {
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        if (buckets <= 256) return new byte[buckets];
        if (buckets <= 65536) return new short[buckets];
        return new int[buckets];
    }

    /** The head stored in bucket index of the table. */
    public static int y0(int index, Object table) {
        if (table instanceof byte[]) return ((byte[]) table)[index] & 0xFF;
        if (table instanceof short[]) return ((short[]) table)[index] & 0xFFFF;
        return ((int[]) table)[index];
    }

    /** Stores head in bucket index of the table. */
    public static void A0(int index, int head, Object table) {
        if (table instanceof byte[]) ((byte[]) table)[index] = (byte) head;
        else if (table instanceof short[]) ((short[]) table)[index] = (short) head;
        else ((int[]) table)[index] = head;
    }

    /** The next table size for the given mask: four times as many buckets below 32, else twice. */
    public static int w0(int mask) {
        return (mask < 32 ? 4 : 2) * (mask + 1);
    }

    /**
     * Unlinks the entry of key (and of value too, when values is not null) from its bucket chain
     * and returns its index, or -1 when there is none. hashes hold each entry's hash bits above
     * mask and its chain link (next index + 1) under it. The arrays are not compacted here.
     */
    public static int x0(Object key, Object value, int mask, Object table, int[] hashes, Object[] keys, Object[] values) {
        int hash = navi.support.NaviHelper.smearedHash(key);
        int bucket = hash & mask;
        int next = y0(bucket, table);
        if (next == 0) return -1;
        int prefix = hash & ~mask;
        int previous = -1;
        do {
            int entry = next - 1;
            int entryHash = hashes[entry];
            if ((entryHash & ~mask) == prefix && navi.support.NaviHelper.equal(key, keys[entry])
                    && (values == null || navi.support.NaviHelper.equal(value, values[entry]))) {
                int link = entryHash & mask;
                if (previous == -1) A0(bucket, link, table);
                else hashes[previous] = (hashes[previous] & ~mask) | (link & mask);
                return entry;
            }
            previous = entry;
            next = entryHash & mask;
        } while (next != 0);
        return -1;
    }
}
