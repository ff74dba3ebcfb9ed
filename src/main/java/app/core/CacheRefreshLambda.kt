/*
 * Suspend lambda that, when invoked, runs a RefreshBlock built from the source, force flag and
 * caller block through CoroutineUtils.runInScope.
 */
package app.core

import kotlin.coroutines.Continuation

internal class CacheRefreshLambda(
  private val source: CacheSource,
  private val forceRefresh: Boolean,
  private val block: Function2<Any?, Any?, Any?>,
  continuation: Continuation<Any?>
) : SuspendLambda(2, continuation) {
  override suspend fun invoke(): Any? = CoroutineUtils.runInScope(
    RefreshBlock(
      forceRefresh,
      source,
      block,
      null
    )
  )

}
