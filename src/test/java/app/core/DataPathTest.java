/*
 * Runs the page view model against the catalog server that TestServer starts before each test.
 * Each test switches the server's answers, its folder of served files and the online flag to reach
 * one branch. Loads finish asynchronously, so loadError waits for the loading flag to clear, and
 * TestServer.message reads the reported text. The assertions then compare the user-facing strings
 * and the page state flags.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The branches the catalog, refresh and save jobs rest on: HTTP answers, offline, the cached catalog and its cap.
@RunWith(RobolectricTestRunner.class)
public class DataPathTest {
    /**
     * Expected error for any load that is offline or failing and has no usable cached catalog.
     */
    private static final String OFFLINE = "You are offline and no gallery catalog is cached yet. Connect to the internet once to load Kavithai images.";
    private HttpsServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test begins with a newly started server.
        server = TestServer.start(0);
    }

    // The catalog answers with this status until the next start.
    private void answer(int code) {
        server.createContext("/kavithai-files.json", ex -> {
            // A length of -1 sends the status with no body, so only the code reaches the loader.
            ex.sendResponseHeaders(code, -1);
            ex.close();
        });
    }

    private static String loadError(PageViewModel vm) throws InterruptedException {
        vm.load();
        // Waits for loading to clear, so the error read next belongs to the finished load.
        TestServer.await(() -> !vm.state.getValue().loading);
        return vm.state.getValue().error;
    }

    @Test
    public void catalogFailuresWithoutACacheGiveTheirMessages() throws Exception {
        PageViewModel vm = new PageViewModel(RuntimeEnvironment.getApplication());
        String[] messages = {"Gallery catalog was not found (HTTP 404).", "Too many requests. Please wait a moment and try again.",
                "Server is temporarily unavailable (HTTP 503). Please try again shortly.", "Unable to load gallery (HTTP 403)."};
        int[] codes = {404, 429, 503, 403};
        // Each status code is paired by index with its message.
        for (int i = 0; i < codes.length; i++) {
            answer(codes[i]);
            assertEquals(messages[i], loadError(vm));
            // Removed after each check so the next answer can register the same path; HttpServer
            // refuses a second context for a path already taken.
            server.removeContext("/kavithai-files.json");
        }
        // With no served files left, the load reports an empty catalog instead of an HTTP error.
        for (File f : TestServer.FOLDER.listFiles()) f.delete();
        assertEquals("The gallery catalog is currently empty.", loadError(vm));
        TestServer.online(false);
        assertEquals(OFFLINE, loadError(vm));
        // The offline failure also leaves no images and sets the offline flag.
        assertTrue(vm.state.getValue().images.isEmpty() && vm.state.getValue().offline);
    }

    @Test
    public void theCachedCatalogServesWhenTheServerCannotWithinItsCap() throws Exception {
        // A first successful load fills the catalog cache that this file points to.
        File cache = TestServer.loaded().repository.cacheFile();
        for (File f : TestServer.FOLDER.listFiles()) f.delete();
        // With the served files gone, four images still come back, flagged cached but not offline.
        PageState empty = TestServer.loaded().state.getValue();
        assertEquals(4, empty.images.size());
        assertTrue(empty.cached && !empty.offline);
        TestServer.online(false);
        PageState offline = TestServer.loaded().state.getValue();
        assertEquals(4, offline.images.size());
        assertTrue(offline.cached && offline.offline);
        // 5242880 characters is 5 × 1024 × 1024, all ASCII, so the file is exactly that many
        // bytes; it starts with a one-item JSON array and is padded with spaces.
        char[] atCap = new char[5242880];
        Arrays.fill(atCap, ' ');
        "[\"a.png\"]".getChars(0, 9, atCap, 0);
        Files.writeString(cache.toPath(), new String(atCap));
        assertEquals(1, TestServer.loaded().state.getValue().images.size());
        // One byte over that size and the cache is not used, just as with the empty file below.
        Files.writeString(cache.toPath(), new String(atCap) + " ");
        assertEquals(OFFLINE, TestServer.loaded().state.getValue().error);
        Files.writeString(cache.toPath(), "");
        assertEquals(OFFLINE, TestServer.loaded().state.getValue().error);
    }

    @Test
    public void saveRejectsBadNamesAndBadBytesAndOfflineNeedsACachedCopy() throws Exception {
        Files.write(new File(TestServer.FOLDER, "text.png").toPath(), "not an image".getBytes());
        PageViewModel vm = TestServer.loaded();
        CacheItem red = item(vm, "red.png"), blue = item(vm, "blue.png");
        // Real image URLs under a name without an image extension; the filename alone is rejected.
        vm.save(new CacheItem(9, "notes.txt", red.imageUrl, red.downloadUrl));
        assertEquals("Invalid image filename.", TestServer.message(vm));
        // With the file removed from the server, its download fails.
        new File(TestServer.FOLDER, "green.png").delete();
        vm.save(item(vm, "green.png"));
        assertEquals("Download failed. Please check your internet connection.", TestServer.message(vm));
        vm.save(item(vm, "text.png"));
        assertEquals("Downloaded file is not a valid image.", TestServer.message(vm));
        // Only red is fetched into the cache before going offline, so blue cannot be saved and red
        // can.
        TestServer.fetchImage(red);
        TestServer.online(false);
        vm.save(blue);
        assertEquals("Image is not cached yet. Connect to the internet to download it.", TestServer.message(vm));
        vm.save(red);
        assertEquals("Saved to Pictures/KavithaiImages", TestServer.message(vm));
    }

    private static CacheItem item(PageViewModel vm, String name) {
        for (CacheItem i : vm.state.getValue().images) if (i.fileName.equals(name)) return i;
        throw new AssertionError(name);
    }

    @Test
    public void refreshOfflineOrFailingKeepsThePageAndCountsTheRevision() throws Exception {
        PageViewModel vm = TestServer.loaded();
        List<CacheItem> shown = vm.state.getValue().images;
        TestServer.online(false);
        // Offline, the refresh keeps the cached page and sets the offline flag.
        vm.refreshPage();
        assertEquals("Offline \u2014 refreshed cached Page 1", TestServer.message(vm));
        assertTrue(vm.state.getValue().offline);
        TestServer.online(true);
        // Online but answering 503: the refresh falls back to the cached catalog, and this is not
        // treated as offline.
        answer(503);
        vm.refreshPage();
        assertEquals("Page 1 refreshed (4 images) (cached catalog)", TestServer.message(vm));
        assertTrue(vm.state.getValue().cached && !vm.state.getValue().offline);
        // Without the cache the 503 becomes the error, but the images on show stay the same.
        vm.repository.cacheFile().delete();
        int scrolls = vm.state.getValue().scrollRequest;
        vm.refreshPage();
        assertEquals("Server is temporarily unavailable (HTTP 503). Please try again shortly.", TestServer.message(vm));
        assertEquals(shown, vm.state.getValue().images);
        // revision reads 3 after the three refreshes, the failed one included.
        assertEquals(3, vm.state.getValue().revision);
        // The controller hears that the failed refresh ended, as after the others.
        assertEquals(scrolls + 1, vm.state.getValue().scrollRequest);
    }
}
