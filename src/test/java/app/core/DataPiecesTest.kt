/*
 * Runs the ImageFetcher and SaveImageCoroutine bodies directly, through asScoped or a cast. They
 * work against a real DiskCache in the app's cache directory and against hand-built navigator
 * state, and each test checks the fields they change.
 */
package app.core

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun imageFetcherCleansTheDiskCacheJournalAndClearsTheErrorFlag() = runBlocking {
        val cache = DiskCache(File(app.cacheDir, "images"), 1000)
        cache.initialize()
        // A large redundant-op count that the mode-0 run resets to 0 while writing a journal file.
        cache.redundantOpCount = 2000
        ImageFetcher(cache, null, 0).asScoped()(this)
        assertEquals(0, cache.redundantOpCount)
        assertTrue(File(cache.dir, "journal").exists())
        // Once the cache is closed, the same run leaves the count untouched.
        cache.closed = true
        cache.redundantOpCount = 2000
        ImageFetcher(cache, null, 0).asScoped()(this)
        assertEquals(2000, cache.redundantOpCount)
        val retrying = MutableHolder(true)
        // Mode 1 clears the true flag held in the holder.
        ImageFetcher(retrying, null, 1).asScoped()(this)
        assertEquals(false, retrying.value)
    }

    @Test
    fun saveImageCoroutinesCompleteTransitionsAndLogScreens() = runBlocking {
        val nav = EntryNavigator()
        val (shown, moving, kept) = listOf("a", "b", "c").map { BackStackEntry(it) }
        @Suppress("UNCHECKED_CAST")
        (nav.state.pending.entries.value as MutableList<BackStackEntry>) += shown
        // moving is the only entry that is in neither the pending entries nor the excluded list,
        // and it is the one the run drops.
        nav.state.transitions.value = linkedSetOf(shown, moving, kept)
        val excluded = EntryList().apply { add(kept) }
        SaveImageCoroutine(StateValue(setOf(shown, moving, kept)), nav, excluded, null, 0).asScoped()(this)
        assertEquals(setOf(shown, kept), nav.state.transitions.value)

        val log = mutableListOf<String>()
        // Mode 5 passes the host's screen name and the event to the scope's callback once.
        @Suppress("UNCHECKED_CAST")
        (SaveImageCoroutine(ScreenHost(Screen("gallery")), ScreenEvent.ENTER, null, 5) as suspend LambdaScope.() -> Any?)(
            LambdaScope { s, e -> log += "${s.name} $e" })
        assertEquals(listOf("gallery ENTER"), log)
    }
}
