/*
 * Checks IntObjectHashMap against java.util.HashMap as a reference across puts, removals, lookups,
 * a null value and the churn that forces a rehash. It also checks that equality, hash and text
 * follow contents rather than slot order, and that Extras compares and hashes as its map.
 */
package app.core;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class MapsTest {
    @Test
    public void intMapGrowsRehashesAndMatchesAHashMap() {
        IntObjectHashMap map = new IntObjectHashMap();
        HashMap<Integer, Object> ref = new HashMap<>();
        for (int i = 0; i < 100; i++) {
            map.put(i * 7, "v" + i);
            ref.put(i * 7, "v" + i);
        }
        assertEquals(127, map.capacityMask);
        // A null value still counts as present: containsKey(7) must stay true below, as in
        // HashMap.
        map.put(7, null);
        ref.put(7, null);
        // Removes keys 70 to 693, all present, leaving the ten keys 0 to 63, with 7 mapped to
        // null.
        for (int i = 0; i < 90; i++) assertEquals(ref.remove(i * 7 + 70), map.removeByKey(i * 7 + 70));
        // Churn fills the table with deleted slots until it must rehash; a small size keeps the capacity.
        for (int i = 0; i < 600; i++) {
            map.put(5000 + i, i);
            ref.put(5000 + i, i);
            // Each round adds one key and removes the one five back, so only five churn keys stay
            // live.
            if (i >= 5) assertEquals(ref.remove(5000 + i - 5), map.removeByKey(5000 + i - 5));
        }
        assertEquals(127, map.capacityMask);
        // 15 entries: the ten left from the first loop plus churn keys 5595 to 5599.
        assertEquals(ref.size(), map.size);
        for (int k = -10; k < 6000; k++) {
            assertEquals(ref.containsKey(k), map.containsKey(k));
            assertEquals(ref.get(k), map.get(k));
        }
        // Key 3 was never put, so removal gives null.
        assertNull(map.removeByKey(3));
        assertThrows(IllegalArgumentException.class, () -> new IntObjectHashMap(-1));
    }

    @Test
    public void intMapEqualityHashAndTextIgnoreSlotOrder() {
        // Built with different initial sizes and insertion orders, yet equal as maps.
        IntObjectHashMap a = new IntObjectHashMap(0), b = new IntObjectHashMap(40);
        a.put(1, "x");
        a.put(2, null);
        b.put(2, null);
        b.put(1, "x");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.put(1, "y");
        assertNotEquals(a, b);
        b.removeByKey(2);
        b.put(3, null);
        b.put(1, "x");
        // Same size, and key 1 maps to "x" again, but key 3 replaced key 2, so the maps differ.
        assertNotEquals(a, b);
        a.clear();
        a.put(4, a);
        // A map holding itself prints as (this) rather than recursing.
        assertEquals("{4=(this)}", a.toString());
    }

    @Test
    public void extrasCompareByTheirData() {
        Extras one = new Extras(Map.of("size", 1));
        // Equal by contents whatever the map class, and hashed as the map itself.
        assertEquals(one, new Extras(new HashMap<>(Map.of("size", 1))));
        assertEquals(Map.of("size", 1).hashCode(), one.hashCode());
        assertNotEquals(one, Extras.EMPTY);
        assertEquals(new Extras(Map.of()), Extras.EMPTY);
        assertEquals("Extras(data={size=1})", one.toString());
    }
}
