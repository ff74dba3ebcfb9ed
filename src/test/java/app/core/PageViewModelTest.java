/*
 * Drives PageViewModel against TestServer's catalog server over the sample images: loading and
 * caching the catalog, paging in tens, refresh, shuffle, saving through MediaStore and the image
 * disk cache. setUp resets the folder to the four samples, and some tests call start(19) again
 * before loading. TestServer.loaded builds a view model, calls load and runs the main looper until
 * loading ends. TestServer.message waits for the next shown message and clears it, so each call
 * sees a new one.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// One test per job of the gallery's data path, through the view model against the catalog server stand-in.
@RunWith(RobolectricTestRunner.class)
public class PageViewModelTest {
    /**
     * Copied in as a new catalog file by the refresh test, and its length is the expected cache
     * size.
     */
    private static final File RED = new File("stubs/sample/red.png");

    @Before
    public void setUp() throws Exception {
        // No extra copies: the catalog folder holds only the four sample images.
        TestServer.start(0);
    }

    static List<String> names(List<CacheItem> items) {
        List<String> names = new ArrayList<>();
        for (CacheItem item : items) names.add(item.fileName);
        return names;
    }

    @Test
    public void catalogLoadsFromTheServerAndIsCached() throws Exception {
        PageViewModel vm = TestServer.loaded();
        PageState s = vm.state.getValue();
        // Compared as sets, so the order the catalog gives is not checked here.
        assertEquals(Set.of("amber.png", "blue.png", "green.png", "red.png"), new HashSet<>(names(s.images)));
        assertEquals("https://files.gallery.example/image/red.png", s.images.get(names(s.images).indexOf("red.png")).imageUrl);
        assertFalse(s.cached || s.offline);
        assertNull(s.error);
        // The cache file keeps the catalog's file names as a JSON array.
        assertEquals("[\"amber.png\",\"blue.png\",\"green.png\",\"red.png\"]", new String(Files.readAllBytes(vm.repository.cacheFile().toPath()), "UTF-8"));
    }

    @Test
    public void pagesOfTenMoveFirstPreviousNextLastJumpAndRandom() throws Exception {
        // 4 samples plus 19 copies make 23 images; pages of ten give 3 pages, the last holding 3.
        TestServer.start(19);
        PageViewModel vm = TestServer.loaded();
        assertEquals(3, vm.pageCount());
        List<String> seen = new ArrayList<>(names(vm.pageItems()));
        vm.nextPage();
        seen.addAll(names(vm.pageItems()));
        vm.lastPage();
        seen.addAll(names(vm.pageItems()));
        assertEquals(3, vm.pageItems().size());
        // The three pages read in turn cover the whole list exactly once, in order.
        assertEquals(names(vm.state.getValue().images), seen);
        vm.nextPage();
        // nextPage on the last page stays at 3, and previousPage on the first stays at 1, so pages
        // are 1-based and clamped.
        assertEquals(3, vm.state.getValue().page);
        vm.previousPage();
        assertEquals(2, vm.state.getValue().page);
        vm.firstPage();
        vm.previousPage();
        assertEquals(1, vm.state.getValue().page);
        vm.showJumpDialog(true);
        vm.jumpToPage(3);
        assertEquals(3, vm.state.getValue().page);
        assertFalse(vm.state.getValue().jumpDialog);
        // An out-of-range page is ignored, leaving page 3.
        vm.jumpToPage(99);
        assertEquals(3, vm.state.getValue().page);
        for (int i = 0; i < 10; i++) {
            int before = vm.state.getValue().page;
            // randomPage must land on a different page in each of ten tries.
            vm.randomPage();
            assertNotEquals(before, vm.state.getValue().page);
        }
        int scroll = vm.state.getValue().scrollRequest;
        vm.scrollToTop();
        // Each request raises scrollRequest by one, so a repeat request still differs from the
        // last.
        assertEquals(scroll + 1, vm.state.getValue().scrollRequest);
    }

    @Test
    public void refreshKeepsTheShownOrderAndAddsNewImages() throws Exception {
        PageViewModel vm = TestServer.loaded();
        List<String> before = names(vm.state.getValue().images);
        // A new file in the catalog folder shows up on refresh as a fifth image.
        Files.copy(RED.toPath(), new File(TestServer.FOLDER, "violet.png").toPath());
        vm.refreshPage();
        assertEquals("Page 1 refreshed (5 images)", TestServer.message(vm));
        List<String> after = names(vm.state.getValue().images);
        assertTrue(after.remove("violet.png"));
        // With the new name taken out, the earlier order is unchanged, wherever the new image was
        // placed.
        assertEquals(before, after);
        // One refresh so far gives revision 1.
        assertEquals(1, vm.state.getValue().revision);
        assertFalse(vm.state.getValue().refreshing || vm.state.getValue().cached);
    }

    @Test
    public void shuffleKeepsTheShownPageOffTheFirstPage() throws Exception {
        TestServer.start(19);
        PageViewModel vm = TestServer.loaded();
        Set<String> all = new HashSet<>(names(vm.state.getValue().images));
        List<String> shown = names(vm.pageItems());
        vm.shuffle();
        // The shuffle finishes off the main thread, so the looper is run until shuffling clears.
        TestServer.await(() -> !vm.state.getValue().shuffling);
        assertEquals(all, new HashSet<>(names(vm.state.getValue().images)));
        assertEquals(1, vm.state.getValue().page);
        // The new first page shares no name with the one shown before, which 23 images make
        // possible.
        assertTrue(Collections.disjoint(shown, names(vm.pageItems())));
    }

    @Test
    public void saveWritesTheImageThroughMediaStore() throws Exception {
        PageViewModel vm = TestServer.loaded();
        CacheItem item = vm.pageItems().get(0);
        vm.save(item);
        assertEquals("Saved to Pictures/KavithaiImages", TestServer.message(vm));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Finds the saved row by display name, then reads its bytes through a URI built from its
        // _id.
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {"_id"}, "_display_name=?", new String[] {item.fileName}, null)) {
            assertTrue(c.moveToFirst());
            try (InputStream in = resolver.openInputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(c.getString(0)).build())) {
                assertArrayEquals(Files.readAllBytes(new File(TestServer.FOLDER, item.fileName).toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void imagesAreCachedOnDiskThenMeasuredAndCleared() throws Exception {
        PageViewModel vm = TestServer.loaded();
        CacheItem item = vm.pageItems().get(0);
        assertEquals(DataSource.NETWORK, TestServer.fetchImage(item).dataSource);
        new File(TestServer.FOLDER, item.fileName).delete();
        // Deleting the server's file proves the second fetch came from the disk cache.
        assertEquals(DataSource.DISK, TestServer.fetchImage(item).dataSource);
        vm.loadCacheSize();
        TestServer.await(() -> vm.state.getValue().cacheBytes == RED.length());
        vm.clearCache();
        TestServer.await(() -> vm.state.getValue().cacheBytes == 0);
        try {
            // With the cache cleared and the server's copy deleted, the fetch fails with the
            // server's 404.
            TestServer.fetchImage(item);
            throw new AssertionError("fetched a cleared image");
        } catch (IllegalStateException e) {
            assertEquals("Failed to fetch image (HTTP 404).", e.getMessage());
        }
    }
}
