/*
 * Keeps entries in parallel hash, key and value arrays filled from slot 0 upward, with a separate
 * bucket table of chain heads. When put meets a chain of nine or more entries, a LinkedHashMap
 * held in table takes over. put allocates everything lazily and grows the bucket table through
 * resizeTable and the arrays by about half. removeKey fills the hole left by a removal by moving
 * the last slot in through removeEntry. get, put, remove, size and the contains methods forward to
 * the backing map once it exists. Each structural change adds 32 to tableMeta, leaving its low
 * five bits intact.
 */
package app.codec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import navi.support.NaviHelper;

/**
 * Entry links are a slot index plus one, so 0 means "no entry" both in the bucket table and in the
 * next bits of hashes.
 */
public final class CompactHashMap extends AbstractMap implements Serializable {
    /**
     * Identity sentinel that removeKey returns for an absent key, so a key mapped to null can
     * still be told apart.
     */
    public static final Object NOT_FOUND = new Object();
    /**
     * Null until the first put. After that it is a primitive array of chain heads (clear handles
     * byte[], short[] and int[]), or the LinkedHashMap after conversion.
     */
    public transient Object table;
    /**
     * Per slot, the hash bits above the mask, with the next slot plus one held in the mask bits.
     */
    public transient int[] hashes;
    /**
     * Only slots below size hold live keys and values; clear and removeEntry null out the rest.
     */
    public transient Object[] keys;
    public transient Object[] values;
    public transient int size;
    // Low 5 bits: log2 of the hash table size; upper bits: modification count.
    // Before allocation it holds the expected size.
    public transient int tableMeta = Math.min(Math.max(12, 1), 1073741823);
    /**
     * Views are created on first request and reused afterwards.
     */
    public transient CompactKeySet keySetView;
    public transient MapEntrySet entrySetView;
    public transient CompactValues valuesView;

    /**
     * Non-null only after conversion; the array-based paths read table as a bucket array and must
     * not run then.
     */
    public final Map backingMap() {
        Object table = this.table;
        return table instanceof Map ? (Map) table : null;
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    /**
     * removeKey calls this after CompactHashing.remove has located index and before size is
     * decremented, so size()-1 is still the last live slot.
     */
    public final void removeEntry(int index, int mask) {
        Object table = this.table;
        table.getClass();
        int[] hashes = this.hashes;
        hashes.getClass();
        Object[] keys = this.keys;
        keys.getClass();
        Object[] values = this.values;
        values.getClass();
        int last = size() - 1;
        // When index is the last slot nothing needs moving; its slots are just cleared.
        if (index >= last) {
            keys[index] = null;
            values[index] = null;
            hashes[index] = 0;
            return;
        }
        // Move the last entry into the freed slot and relink it
        Object movedKey = keys[last];
        keys[index] = movedKey;
        keys[last] = null;
        values[index] = values[last];
        values[last] = null;
        hashes[index] = hashes[last];
        hashes[last] = 0;
        // Find the pointer holding last+1, either the bucket head or a chain predecessor, and
        // point it at index+1. Example: with size 5 and index 1, the link value 5 becomes 2.
        int bucket = NaviHelper.smearedHash(movedKey) & mask;
        int head = CompactHashing.tableGet(bucket, table);
        int lastEntry = last + 1;
        if (head != lastEntry) {
            int entry = head - 1;
            int entryHash = hashes[entry];
            // The loop has no other exit; it relies on the moved entry being in its bucket's
            // chain.
            while (true) {
                int nextEntry = entryHash & mask;
                if (nextEntry != lastEntry) {
                    entry = nextEntry - 1;
                    entryHash = hashes[entry];
                } else {
                    // Only the mask bits change; the predecessor keeps its stored hash prefix.
                    hashes[entry] = ((index + 1) & mask) | (entryHash & ~mask);
                    return;
                }
            }
        } else {
            CompactHashing.tableSet(bucket, index + 1, table);
        }
    }

    /**
     * Bumps the modification count first, even when size is already 0.
     */
    @Override
    public final void clear() {
        if (isUninitialized()) {
            return;
        }
        this.tableMeta += 32;
        Map map = backingMap();
        if (map != null) {
            // size() is read before map.clear(), so the next put reallocates compact arrays for
            // that many entries, with a minimum of 3.
            this.tableMeta = Math.min(Math.max(size(), 3), 1073741823);
            map.clear();
            this.table = null;
        } else {
            Object[] keys = this.keys;
            keys.getClass();
            Arrays.fill(keys, 0, this.size, null);
            Object[] values = this.values;
            values.getClass();
            Arrays.fill(values, 0, this.size, null);
            Object table = this.table;
            table.getClass();
            // Zeroing the whole table empties every bucket, whatever its element width.
            if (table instanceof byte[]) {
                Arrays.fill((byte[]) table, (byte) 0);
            } else if (table instanceof short[]) {
                Arrays.fill((short[]) table, (short) 0);
            } else {
                Arrays.fill((int[]) table, 0);
            }
            int[] hashes = this.hashes;
            hashes.getClass();
            Arrays.fill(hashes, 0, this.size, 0);
        }
        this.size = 0;
    }

    /**
     * Without a backing map this is a linear scan over the live slots, since values have no index.
     */
    @Override
    public final boolean containsValue(Object value) {
        Map map = backingMap();
        if (map == null) {
            for (int i = 0; i < this.size; i++) {
                Object[] values = this.values;
                values.getClass();
                if (NaviHelper.equal(value, values[i])) {
                    return true;
                }
            }
            return false;
        }
        return map.containsValue(value);
    }

    /**
     * Returns the slot holding key, or -1; callers check backingMap first.
     */
    public final int indexOf(Object key) {
        if (isUninitialized()) {
            return -1;
        }
        int hash = NaviHelper.smearedHash(key);
        int mask = (1 << (this.tableMeta & 31)) - 1;
        Object table = this.table;
        table.getClass();
        int next = CompactHashing.tableGet(hash & mask, table);
        if (next == 0) {
            return -1;
        }
        int prefixMask = ~mask;
        int hashPrefix = hash & prefixMask;
        do {
            int entry = next - 1;
            int[] hashes = this.hashes;
            hashes.getClass();
            int entryHash = hashes[entry];
            // Comparing stored prefixes first skips the equality call for keys whose higher hash
            // bits differ.
            if ((entryHash & prefixMask) == hashPrefix) {
                Object[] keys = this.keys;
                keys.getClass();
                if (NaviHelper.equal(key, keys[entry])) {
                    return entry;
                }
            }
            next = entryHash & mask;
        } while (next != 0);
        return -1;
    }

    /**
     * Rebuilds the bucket table at newCapacity and returns the new mask. put passes the slot being
     * added as targetEntry, and that slot is placed first. Every rehashed entry is then pushed in
     * front of it, so it ends at its chain's tail, which matches the zero next bits put later
     * writes for it.
     */
    public final int resizeTable(int oldMask, int newCapacity, int targetHash, int targetEntry) {
        Object newTable = CompactHashing.newTable(newCapacity);
        int newMask = newCapacity - 1;
        if (targetEntry != 0) {
            CompactHashing.tableSet(targetHash & newMask, targetEntry + 1, newTable);
        }
        Object oldTable = this.table;
        oldTable.getClass();
        int[] hashes = this.hashes;
        hashes.getClass();
        for (int bucket = 0; bucket <= oldMask; bucket++) {
            int next = CompactHashing.tableGet(bucket, oldTable);
            while (next != 0) {
                int entry = next - 1;
                int entryHash = hashes[entry];
                // The stored prefix plus the old bucket rebuilds the full hash. Example: oldMask
                // 3, prefix 0b1100 and bucket 2 give 0b1110, which lands in bucket 6 under newMask
                // 7.
                int fullHash = (~oldMask & entryHash) | bucket;
                int newBucket = fullHash & newMask;
                int newNext = CompactHashing.tableGet(newBucket, newTable);
                CompactHashing.tableSet(newBucket, next, newTable);
                hashes[entry] = (newMask & newNext) | (fullHash & (~newMask));
                // entryHash was read before the slot was overwritten, so this still follows the
                // old chain.
                next = entryHash & oldMask;
            }
        }
        this.table = newTable;
        // The low bits get log2 of the capacity (newMask 31 gives 5); the count bits are kept.
        this.tableMeta = ((32 - Integer.numberOfLeadingZeros(newMask)) & 31) | (this.tableMeta & (-32));
        return newMask;
    }

    @Override
    public final Object get(Object key) {
        Map map = backingMap();
        if (map != null) {
            return map.get(key);
        }
        int indexOf = indexOf(key);
        if (indexOf == -1) {
            return null;
        }
        Object[] values = this.values;
        values.getClass();
        return values[indexOf];
    }

    /**
     * Appends a new key at slot size and links it at the tail of its bucket's chain. An existing
     * key has its value replaced with no change to size or the modification count.
     */
    @Override
    public final Object put(Object key, Object value) {
        if (isUninitialized()) {
            if (!isUninitialized()) {
                throw new IllegalStateException("Arrays already allocated");
            }
            // Example with the initial tableMeta of 12: 13 rounds up to 16, so the mask is 15,
            // tableMeta becomes 4 and the three arrays get length 12.
            int expectedSize = this.tableMeta;
            int max = Math.max(expectedSize + 1, 2);
            int highestOneBit = Integer.highestOneBit(max);
            if (max > ((int) (0.0d + highestOneBit))) {
                highestOneBit += highestOneBit;
                if (highestOneBit <= 0) {
                    highestOneBit = 1073741824;
                }
            }
            int tableSize = Math.max(4, highestOneBit);
            Object newTable = CompactHashing.newTable(tableSize);
            this.table = newTable;
            this.tableMeta = ((32 - Integer.numberOfLeadingZeros(tableSize - 1)) & 31) | (this.tableMeta & (-32));
            this.hashes = new int[expectedSize];
            this.keys = new Object[expectedSize];
            this.values = new Object[expectedSize];
        }
        Map map = backingMap();
        if (map != null) {
            return map.put(key, value);
        }
        int[] hashes = this.hashes;
        hashes.getClass();
        Object[] keys = this.keys;
        keys.getClass();
        Object[] values = this.values;
        values.getClass();
        int index = this.size;
        int newSize = index + 1;
        int hash = NaviHelper.smearedHash(key);
        int mask = (1 << (this.tableMeta & 31)) - 1;
        int bucket = hash & mask;
        Object table = this.table;
        table.getClass();
        int next = CompactHashing.tableGet(bucket, table);
        if (next == 0) {
            // Next links live in the mask bits, so no link can exceed mask; once newSize would,
            // the table must grow first.
            if (newSize <= mask) {
                Object currentTable = this.table;
                currentTable.getClass();
                CompactHashing.tableSet(bucket, newSize, currentTable);
            } else {
                mask = resizeTable(mask, CompactHashing.newCapacity(mask), hash, index);
            }
        } else {
            int prefixMask = ~mask;
            int hashPrefix = hash & prefixMask;
            int chainLength = 0;
            int last;
            int lastPrefix;
            do {
                last = next - 1;
                int entryHash = hashes[last];
                lastPrefix = entryHash & prefixMask;
                if (lastPrefix == hashPrefix && NaviHelper.equal(key, keys[last])) {
                    Object oldValue = values[last];
                    values[last] = value;
                    return oldValue;
                }
                next = entryHash & mask;
                chainLength++;
            } while (next != 0);
            // chainLength counts the entries already in the bucket, so conversion happens when
            // nine or more are already there.
            if (chainLength >= 9) {
                // Chain too long: move all entries into a LinkedHashMap
                int tableMask = (1 << (this.tableMeta & 31)) - 1;
                // Sized to the current table with load factor 1.0. Entries are copied in slot
                // order, which after removals need not be insertion order.
                LinkedHashMap linkedHashMap = new LinkedHashMap(tableMask + 1, 1.0f);
                for (int entry = isEmpty() ? -1 : 0; entry >= 0; ) {
                    Object[] currentKeys = this.keys;
                    currentKeys.getClass();
                    Object entryKey = currentKeys[entry];
                    Object[] currentValues = this.values;
                    currentValues.getClass();
                    linkedHashMap.put(entryKey, currentValues[entry]);
                    entry++;
                    if (entry >= this.size) {
                        entry = -1;
                    }
                }
                this.table = linkedHashMap;
                this.hashes = null;
                this.keys = null;
                this.values = null;
                this.tableMeta += 32;
                // The new key goes straight into the map; the arrays are dropped and size now
                // comes from the map.
                return linkedHashMap.put(key, value);
            }
            if (newSize <= mask) {
                // Tail link: newSize is the new slot plus one, written into the last entry's mask
                // bits beside its prefix.
                hashes[last] = (newSize & mask) | lastPrefix;
            } else {
                mask = resizeTable(mask, CompactHashing.newCapacity(mask), hash, index);
            }
        }
        int[] currentHashes = this.hashes;
        currentHashes.getClass();
        int length = currentHashes.length;
        if (newSize > length) {
            // Grows by half, forced odd and capped. Example: length 12 gives 12 + 6 = 18, then | 1
            // gives 19.
            int newCapacity = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (newCapacity != length) {
                int[] oldHashes = this.hashes;
                oldHashes.getClass();
                this.hashes = Arrays.copyOf(oldHashes, newCapacity);
                Object[] oldKeys = this.keys;
                oldKeys.getClass();
                this.keys = Arrays.copyOf(oldKeys, newCapacity);
                Object[] oldValues = this.values;
                oldValues.getClass();
                this.values = Arrays.copyOf(oldValues, newCapacity);
            }
        }
        int[] hashArray = this.hashes;
        hashArray.getClass();
        // Zero mask bits make the new entry the end of its chain.
        hashArray[index] = ~mask & hash;
        Object[] keyArray = this.keys;
        keyArray.getClass();
        keyArray[index] = key;
        Object[] valueArray = this.values;
        valueArray.getClass();
        valueArray[index] = value;
        this.size = newSize;
        this.tableMeta += 32;
        return null;
    }

    @Override
    public final boolean containsKey(Object key) {
        Map map = backingMap();
        if (map != null) {
            return map.containsKey(key);
        }
        return indexOf(key) != -1;
    }

    @Override
    public final Set entrySet() {
        MapEntrySet mapEntrySet = this.entrySetView;
        if (mapEntrySet == null) {
            mapEntrySet = new MapEntrySet(this);
            this.entrySetView = mapEntrySet;
        }
        return mapEntrySet;
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public final Set keySet() {
        CompactKeySet keySet = this.keySetView;
        if (keySet == null) {
            keySet = new CompactKeySet(this);
            this.keySetView = keySet;
        }
        return keySet;
    }

    /**
     * Returns NOT_FOUND when the key is absent; like indexOf, it assumes there is no backing map.
     */
    public final Object removeKey(Object key) {
        if (isUninitialized()) {
            return NOT_FOUND;
        }
        int mask = (1 << (this.tableMeta & 31)) - 1;
        Object table = this.table;
        table.getClass();
        int[] hashes = this.hashes;
        hashes.getClass();
        Object[] keys = this.keys;
        keys.getClass();
        int index = CompactHashing.remove(key, null, mask, table, hashes, keys, null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object[] values = this.values;
        values.getClass();
        Object oldValue = values[index];
        // Must run before the decrement, since removeEntry takes the last slot from size().
        removeEntry(index, mask);
        this.size--;
        this.tableMeta += 32;
        return oldValue;
    }

    @Override
    public final int size() {
        Map map = backingMap();
        return map != null ? map.size() : this.size;
    }

    @Override
    public final Collection values() {
        CompactValues valuesView = this.valuesView;
        if (valuesView == null) {
            CompactValues newView = new CompactValues(this);
            this.valuesView = newView;
            return newView;
        }
        return valuesView;
    }

    @Override
    public final Object remove(Object key) {
        Map map = backingMap();
        if (map != null) {
            return map.remove(key);
        }
        Object removeKey = removeKey(key);
        // Turns the sentinel into the null that Map.remove gives for a missing key.
        if (removeKey == NOT_FOUND) {
            return null;
        }
        return removeKey;
    }

    /**
     * Writes the count, then each key and value in slot order or in the backing map's order; all
     * of these fields are transient.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        Map map = backingMap();
        if (map != null) {
            for (Object o : map.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                out.writeObject(e.getKey());
                out.writeObject(e.getValue());
            }
        } else {
            for (int i = 0; i < this.size; i++) {
                out.writeObject(this.keys[i]);
                out.writeObject(this.values[i]);
            }
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int count = in.readInt();
        // Field initializers do not run on deserialization, so tableMeta is set here to the count
        // (at least 1), letting the first put allocate arrays that large.
        this.tableMeta = Math.min(Math.max(count, 1), 1073741823);
        for (int i = 0; i < count; i++) {
            Object key = in.readObject();
            put(key, in.readObject());
        }
    }
}
