/*
 * Runs one of five calls selected by the mode byte, each driven by a long time value. Modes 0 to 3
 * work on a Repository's controller, and mode 4 animates a Store. invoke builds a fresh copy and
 * runs invokeSuspend on it. Mode 3 builds that copy itself, with time taken from a Timestamp
 * argument, and the other modes go through create. started is set before each suspending call, so
 * a resume only rethrows a failure and finishes.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class PollJob : SuspendLambdaBase, CacheContinuation {
    var started: Boolean = false
    val mode: Byte
    val target: Any?
    var time: Long = 0L

    /**
     * Used for modes 0 to 2 and 4. In mode 4, time is wrapped in a Timestamp and passed first to
     * store.animate.
     */
    constructor(target: Any?, time: Long, continuation: Continuation<Any?>?, mode: Byte) : super(2, continuation) {
        this.mode = mode
        this.target = target
        this.time = time
    }

    /**
     * Only mode 3 uses this constructor. time stays 0 until invoke or create sets it.
     */
    constructor(repository: Repository, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.mode = 3
        this.target = repository
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.mode.toInt()) {
            3 -> {
                // Mode 3 takes its time from the Timestamp argument and builds the copy without
                // calling create.
                val time = (p1 as Timestamp).value
                val job = PollJob(this.target as Repository, p2 as Continuation<Any?>?)
                job.time = time
                return job.invokeSuspend(Unit)
            }
            // For the other modes p1 must be a CoroutineScope, although create does not read it.
            2 -> return (create(p1 as CoroutineScope, p2 as Continuation<Any?>?) as PollJob).invokeSuspend(Unit)
            1 -> return (create(p1 as CoroutineScope, p2 as Continuation<Any?>?) as PollJob).invokeSuspend(Unit)
            0 -> return (create(p1 as CoroutineScope, p2 as Continuation<Any?>?) as PollJob).invokeSuspend(Unit)
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<Any?>?) as PollJob).invokeSuspend(Unit)
        }
    }

    /**
     * Modes 0 to 2 carry this job's time over and mode 3 takes it from value. Any other mode is
     * always rebuilt as mode 4 over a Store.
     */
    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?> {
        val mode = this.mode
        val source = this.target
        when (mode.toInt()) {
            0 -> return PollJob(source as Repository, time, continuation, 0)
            1 -> return PollJob(source as Repository, time, continuation, 1)
            2 -> return PollJob(source as Repository, time, continuation, 2)
            3 -> {
                val job = PollJob(source as Repository, continuation)
                job.time = (value as Timestamp).value
                return job
            }
            else -> return PollJob(source as Store, time, continuation, 4)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.mode.toInt()) {
            3 -> {
                // On resume, the result delivered by doFlingAnimation is returned unchanged after
                // the failure check.
                if (this.started) {
                    ResultUnwrapper.throwOnFailure(result)
                    return result
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    val time = this.time
                    val r = (this.target as Repository).controller
                    this.started = true
                    // The result of this step is the block's own result.
                    return doFlingAnimation(r, time, this)
                }
            }
            2 -> {
                // Modes 1 and 2 differ only in the Boolean passed to onScrollStopped: false for
                // mode 1 and true for mode 2. Both end with Unit.
                if (this.started) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    val r = (this.target as Repository).controller
                    val time = this.time
                    this.started = true
                    if (r.onScrollStopped(time, true, this) === suspended) return suspended
                }
            }
            1 -> {
                if (this.started) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    val r = (this.target as Repository).controller
                    val time = this.time
                    this.started = true
                    if (r.onScrollStopped(time, false, this) === suspended) return suspended
                }
            }
            0 -> {
                if (this.started) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    val r = (this.target as Repository).controller
                    // Mode 0 wraps time in a ScanRequest with a null second argument and runs it
                    // under UserInput priority.
                    val request = ScanRequest(this.time, null)
                    this.started = true
                    if (r.runWithPriority(InputSource.UserInput, request, this) === suspended) return suspended
                }
            }
            else -> {
                if (this.started) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    val store = this.target as Store
                    val velocity = Timestamp(this.time)
                    val spec = Animations.defaultSpring
                    this.started = true
                    // Mode 4 animates the store with the default spring. Whether the call finishes
                    // at once or resumes later, the job ends with Unit.
                    if (store.animate(velocity, spec, this) === suspended) return suspended
                }
            }
        }
        return Unit
    }
}
