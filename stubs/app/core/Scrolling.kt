// Stands in for androidx.compose.foundation scrolling (ScrollableNode, ScrollingLogic, MouseWheelScrollingLogic, ScrollScope, MutatePriority, Velocity) in its plain part: deltas go straight to the scroll receiver.
package app.core

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

fun interface ScrollReceiver { fun scrollBy(d: Float): Float }

fun interface DeltaHandler { fun consume(d: Float): Float }

enum class InputSource { UserInput }

class Timestamp(val value: Long)

// A packed offset (x high, y low bits); the vertical scroll takes y.
class ScanRequest(val offset: Long, k: Continuation<Any?>?)

class DragController(val receiver: ScrollReceiver) {
    val mutex = Mutex()

    fun runWithPriority(p: InputSource, r: ScanRequest, k: Continuation<Any?>) =
        suspendWith(k) { mutex.withLock { receiver.scrollBy(Float.fromBits(r.offset.toInt())) } }

    // The fling gets the velocity left over.
    fun onScrollStopped(velocity: Long, wheel: Boolean, k: Continuation<Any?>) = doFlingAnimation(this, velocity, k)
}

// The fling: with no decay animation nothing of the velocity is consumed.
fun doFlingAnimation(c: DragController, velocity: Long, k: Continuation<Any?>): Any? = Timestamp(velocity)

typealias ScrollTarget = DragController

object ScrollUtils {
    // stopScroll: waits for the running scroll to give up the controller.
    fun scrollTo(t: ScrollTarget, p: InputSource?, k: Continuation<Any?>) = suspendWith(k) { t.mutex.withLock {} }
}

class Repository(val controller: DragController)

class Store {
    var value = 0L

    fun animate(t: Timestamp, spec: Any?, k: Continuation<Any?>): Any? {
        value = t.value
        return Unit
    }
}

class ScrollAnimator(val source: Channel<Any?> = Channel(Channel.UNLIMITED)) {
    fun scrollBy(r: ScrollReceiver, d: Float) = r.scrollBy(d)

    companion object {
        // waitNextScrollDelta: a delta arriving within the time moves the target; a negative time waits not at all.
        fun settle(a: ScrollAnimator, last: Ref.ObjectRef<Any?>, target: Ref.FloatRef, c: DragController, state: Ref.ObjectRef<Any?>, ms: Long, k: Continuation<Any?>) =
            suspendWith(k) { ms >= 0 && withTimeoutOrNull(ms) { target.element += (a.source.receive() as Number).toFloat(); true } == true }
    }
}

// Takes a delta already queued, if any; true asks for another round.
class DeltaCallback(val animator: ScrollAnimator, last: Ref.ObjectRef<Any?>, val target: Ref.FloatRef, c: DragController, val again: Ref.BooleanRef, kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        animator.source.tryReceive().getOrNull()?.let { target.element += (it as Number).toFloat(); again.element = true }
        return again.element
    }
}

class FrameDeltaBlock(val last: Ref.FloatRef, val animator: ScrollAnimator, val receiver: ScrollReceiver, val next: DeltaCallback, kind: Int) : (AnimState) -> Unit {
    override fun invoke(s: AnimState) {
        val v = (s.value as Number).toFloat()
        animator.scrollBy(receiver, v - last.element)
        last.element = v
        next()
    }
}
