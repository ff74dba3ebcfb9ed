/*
 * Maps int keys to object values in one open-addressed table, with per-slot control bytes packed
 * eight to a long in controlBytes alongside parallel keys and values arrays. Lookups hash the key,
 * use its high bits for the first probe position and its low seven bits as a tag, then scan eight
 * control bytes at a time with word-wide bit tests, comparing keys only for tag matches. put goes
 * through findOrInsertSlot, which on a miss claims a slot via findFirstEmpty and, once growthLeft
 * is used up, first rehashes in place or grows through allocateCapacity. removeByKey leaves a
 * deleted marker instead of an empty byte, so later probes keep walking past it.
 */
package app.core;

import java.util.Arrays;

// Open-addressing map from int keys to objects. Control bytes: 0x80 marks an empty slot,
// 0xfe a deleted one, values below 0x80 hold the low seven hash bits of a live entry.
public final class IntObjectHashMap extends ProbingHashMap {
    /**
     * Empty slots that may still be claimed before a rehash or grow; reusing a deleted slot does
     * not lower it, and removing an entry does not raise it.
     */
    public int growthLeft;

    public IntObjectHashMap(int initialCapacity) {
        this.controlBytes = HashTables.EMPTY_METADATA;
        this.keys = IntArrays.EMPTY;
        this.values = ObjectArrays.EMPTY;
        // Zero is accepted; only a negative capacity fails.
        if (initialCapacity >= 0) {
            allocateCapacity(HashTables.capacityFor(initialCapacity));
        } else {
            ResultUnwrapper.fail("Capacity must be a positive value.");
            throw null;
        }
    }

    public final void clear() {
        this.size = 0;
        long[] metadata = this.controlBytes;
        if (metadata != HashTables.EMPTY_METADATA) {
            // Refills every metadata word with the same fill value allocateCapacity uses, then
            // puts the 0xff byte back at index capacityMask; that byte never matches a tag and
            // never counts as empty or deleted.
            Arrays.fill(metadata, -9187201950435737472L);
            long[] filled = this.controlBytes;
            int capacity = this.capacityMask;
            int word = capacity >> 3;
            long bits = filled[word];
            long sentinel = 255L << ((capacity & 7) << 3);
            filled[word] = (bits & (~sentinel)) | sentinel;
        }
        // Only values are cleared; keys stay behind control bytes that no longer mark them live.
        Arrays.fill(this.values, 0, this.capacityMask, null);
        this.growthLeft = HashTables.maxLoad(this.capacityMask) - this.size;
    }

    public final int findOrInsertSlot(int key) {
        // The key is multiplied and its low half folded into the high half; the top 25 bits of the
        // result pick the first probe position and the low 7 bits become the tag stored in the
        // control byte.
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ (hash << 16);
        int hashHigh = spread >>> 7;
        int hashLow = spread & 0x7f;
        int mask = this.capacityMask;
        int probe = hashHigh & mask;
        int step = 0;
        while (true) {
            long[] metadata = this.controlBytes;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            // Reads the eight control bytes starting at probe, taking the tail from the next word;
            // the mask term zeroes that tail when shift is 0, because Java masks a long shift
            // count to six bits, so << 64 would act as << 0 and OR in the whole next word.
            long group = (metadata[word] >>> shift) | ((metadata[word + 1] << (64 - shift)) & (-(long) shift >> 63));
            long tag = hashLow;
            long matches = group ^ (tag * 72340172838076673L);
            // Sets the high bit of each group byte that equals the tag; each candidate is
            // confirmed by comparing the stored key, and bits &= bits - 1 drops the lowest
            // candidate.
            for (long bits = (matches - 72340172838076673L) & ~matches & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int index = (probe + (Long.numberOfTrailingZeros(bits) >> 3)) & mask;
                if (this.keys[index] == key) {
                    return index;
                }
            }
            // An empty slot in this group ends the probe sequence: the key is absent
            if ((group & (~group << 6) & 0x8080808080808080L) != 0L) {
                // The new entry goes in the first empty or deleted slot on the same probe
                // sequence, which can lie in an earlier group than the one that ended the search.
                int slot = findFirstEmpty(hashHigh);
                // Only claiming an empty slot uses up growth, so with growthLeft at 0 a deleted
                // slot is still reused without rehashing.
                if (this.growthLeft == 0 && ((this.controlBytes[slot >> 3] >> ((slot & 7) << 3)) & 0xffL) != 254L) {
                    int capacity = this.capacityMask;
                    // Rehashes in place when capacityMask exceeds 8 and size * 32 <= capacityMask
                    // * 25; with capacityMask 127 this holds up to size 99, and beyond that the
                    // table grows.
                    if (capacity > 8 && Long.compareUnsigned((long) this.size << 5, capacity * 25L) <= 0) {
                        // Few live entries: rehash in place to reclaim deleted slots
                        long[] meta = this.controlBytes;
                        int cap = this.capacityMask;
                        int[] slotKeys = this.keys;
                        Object[] slotValues = this.values;
                        int words = (cap + 7) >> 3;
                        for (int w = 0; w < words; w++) {
                            long high = meta[w] & 0x8080808080808080L;
                            // Byte by byte, a live control byte (high bit clear) becomes 0xfe and
                            // an empty or deleted one becomes 0x80, so 0xfe now means a live entry
                            // still to be placed and old tombstones are dropped; each add stays
                            // inside its byte (0x7f + 1 or 0xff + 0), so no carry crosses bytes.
                            meta[w] = (~high + (high >>> 7)) & 0xfefefefefefefefeL;
                        }
                        int length = meta.length;
                        int last = length - 2;
                        // The transform also turned the 0xff byte at index capacityMask into 0x80,
                        // so it is put back; that byte is the top byte of the second-to-last word
                        // when capacityMask & 7 is 7.
                        meta[last] = (meta[last] & 0xffffffffffffffL) | 0xff00000000000000L;
                        // The last word mirrors the first slots so that a group read starting near
                        // the end sees the wrapped-around bytes.
                        meta[length - 1] = meta[0];
                        int index = 0;
                        while (index != cap) {
                            int indexWord = index >> 3;
                            int indexShift = (index & 7) << 3;
                            long control = (meta[indexWord] >> indexShift) & 0xffL;
                            // Only slots the transform marked 0xfe are processed; each entry
                            // stays, moves to an empty slot, or swaps with another pending entry.
                            if (control != 128L && control == 254L) {
                                int movedHash = Integer.hashCode(slotKeys[index]) * -862048943;
                                int movedSpread = movedHash ^ (movedHash << 16);
                                int movedHigh = movedSpread >>> 7;
                                int target = findFirstEmpty(movedHigh);
                                int start = movedHigh & cap;
                                // If the entry's slot and the first free slot fall in the same
                                // eight-slot group counted from its probe start, a lookup would
                                // find it where it is, so only its tag is restored.
                                if (((target - start) & cap) / 8 == ((index - start) & cap) / 8) {
                                    meta[indexWord] = (meta[indexWord] & ~(255L << indexShift)) | ((long) (movedSpread & 0x7f) << indexShift);
                                    // Refreshes the mirror word from word 0 with its top byte set
                                    // to 0x80; that byte lies past the furthest byte any group
                                    // read reaches.
                                    meta[meta.length - 1] = (meta[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                                } else {
                                    int targetWord = target >> 3;
                                    long targetBits = meta[targetWord];
                                    int targetShift = (target & 7) << 3;
                                    // Target is empty: move the entry there and mark its old slot
                                    // empty.
                                    if (((targetBits >> targetShift) & 0xffL) == 128L) {
                                        meta[targetWord] = (targetBits & ~(255L << targetShift)) | ((long) (movedSpread & 0x7f) << targetShift);
                                        meta[indexWord] = (meta[indexWord] & ~(255L << indexShift)) | (128L << indexShift);
                                        slotKeys[target] = slotKeys[index];
                                        slotKeys[index] = 0;
                                        slotValues[target] = slotValues[index];
                                        slotValues[index] = null;
                                    } else {
                                        // Target holds another entry still marked 0xfe: the two
                                        // are swapped, and the swapped-in entry is processed at
                                        // this index next.
                                        meta[targetWord] = (targetBits & ~(255L << targetShift)) | ((long) (movedSpread & 0x7f) << targetShift);
                                        int swappedKey = slotKeys[target];
                                        slotKeys[target] = slotKeys[index];
                                        slotKeys[index] = swappedKey;
                                        Object swappedValue = slotValues[target];
                                        slotValues[target] = slotValues[index];
                                        slotValues[index] = swappedValue;
                                        // Revisit this slot, it now holds the swapped entry
                                        index--;
                                    }
                                    meta[meta.length - 1] = (meta[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                                }
                            }
                            index++;
                        }
                        // Tombstones are gone, so growth is recomputed from size alone.
                        this.growthLeft = HashTables.maxLoad(this.capacityMask) - this.size;
                    } else {
                        // Grow the table and reinsert every live entry
                        int newCapacity = HashTables.grownCapacity(this.capacityMask);
                        long[] oldMeta = this.controlBytes;
                        int[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldCapacity = this.capacityMask;
                        // allocateCapacity resets growthLeft to maxLoad minus the unchanged size,
                        // so reinserting the old entries below needs no further accounting.
                        allocateCapacity(newCapacity);
                        long[] newMeta = this.controlBytes;
                        int[] newKeys = this.keys;
                        Object[] newValues = this.values;
                        int newMask = this.capacityMask;
                        for (int index = 0; index < oldCapacity; index++) {
                            // Control bytes below 0x80 are live entries; empty and deleted slots
                            // are skipped.
                            if (((oldMeta[index >> 3] >> ((index & 7) << 3)) & 0xffL) < 128L) {
                                int movedKey = oldKeys[index];
                                int movedHash = Integer.hashCode(movedKey) * -862048943;
                                int movedSpread = movedHash ^ (movedHash << 16);
                                int target = findFirstEmpty(movedSpread >>> 7);
                                int targetWord = target >> 3;
                                int targetShift = (target & 7) << 3;
                                // Writes the updated word and, for a slot among the first seven,
                                // the same word into the trailing mirror; with mask 15, slot 3
                                // also writes word 2, while slot 10 just rewrites word 1 onto
                                // itself.
                                newMeta[(((target - 7) & newMask) + (newMask & 7)) >> 3] = newMeta[targetWord] = (newMeta[targetWord] & ~(255L << targetShift)) | ((long) (movedSpread & 0x7f) << targetShift);
                                newKeys[target] = movedKey;
                                newValues[target] = oldValues[index];
                            }
                        }
                    }
                    // The table layout changed, so the free slot is looked up again.
                    slot = findFirstEmpty(hashHigh);
                }
                this.size++;
                int growth = this.growthLeft;
                long[] meta = this.controlBytes;
                int slotWord = slot >> 3;
                long slotBits = meta[slotWord];
                int slotShift = (slot & 7) << 3;
                // growthLeft drops only when the claimed slot was empty (0x80), not when a deleted
                // slot is reused.
                this.growthLeft = growth - (((slotBits >> slotShift) & 0xffL) == 128L ? 1 : 0);
                int tableMask = this.capacityMask;
                // Marks the slot live with the tag and updates the mirror as in the grow loop; the
                // key is stored by the caller, as put does.
                meta[(((slot - 7) & tableMask) + (tableMask & 7)) >> 3] = meta[slotWord] = (slotBits & ~(255L << slotShift)) | (tag << slotShift);
                return slot;
            }
            step += 8;
            probe = (probe + step) & mask;
        }
    }

    /**
     * Follows the same probe sequence as lookups and returns the first slot whose control byte is
     * empty or deleted: moving bit 0 of each byte up to bit 7 accepts 0x80 and 0xfe but not 0xff,
     * whereas the shift-by-6 test in lookups accepts only 0x80. It depends on at least one such
     * slot existing.
     */
    public final int findFirstEmpty(int hashHigh) {
        int mask = this.capacityMask;
        int probe = hashHigh & mask;
        int step = 0;
        while (true) {
            long[] metadata = this.controlBytes;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long group = (metadata[word] >>> shift) | ((metadata[word + 1] << (64 - shift)) & (-(long) shift >> 63));
            long empty = group & (~group << 7) & 0x8080808080808080L;
            if (empty != 0L) {
                return (probe + (Long.numberOfTrailingZeros(empty) >> 3)) & mask;
            }
            // Step grows by 8 each round, so probe offsets from the start are 0, 8, 24, 48 and so
            // on, modulo the mask.
            step += 8;
            probe = (probe + step) & mask;
        }
    }

    /**
     * Sets capacityMask to max(7, roundCapacity(capacity)), or 0 for a non-positive request, and
     * allocates fresh keys and values; size is not reset, so callers either reinsert entries or
     * begin from an empty map.
     */
    public final void allocateCapacity(int capacity) {
        int max;
        if (capacity > 0) {
            max = Math.max(7, HashTables.roundCapacity(capacity));
        } else {
            max = 0;
        }
        this.capacityMask = max;
        long[] metadata;
        if (max == 0) {
            metadata = HashTables.EMPTY_METADATA;
        } else {
            // Room for the slots, the 0xff byte and a seven-byte mirror, rounded up to whole
            // words: 15 slots take 3 words (24 bytes), 7 slots take 2.
            int words = ((max + 15) & ~7) >> 3;
            metadata = new long[words];
            Arrays.fill(metadata, 0, words, -9187201950435737472L);
        }
        this.controlBytes = metadata;
        // Marks index capacityMask with 0xff, which never matches a tag and never counts as empty
        // or deleted.
        int word = max >> 3;
        long bits = metadata[word];
        long sentinel = 255L << ((max & 7) << 3);
        metadata[word] = (bits & ~sentinel) | sentinel;
        this.growthLeft = HashTables.maxLoad(this.capacityMask) - this.size;
        this.keys = new int[max];
        this.values = new Object[max];
    }

    /**
     * Returns the removed value, or null when the key is absent, which looks the same as a stored
     * null. The slot gets the deleted marker so probe sequences through it stay intact; the key
     * stays in keys, and growthLeft is not raised.
     */
    public final Object removeByKey(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int spread = hash ^ (hash << 16);
        int tag = spread & 0x7f;
        int mask = this.capacityMask;
        int probe = (spread >>> 7) & mask;
        int step = 0;
        while (true) {
            long[] metadata = this.controlBytes;
            int word = probe >> 3;
            int shift = (probe & 7) << 3;
            long group = (metadata[word] >>> shift) | ((metadata[word + 1] << (64 - shift)) & (-(long) shift >> 63));
            long matches = (tag * 72340172838076673L) ^ group;
            long bits = (matches - 72340172838076673L) & ~matches & 0x8080808080808080L;
            while (true) {
                int index;
                if (bits != 0L) {
                    index = ((Long.numberOfTrailingZeros(bits) >> 3) + probe) & mask;
                    if (this.keys[index] != key) {
                        bits &= bits - 1L;
                        continue;
                    }
                } else {
                    // No empty byte in this group means the key may lie further along, so the
                    // search moves to the next probe group.
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = (probe + step) & mask;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    this.size--;
                    long[] meta = this.controlBytes;
                    int capacity = this.capacityMask;
                    int indexWord = index >> 3;
                    int indexShift = (index & 7) << 3;
                    // Mark the slot as deleted
                    meta[(((index - 7) & capacity) + (capacity & 7)) >> 3] = meta[indexWord] = (meta[indexWord] & ~(255L << indexShift)) | (254L << indexShift);
                    Object[] slotValues = this.values;
                    Object removed = slotValues[index];
                    slotValues[index] = null;
                    return removed;
                }
                return null;
            }
        }
    }

    /**
     * Overwrites the value when the key is present; for a new key findOrInsertSlot has already
     * marked the slot live, so the key has to be stored here.
     */
    public final void put(int key, Object value) {
        int slot = findOrInsertSlot(key);
        this.keys[slot] = key;
        this.values[slot] = value;
    }

    /**
     * Starts with the table size HashTables.capacityFor gives for 6 entries.
     */
    public IntObjectHashMap() {
        this(6);
    }
}
