// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda for lambdas written as one suspend invoke().
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class SuspendLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambdaBase(arity, completion) {
    private var started = false

    abstract suspend fun invoke(): Any?

    // First call starts invoke(); a later resume carries its outcome on to the completion.
    override fun invokeSuspend(result: Any?): Any? {
        if (started) {
            ResultUnwrapper.throwOnFailure(result)
            return result
        }
        started = true
        return suspend { invoke() }.startCoroutineUninterceptedOrReturn(this)
    }
}
