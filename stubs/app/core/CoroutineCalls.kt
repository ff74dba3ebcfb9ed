// Stands in for kotlinx.coroutines and Compose runtime/foundation coroutine pieces the files call with a hand-passed continuation (coroutineScope, isActive, Flow.collect, frame clock, merged suspend lambdas).
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
fun <T> suspendWith(k: Any?, b: suspend () -> T): Any? = b.startCoroutineUninterceptedOrReturn(k as Continuation<T>)

@Suppress("UNCHECKED_CAST")
fun CacheContinuation.asScoped() = this as suspend CoroutineScope.() -> Any?

typealias ValueRef = Ref.ObjectRef<Any?>

object StateFlowSource {
    fun collect(f: Flow<Any?>, c: FlowCollector<Any?>, k: Continuation<Any?>) = suspendWith(k) { f.collect(c) }
}

object ScopeUtils {
    fun runScoped(b: CacheContinuation, k: Continuation<Any?>) = CoroutineUtils.runBlock(b.asScoped(), k)
    fun isActive(c: CoroutineContext) = c.isActive
}

// Kind 23: busyReceive (a frame ticker runs while it waits on the channel); kind 0: keeps the owner's scope until cancelled.
class ScopedBlock(val source: Any?, k: Continuation<Any?>?, val kind: Int) : CacheContinuation {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(s: Any?, k: Any?) = suspendWith(k) {
        s as CoroutineScope
        if (kind == 23) {
            val ticker = s.launch(block = ActivityJob(2, null) as suspend CoroutineScope.() -> Unit)
            try { (source as Channel<Any?>).receive() } finally { ticker.cancel() }
        } else {
            (source as ScopeOwner).scope = s
            awaitCancellation()
        }
    }
}
typealias OwnerBlock = ScopedBlock

class ScopeOwner { @JvmField var scope: CoroutineScope? = null }

class FrameCallback(kind: Int) : (Long) -> Unit { override fun invoke(t: Long) {} }

/**
 * Ignores the context and returns the one clock, which waits on kotlinx awaitFrame, whereas
 * Compose's monotonicFrameClock reads the context's clock and throws IllegalStateException when
 * there is none.
 */
object FrameClocks { fun frameClock(c: CoroutineContext) = FrameClock }

object FrameClock { fun withFrame(f: (Long) -> Any?, k: Continuation<Any?>) = suspendWith(k) { f(awaitFrame()) } }

interface Refresher { fun refresh(k: Continuation<Any?>): Any? }

interface Loader { fun load(k: Continuation<Any?>): Any? }

class Interactions(val flow: Flow<Any?>)

class StateObserver(val store: Interactions)

// Keeps the latest interaction; the indication reads it when it draws.
class RefCollector(val latest: ValueRef, b: ValueRef, c: ValueRef, observer: StateObserver, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { latest.element = value }
}

class Waiter { var pending: Continuation<Any?>? = null }

class TimeoutError(t: Long) : java.util.concurrent.CancellationException("Timed out waiting for $t ms")

fun interface Syncable { fun sync() }

class Controls(val primary: Syncable, val secondary: java.io.Flushable)

class ControlHost(val controls: Controls)
