/*
 * Drives the gallery screen through HostScreen, tapping controls by their text and reading the
 * whole screen back as one string. Each test starts its own screen. It checks paging, the jump
 * dialog, the offline banner and the preview by counting or matching pieces of that text.
 */
package app.core;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The gallery screen as MainActivity shows it, with the catalog server serving 12 images (2 pages).
@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {
    private HostScreen screen;

    private static int count(String text, String part) {
        // quote keeps the part literal in the regex, and the -1 limit keeps trailing empty pieces
        // so a match at the very end still counts; the number of pieces minus one is the number of
        // matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void startShowsFirstPageWithItsImages() throws Exception {
        screen = new HostScreen(8);
        String s = screen.text();
        // Ten images on page 1, each with its size line and preview button; s is the failure
        // message, so a miss prints the whole screen.
        assertEquals(s, 10, count(s, " 16x16\n"));
        assertEquals(10, count(s, "[(icon) Full screen preview]"));
        assertTrue(s.contains("[(icon) Previous Page Prev] (disabled)\n[Page 1 of 2]\n[Next (icon) Next Page]\n"));
        // Masks out the light status-bar bit and checks that it is set.
        assertEquals(APPEARANCE_LIGHT_STATUS_BARS, screen.activity.getWindow().getInsetsController().getSystemBarsAppearance() & APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Test
    public void nextAndJumpToPage() throws Exception {
        screen = new HostScreen(8);
        screen.tap("Next");
        assertTrue(screen.text().contains("[Page 2 of 2]\n[Next (icon) Next Page] (disabled)"));
        // Page 2 holds the remaining 2 of the 12 images.
        assertEquals(2, count(screen.text(), " 16x16\n"));
        screen.tap("Page 2 of 2");
        // Go stays disabled until a page number is entered.
        assertTrue(screen.text().contains("Jump to Page\n    Page Number\n    (field) \n    [Cancel]\n    [Go] (disabled)"));
        screen.tap("1");
        screen.tap("Go");
        assertFalse(screen.text().contains("Jump to Page"));
        assertEquals(10, count(screen.text(), " 16x16\n"));
    }

    @Test
    public void offlineBannerAndRetryOnceOnline() throws Exception {
        screen = new HostScreen(8);
        screen.tap("offline");
        screen.tap("Refresh Page");
        // The banner appears after the refresh while offline mode is on.
        assertTrue(screen.text().contains("Offline Mode — Showing cached images."));
        screen.tap("Next");
        assertEquals(2, count(screen.text(), "Not cached for offline viewing"));
        screen.tap("online");
        screen.tap("Retry");
        // Back online, Retry leaves one placeholder and one loaded image out of the two.
        assertEquals(1, count(screen.text(), "Not cached for offline viewing"));
        assertEquals(1, count(screen.text(), " 16x16\n"));
    }

    @Test
    public void previewOpensSavesAndCloses() throws Exception {
        screen = new HostScreen(0);
        screen.tap("Full screen preview");
        // The preview shows the image first, with Save and Close at the end.
        assertTrue(screen.text().startsWith("  (image) "));
        assertTrue(screen.text().endsWith(" 16x16\n  [Save]\n  [(icon) Close preview]\n"));
        screen.tap("Save");
        assertTrue(screen.text().contains("Saved to Pictures/KavithaiImages"));
        screen.tap("Close preview");
        assertFalse(screen.text().contains("[Save]"));
    }
}
