package app.core

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The gallery's state and jobs; each job runs in scope through the first commit's tasks.
internal class PageViewModel(context: Context) {
    @JvmField val repository = FileListCache(context)
    @JvmField val state = MutableStateFlow(PageState())
    @JvmField val messages = MessageSink()
    @JvmField val theme = ThemeSettings(context)
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // Names shown on pages so far; a shuffle keeps them out of the first slots.
    @JvmField val recentNames = HashSet<String>()

    // Catalog on start and "Try Again": SaveImageCoroutine 2 launches ScopedTask 1 and 2.
    fun load() {
        scope.launch(block = task(SaveImageCoroutine(state.value, this, null, 2)))
    }

    // A first load is shuffled whole by SaveImageCoroutine 3, as nothing is shown yet.
    suspend fun loadCatalog() {
        state.update { it.copy(loading = true, error = null, offline = !repository.isNetworkUsable()) }
        repository.fetchRawList().onSuccess { (items, cached) ->
            val list = withContext(Dispatchers.Default, task<List<CacheItem>>(SaveImageCoroutine(this, state.value, items, null, 3)))
            state.update { it.copy(loading = false, images = list, page = 1, cached = cached) }
        }.onFailure { e -> state.update { it.copy(loading = false, error = e.message) } }
    }

    fun pageCount() = maxOf(1, (state.value.images.size + 9) / 10)

    fun pageItems(): List<CacheItem> = state.value.run { images.drop((page - 1) * 10).take(10) }

    fun firstPage() = goTo(1)

    fun lastPage() = goTo(pageCount())

    fun previousPage() = goTo(state.value.page - 1)

    fun nextPage() = goTo(state.value.page + 1)

    fun jumpToPage(page: Int) = goTo(page)

    // Any page but the current one.
    fun randomPage() {
        val n = pageCount()
        if (n > 1) goTo((state.value.page + repository.secureRandom.nextInt(n - 1)) % n + 1)
    }

    private fun goTo(page: Int) {
        state.update { it.copy(page = page.coerceIn(1, pageCount()), jumpDialog = false, scrollRequest = it.scrollRequest + 1) }
        onPageLoaded()
    }

    fun refreshPage() {
        scope.launch { refreshPage(this@PageViewModel, state.value) }
    }

    // SaveImageCoroutine 4 shuffles, keeping the names seen so far off the first page.
    fun shuffle() {
        scope.launch {
            state.update { it.copy(shuffling = true) }
            val list = withContext(Dispatchers.Default, task<List<CacheItem>>(SaveImageCoroutine(this@PageViewModel, state.value, HashSet(recentNames), null, 4)))
            state.update { it.copy(shuffling = false, images = list) }
            goTo(1)
        }
    }

    fun save(item: CacheItem) {
        scope.launch { messages.show(repository.downloadItem(item).getOrElse { it.message ?: it.toString() }) }
    }

    fun openPreview(item: CacheItem) = state.update { it.copy(preview = item) }

    fun closePreview() = state.update { it.copy(preview = null) }

    fun showJumpDialog(show: Boolean) = state.update { it.copy(jumpDialog = show) }

    fun scrollToTop() = state.update { it.copy(scrollRequest = it.scrollRequest + 1) }

    // GalleryLoadCoroutine 2 measures the image disk cache, 0 clears the image caches.
    fun loadCacheSize() {
        scope.launch {
            val size = withContext(Dispatchers.IO, task<Long>(GalleryLoadCoroutine(repository, null, 2)))
            state.update { it.copy(cacheBytes = size) }
        }
    }

    fun clearCache() {
        scope.launch {
            withContext(Dispatchers.IO, task<Any>(GalleryLoadCoroutine(repository, null, 0)))
            loadCacheSize()
        }
    }

    fun onPageLoaded() {
        pageItems().mapTo(recentNames) { it.fileName }
    }

    // A refreshed page starts again from its top.
    fun onRefreshDone() = scrollToTop()

    @Suppress("UNCHECKED_CAST")
    private fun <T> task(t: CacheContinuation) = t as suspend CoroutineScope.() -> T
}

class MessageSink {
    @JvmField val current = MutableStateFlow<String?>(null)

    fun show(text: String) {
        current.value = text
    }
}

// Kind 1 loads the catalog when the page holds none yet; kind 2 notes the first shown page once it is in.
internal class ScopedTask(val page: PageState, val model: PageViewModel, c: Continuation<Any?>?, val kind: Byte) :
    SuspendLambda(2, c), CacheContinuation {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = ScopedTask(page, model, p2 as Continuation<Any?>, kind).invokeSuspend(Unit)

    override suspend fun invoke(): Any? {
        if (kind.toInt() != 1) {
            model.state.first { !it.loading }
            model.onPageLoaded()
        } else if (page.images.isEmpty()) model.loadCatalog()
        return Unit
    }
}
