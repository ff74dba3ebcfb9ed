package app.core

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class PageViewModel(context: Context) {
    @JvmField val repository = FileListCache(context)
    val state = MutableStateFlow(PageState())
    val messages = MessageSink()
    // Names shown on pages so far; a shuffle keeps them out of the first slots.
    @JvmField val recentNames = HashSet<String>()

    suspend fun loadCatalog() {
        state.update { it.copy(loading = true, error = null, offline = !repository.isNetworkUsable()) }
        val result = repository.fetchRawList()
        state.update { s ->
            result.fold({ s.copy(loading = false, images = it.first, cached = it.second) }, { s.copy(loading = false, error = it.message) })
        }
    }

    fun onPageLoaded() {
        val s = state.value
        s.images.drop((s.page - 1) * 10).take(10).mapTo(recentNames) { it.fileName }
    }

    // A refreshed page starts again from its top.
    fun onRefreshDone() = state.update { it.copy(scrollRequest = it.scrollRequest + 1) }
}

class MessageSink {
    val current = MutableStateFlow<String?>(null)

    fun show(text: String) {
        current.value = text
    }
}

// Kind 1 loads the catalog when the page holds none yet; kind 2 notes the shown page.
internal class ScopedTask(val page: PageState, val model: PageViewModel, c: Continuation<Any?>?, val kind: Byte) :
    SuspendLambda(2, c), CacheContinuation {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = ScopedTask(page, model, p2 as Continuation<Any?>, kind).invokeSuspend(Unit)

    override suspend fun invoke(): Any? {
        if (kind.toInt() != 1) model.onPageLoaded() else if (page.images.isEmpty()) model.loadCatalog()
        return Unit
    }
}
