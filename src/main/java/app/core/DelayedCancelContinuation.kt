package app.core

import kotlinx.coroutines.delay

internal suspend fun delayedCancel(timeoutMillis: Long, waiter: Waiter) {
    // Wait out the timeout, with the last 8 ms as a separate step.
    delay(timeoutMillis - 8L)
    // Timeouts under 8 ms still wait 8 ms, because a negative delay returns at once.
    delay(8L)
    val pending = waiter.pending
    if (pending != null) {
        pending.resumeWith(Result.failure(TimeoutError(timeoutMillis)))
    }
}
