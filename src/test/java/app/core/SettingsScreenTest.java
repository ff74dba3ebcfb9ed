/*
 * Drives the About & Settings screen through HostScreen, reading its text and tapping by label.
 * The theme switch flips the light-status-bar bit and still holds on a new screen. The cache entry
 * shows the disk cache size and empties the folder only after confirmation. The helpers read that
 * bit from the window's insets controller and count files ending in .1 in image_cache.
 */
package app.core;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// About & Settings as MainActivity opens it from the gallery, with the catalog server serving the 4 sample images.
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private static int lightBars(HostScreen screen) {
        return screen.activity.getWindow().getInsetsController().getSystemBarsAppearance() & APPEARANCE_LIGHT_STATUS_BARS;
    }

    private static int cachedImages(HostScreen screen) {
        // listFiles gives null when the folder is missing, and that counts as 0.
        File[] files = new File(screen.activity.getCacheDir(), "image_cache").listFiles((dir, name) -> name.endsWith(".1"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void themeSwitchIsKeptAcrossARestart() throws Exception {
        HostScreen screen = new HostScreen(0);
        screen.tap("About & Settings");
        assertTrue(screen.text().startsWith("[(icon) Back]\nAbout & Settings\nv1.2.2\n  [(icon) Theme Appearance Theme Appearance Light]\n"));
        // The light theme sets the light-status-bar bit; dark clears it to 0.
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS, lightBars(screen));
        screen.tap("Theme Appearance");
        assertTrue(screen.text().contains("[(icon) Theme Appearance Theme Appearance Dark]"));
        assertEquals(0, lightBars(screen));
        screen.activity.finish();
        // A new screen after finish still has dark bars, so the choice was stored, not held by the
        // finished activity.
        assertEquals(0, lightBars(new HostScreen(0)));
    }

    @Test
    public void clearAsksFirstThenEmptiesTheDiskCache() throws Exception {
        HostScreen screen = new HostScreen(0);
        // All four sample images are on disk once the gallery has loaded.
        assertEquals(4, cachedImages(screen));
        screen.tap("About & Settings");
        String settings = screen.text();
        assertTrue(settings.contains("  Cache Storage\n  316 B\n  [Clear]\n"));
        screen.tap("Clear");
        assertTrue(screen.text().endsWith("  Clear Cached Images?\n    [Cancel]\n    [Confirm & Clear]\n"));
        screen.tap("Cancel");
        // Cancel brings back exactly the earlier text and leaves all four files.
        assertEquals(settings, screen.text());
        assertEquals(4, cachedImages(screen));
        screen.tap("Clear");
        screen.tap("Confirm & Clear");
        // After clearing, only the size line changes, to 0 B.
        assertEquals(settings.replace("316 B", "0 B"), screen.text());
        assertEquals(0, cachedImages(screen));
        screen.tap("Back");
        assertTrue(screen.text().startsWith("Kavithai Images\n"));
    }
}
