/*
 * Fetches a value from cacheSource by running FetchBlock, hashes it, then runs mapper on the
 * Boolean flag. The result is a HashedValue built from the hash, the mapper's number and the
 * fetched value. The state byte marks where to resume: 0 starts the fetch, 1 receives the fetched
 * value and 2 receives the mapper's result. Any other state throws.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ValueCombiner(
    val cacheSource: CacheSource,
    val mapper: CacheContinuation,
    continuation: Continuation<Any?>?
) : SuspendLambdaBase(2, continuation), CacheContinuation {
    /**
     * These keep the fetched value and its hash across the mapper's suspension, so the state 2
     * branch can build the HashedValue from them.
     */
    var _result: Any? = null
    var _resultHash: Int = 0
    var state: Byte = 0
    var flag: Boolean = false

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as Boolean, p2 as Continuation<Any?>?) as ValueCombiner).invokeSuspend(Unit)

    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?> {
        val res = ValueCombiner(cacheSource, mapper, continuation)
        res.flag = value as Boolean
        return res
    }

    override fun invokeSuspend(result: Any?): Any? {
        val flag = flag
        val stateByte = state
        val suspended = COROUTINE_SUSPENDED

        val valueResult: Any?
        val hashResult: Int

        if (stateByte.toInt() == 2) {
            hashResult = _resultHash
            valueResult = _result
            ResultUnwrapper.throwOnFailure(result)
            // The mapper's result must be a Number. It is narrowed with toInt and becomes the
            // second field.
            return HashedValue(hashResult, (result as Number).toInt(), valueResult)
        } else if (stateByte.toInt() == 0) {
            ResultUnwrapper.throwOnFailure(result)
            val fetch = FetchBlock(cacheSource, null, 1)
            this.flag = flag
            this.state = 1
            val pResult = CoroutineUtils.runBlock(fetch, this)
            if (pResult === suspended) return suspended

            valueResult = pResult
            // A null fetched value gets hash 0. This branch and the state 1 resume compute the
            // hash the same way.
            hashResult = valueResult?.hashCode() ?: 0
            return executeMapper(flag, valueResult, hashResult, suspended)
        } else if (stateByte.toInt() == 1) {
            ResultUnwrapper.throwOnFailure(result)
            valueResult = result
            hashResult = valueResult?.hashCode() ?: 0
            return executeMapper(flag, valueResult, hashResult, suspended)
        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    // Stores the fetched value and its hash, then maps the flag to the count.
    private fun executeMapper(flag: Boolean, valueResult: Any?, hashResult: Int, suspended: Any): Any? {
        _result = valueResult
        this.flag = flag
        _resultHash = hashResult
        this.state = 2
        // mapper receives this job as its continuation, so if it suspends, the resume enters the
        // state 2 branch.
        val calcResult = mapper.invoke(flag, this)
        if (calcResult === suspended) return suspended
        return HashedValue(hashResult, (calcResult as Number).toInt(), valueResult)
    }
}
