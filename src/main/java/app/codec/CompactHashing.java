package app.codec;

/**
 * Guava's compact hash table helpers, used by CompactHashMap. A table is a byte[], short[] or int[]
 * of bucket heads; each head is an entry index + 1, 0 meaning empty.
 */
public final class CompactHashing {
    private CompactHashing() {
    }

    /** A new empty table of the given power-of-two size, in the narrowest array that fits. */
    public static Object newTable(int buckets) {
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        if (buckets <= 256) return new byte[buckets];
        if (buckets <= 65536) return new short[buckets];
        return new int[buckets];
    }

    /** The head stored in bucket index of the table. */
    public static int tableGet(int index, Object table) {
        if (table instanceof byte[]) return ((byte[]) table)[index] & 0xFF;
        if (table instanceof short[]) return ((short[]) table)[index] & 0xFFFF;
        return ((int[]) table)[index];
    }

    /** Stores head in bucket index of the table. */
    public static void tableSet(int index, int head, Object table) {
        if (table instanceof byte[]) ((byte[]) table)[index] = (byte) head;
        else if (table instanceof short[]) ((short[]) table)[index] = (short) head;
        else ((int[]) table)[index] = head;
    }

    /** The next table size for the given mask: four times as many buckets below 32, else twice. */
    public static int newCapacity(int mask) {
        return (mask < 32 ? 4 : 2) * (mask + 1);
    }

    /**
     * Unlinks the entry of key (and of value too, when values is not null) from its bucket chain
     * and returns its index, or -1 when there is none. hashes hold each entry's hash bits above
     * mask and its chain link (next index + 1) under it. The arrays are not compacted here.
     */
    public static int remove(Object key, Object value, int mask, Object table, int[] hashes, Object[] keys, Object[] values) {
        int hash = navi.support.NaviHelper.smearedHash(key);
        int bucket = hash & mask;
        int next = tableGet(bucket, table);
        if (next == 0) return -1;
        int prefix = hash & ~mask;
        int previous = -1;
        do {
            int entry = next - 1;
            int entryHash = hashes[entry];
            if ((entryHash & ~mask) == prefix && navi.support.NaviHelper.equal(key, keys[entry])
                    && (values == null || navi.support.NaviHelper.equal(value, values[entry]))) {
                int link = entryHash & mask;
                if (previous == -1) tableSet(bucket, link, table);
                else hashes[previous] = (hashes[previous] & ~mask) | (link & mask);
                return entry;
            }
            previous = entry;
            next = entryHash & mask;
        } while (next != 0);
        return -1;
    }
}
