/*
 * Feeds FileListCache.parseItems JSON roots of both shapes and checks which names survive, what
 * ids they get and what URLs are built for them.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListCacheTest {
    private final FileListCache cache = new FileListCache(RuntimeEnvironment.getApplication());

    @Test
    public void parseItemsKeepsSanitizedNamesOfArrayAndObjectRoots() {
        // Only two of the seven entries survive; ids number the kept items from 1, so e.jpg, fifth
        // in the input, gets 2.
        List<CacheItem> items = cache.parseItems(
                "[\"a.png\", \".b.png\", \"%2e%2e.png\", {\"filename\": \"c d.jpg\"}, {\"file\": \"e.jpg\"}, \"f.txt\", \"A.PNG\"]");
        assertEquals(2, items.size());
        assertEquals(new CacheItem(1, "a.png", "https://files.gallery.example/image/a.png",
                "https://files.gallery.example/download/a.png"), items.get(0));
        assertEquals("e.jpg", items.get(1).fileName);
        assertEquals(2, items.get(1).id);

        // An object root yields the names in its "list" array, and a name with a path keeps only
        // its last segment, so x/../h.jpeg becomes h.jpeg.
        List<CacheItem> fromObject = cache.parseItems("{\"count\": 2, \"list\": [\"g.webp\", \"x/../h.jpeg\"]}");
        assertEquals(2, fromObject.size());
        assertEquals("g.webp", fromObject.get(0).fileName);
        assertEquals("h.jpeg", fromObject.get(1).fileName);
        // An object whose only field is a number gives no items.
        assertEquals(0, cache.parseItems("{\"files\": 3}").size());
    }
}
