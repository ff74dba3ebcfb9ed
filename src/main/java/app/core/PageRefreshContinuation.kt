/*
 * Refreshes a page of images. It first marks the state as refreshing, then either reports an
 * offline refresh, reports a fetch error, or builds the list on Dispatchers.Default and stores it
 * with a clamped page number. Every state change is a compareAndSet retry loop on the current
 * value, so a concurrent update is not overwritten, and each finishing path increments the
 * revision. All three paths end by showing a message and calling onRefreshDone; only the success
 * path calls onPageLoaded first.
 */
package app.core

import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshPage(controller: PageViewModel, snapshot: PageState) {
    val messages = controller.messages
    val repository = controller.repository
    val state = controller.state
    // Network usability is read once, and that value drives both the offline flag in the first
    // update and the early branch below.
    val online = repository.isNetworkUsable()
    // The last argument of copyWith marks the fields that keep their current values.
    while (true) {
        val value = state.value
        val updated = PageState.copyWith(value, false, true, false, null, 0, !online, false, null, null, 0L, false, 0, 0, 0, 65213)
        if (state.compareAndSet(value, updated)) break
    }
    if (!online) {
        while (true) {
            val value = state.value
            val updated = PageState.copyWith(value, false, false, false, null, 0, false, false, null, null, 0L, false, 0, value.revision + 1, 0, 49149)
            if (state.compareAndSet(value, updated)) break
        }
        val offlineMessage = "Offline \u2014 refreshed cached Page " + TextHelpers.format(snapshot.page)
        messages.show(offlineMessage)
        controller.onRefreshDone()
        return
    }
    val result = repository.fetchRawList()
    val error = result.exceptionOrNull()
    if (error != null) {
        while (true) {
            val value = state.value
            val updated = PageState.copyWith(value, false, false, false, null, 0, false, false, null, null, 0L, false, 0, value.revision + 1, 0, 49149)
            if (state.compareAndSet(value, updated)) break
        }
        var errorMessage = error.message
        // A failure without a message falls back to a fixed text.
        if (errorMessage == null) errorMessage = "Refresh failed. Showing current page."
        messages.show(errorMessage)
        controller.onRefreshDone()
        return
    }
    val pair = result.getOrThrow()
    val cached = pair.second
    val list = withContext(Dispatchers.Default, SaveImageCoroutine(controller, snapshot, pair.first, null, 3.toByte()) as suspend CoroutineScope.() -> List<CacheItem>)
    while (true) {
        val value = controller.state.value
        // Ten entries per page, at least one page.
        val pages = if (list.isEmpty()) 1 else ceil(list.size / 10.0).toInt()
        // Example: 25 items give ceil(2.5) = 3 pages, so a stored page 5 becomes 3; with an empty
        // list the page becomes 1.
        val updated = PageState.copyWith(value, false, false, false, list, value.page.coerceIn(1, pages), false, cached, null, null, 0L, false, 0, value.revision + 1, 0, 48741)
        if (controller.state.compareAndSet(value, updated)) break
    }
    val current = controller.state.value
    val suffix = if (cached) " (cached catalog)" else ""
    messages.show("Page " + TextHelpers.format(current.page) + " refreshed (" + TextHelpers.format(current.images.size) + " images)" + suffix)
    controller.onPageLoaded()
    controller.onRefreshDone()
}
