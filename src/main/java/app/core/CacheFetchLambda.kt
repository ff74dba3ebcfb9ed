package app.core

import kotlin.coroutines.Continuation

/**
 * The mode byte decides which branch invoke takes.
 */
internal class CacheFetchLambda(
  private val source: CacheSource,
  continuation: Continuation<Any?>,
  private val mode: Byte
) : SuspendLambda(2, continuation) {

  // Modes 0 and 3 wait for the source's pending load, 1 reloads the source,
  // 2 runs a FetchBlock in its own scope.
  override suspend fun invoke(): Any? = when (mode.toInt()) {
    // The result of reload is dropped and Unit is returned.
    1 -> {
      source.reload()
      Unit
    }
    2 -> CoroutineUtils.runInScope(FetchBlock(source, null, 0))
    else -> source.pendingLoad().await()
  }
}
