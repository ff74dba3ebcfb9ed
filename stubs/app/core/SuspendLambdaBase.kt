// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda (internal to the Kotlin standard library).
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Kotlin, so that Kotlin subclasses see create and resumeWith as Java subclasses do.
abstract class SuspendLambdaBase(arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    open fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Object, Continuation) is not overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    // Runs the next step with the raw result (a value or a failure); hands the outcome on when done.
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val raw = result.exceptionOrNull()?.let { ResultUnwrapper.failure(it) } ?: result.getOrNull()
            invokeSuspend(raw).also { if (it === COROUTINE_SUSPENDED) return }
        } catch (error: Throwable) {
            completion!!.resumeWith(Result.failure(error))
            return
        }
        completion!!.resumeWith(Result.success(outcome))
    }
}
