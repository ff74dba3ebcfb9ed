/*
 * Maps int keys to object values in an open-addressing table. controlBytes packs eight control
 * bytes per long, one per slot; a full slot's byte holds seven hash bits. containsKey and get
 * share one probe: hash the key, scan groups of eight control bytes for matching hash bits,
 * confirm each hit against keys, and stop at a group with an empty slot. equals, hashCode and
 * toString walk controlBytes word by word and visit only slots whose control byte has its high bit
 * clear.
 */
package app.core;

public abstract class ProbingHashMap {

  public int capacityMask;
  public int[] keys;
  public Object[] values;
  public int size;
  /**
   * Each group read also touches the word after the one probeIndex falls in, so this array needs
   * that extra word.
   */
  public long[] controlBytes;

  public final boolean containsKey(int key) {
    int hash = Integer.hashCode(key) * -862048943;
    hash = hash ^ hash << 16;

    // The low seven bits are matched against control bytes, and the bits above them pick the first
    // slot. Example: with mask 15, hash 0x385 gives controlHash 5 and probeIndex 7.
    int controlHash = hash & 127;
    int mask = capacityMask;
    int probeIndex = hash >>> 7 & mask;
    int probeOffset = 0;

    while (true) {
      long[] controlArray = controlBytes;
      int word = probeIndex >> 3;
      // When shiftCount is 0 the final mask is 0, so the next word adds nothing. Java treats a
      // 64-bit shift as no shift, which would otherwise corrupt the group.
      int shiftCount = (probeIndex & 7) << 3;
      // The eight control bytes starting at probeIndex, read across two words
      long group = controlArray[word] >>> shiftCount
          | controlArray[word + 1] << 64 - shiftCount & -(long) shiftCount >> 63;

      long matchWord = controlHash * 72340172838076673L ^ group;
      // matchWord keeps the high bit of each byte that may equal controlHash. False hits can
      // occur, so each candidate slot is checked against keys.
      matchWord = matchWord - 72340172838076673L & ~matchWord & 0x8080808080808080L;

      while (matchWord != 0L) {
        // The lowest set bit gives the byte position within the group, which is added to
        // probeIndex and wrapped. Clearing that bit moves to the next candidate.
        int slot = (Long.numberOfTrailingZeros(matchWord) >> 3) + probeIndex & mask;
        if (keys[slot] == key) {
          return true;
        }
        matchWord &= matchWord - 1L;
      }

      // An empty slot in the group ends the probe sequence.
      if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
        return false;
      }
      probeOffset += 8;
      // The step grows by 8 each round, so from p the groups read start at p, p+8, p+24, p+48,
      // each masked.
      probeIndex = probeIndex + probeOffset & mask;
    }
  }

  /**
   * A null result means either that the key is absent or that it maps to null.
   */
  public final Object get(int key) {
    int hash = Integer.hashCode(key) * -862048943;
    hash = hash ^ hash << 16;

    int controlHash = hash & 127;
    int mask = capacityMask;
    int probeIndex = hash >>> 7 & mask;
    int probeOffset = 0;

    while (true) {
      long[] controlArray = controlBytes;
      int word = probeIndex >> 3;
      int shiftCount = (probeIndex & 7) << 3;
      // The eight control bytes starting at probeIndex, read across two words
      long group = controlArray[word] >>> shiftCount
          | controlArray[word + 1] << 64 - shiftCount & -(long) shiftCount >> 63;

      long matchWord = controlHash * 72340172838076673L ^ group;
      matchWord = matchWord - 72340172838076673L & ~matchWord & 0x8080808080808080L;

      while (matchWord != 0L) {
        int slot = (Long.numberOfTrailingZeros(matchWord) >> 3) + probeIndex & mask;
        if (keys[slot] == key) {
          return values[slot];
        }
        matchWord &= matchWord - 1L;
      }

      // An empty slot in the group ends the probe sequence.
      if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
        return null;
      }
      probeOffset += 8;
      probeIndex = probeIndex + probeOffset & mask;
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProbingHashMap)) return false;
    ProbingHashMap o = (ProbingHashMap) other;
    if (o.size != size) return false;

    int[] keyArray = keys;
    Object[] valueArray = values;
    long[] controlArray = controlBytes;
    int loopEnd = controlArray.length - 2;

    if (loopEnd >= 0) {
      outerLoop:
      for (int block = 0; block <= loopEnd; block++) {
        long b = controlArray[block];

        // Skip groups whose eight slots are all free
        long h = ~b << 7 & b & 0x8080808080808080L;
        if (h == 0x8080808080808080L) {
          continue;
        }

        // numSlots is 8 for every word before loopEnd and 7 at block == loopEnd, where ~0 >>> 31
        // gives 1. The scan then stops, and the final word of controlBytes is never read.
        int numSlots = 8 - (~(block - loopEnd) >>> 31);
        for (int s = 0; s < numSlots; s++) {
          // A control byte below 128 marks a full slot, and shifting b by 8 brings the next slot's
          // byte down.
          if ((b & 255L) < 128) {
            int index = (block << 3) + s;
            int newKey = keyArray[index];
            Object newVal = valueArray[index];
            if (newVal == null) {
              // A null value matches only when the other map holds the key and also maps it to
              // null.
              if (o.get(newKey) != null || !o.containsKey(newKey)) {
                return false;
              }
            } else {
              if (!newVal.equals(o.get(newKey))) {
                return false;
              }
            }
          }
          b >>= 8;
        }

        if (numSlots != 8) {
          break outerLoop;
        }
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    int n = 0;
    int[] keyArray = keys;
    Object[] valueArray = values;
    long[] controlArray = controlBytes;
    int loopEnd = controlArray.length - 2;

    if (loopEnd >= 0) {
      outerLoop:
      for (int block = 0; block <= loopEnd; block++) {
        long b = controlArray[block];

        // Skip groups whose eight slots are all free
        long h = ~b << 7 & b & 0x8080808080808080L;
        if (h == 0x8080808080808080L) {
          continue;
        }

        int numSlots = 8 - (~(block - loopEnd) >>> 31);
        for (int s = 0; s < numSlots; s++) {
          if ((b & 255L) < 128) {
            int index = (block << 3) + s;
            int newKey = keyArray[index];
            Object newVal = valueArray[index];
            // Each entry adds its key hash XOR its value hash, and the sum ignores slot order.
            n += Integer.hashCode(newKey) ^ (newVal == null ? 0 : newVal.hashCode());
          }
          b >>= 8;
        }

        if (numSlots != 8) {
          break outerLoop;
        }
      }
    }

    return n;
  }

  @Override
  public final String toString() {
    if (size == 0) {
      return "{}";
    }

    StringBuilder sb = new StringBuilder();
    sb.append('{');

    int idx = 0;
    int[] keyArray = keys;
    Object[] valueArray = values;
    long[] controlArray = controlBytes;
    int loopEnd = controlArray.length - 2;

    if (loopEnd >= 0) {
      outerLoop:
      for (int block = 0; block <= loopEnd; block++) {
        long b = controlArray[block];

        // Skip groups whose eight slots are all free
        long h = ~b << 7 & b & 0x8080808080808080L;
        if (h == 0x8080808080808080L) {
          continue;
        }

        int numSlots = 8 - (~(block - loopEnd) >>> 31);
        for (int s = 0; s < numSlots; s++) {
          if ((b & 255L) < 128) {
            int index = (block << 3) + s;
            int newKey = keyArray[index];
            Object newVal = valueArray[index];
            sb.append(newKey);
            sb.append("=");
            // A value that is the map itself prints as (this), which avoids endless recursion into
            // toString.
            sb.append(newVal == this ? "(this)" : newVal);
            if (++idx < size) {
              sb.append(", ");
            }
          }
          b >>= 8;
        }

        if (numSlots != 8) {
          break outerLoop;
        }
      }
    }

    sb.append('}');
    return sb.toString();
  }
}
