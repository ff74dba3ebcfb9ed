// Stands in for androidx.compose.animation.core (Animatable, AnimationState, vectors, specs, animate/animateTo, AnimationResult) in its plain part: an animation lands on its target in one frame.
package app.core

import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow

fun interface VectorConverter { fun toVector(v: Any?): FloatArray }

class AnimState(val converter: VectorConverter, value: Any?, var velocity: FloatArray, var lastFrameTime: Long, var finishedTime: Long, var running: Boolean) {
    val valueState = MutableStateFlow(value)
    var value: Any?
        get() = valueState.value
        set(v) { valueState.value = v }
}

class AnimatedValue(val state: AnimState) {
    val converter get() = state.converter
    val target = MutableStateFlow(state.value)
    val running = MutableStateFlow(false)

    fun finish() {
        state.velocity = FloatArray(state.velocity.size)
        state.running = false
        running.value = false
    }
}

class AnimatedHolder(val animation: AnimatedValue)

class AnimationPlan(val target: Any?)

class BooleanHolder { var value = false }

class Outcome(val endState: AnimState, val reason: Int, kind: Byte)

class SpringSpec

class TweenSpec

/**
 * Identity easing here, unlike Compose, whose default tween easing is the FastOutSlowInEasing
 * curve.
 */
object Easings { val defaultEasing: (Float) -> Float = { it } }

object Vectors { fun copy(v: FloatArray) = v.copyOf() }

object MathUtils { fun roundToInt(f: Float) = f.roundToInt() }

object AnimationStates {
    fun copyWith(a: AnimatedValue, v: Float) = a.state.let { AnimatedValue(AnimState(it.converter, v, it.velocity.copyOf(), it.lastFrameTime, it.finishedTime, it.running)) }
}

// Each frame of the owner's animation: the owner's state takes the frame's value and velocity.
class FrameStep(val owner: AnimatedValue, end: AnimState, bound: BooleanHolder, kind: Byte) : (AnimState) -> Unit {
    override fun invoke(s: AnimState) {
        owner.state.value = s.value
        owner.state.velocity = s.velocity.copyOf()
        owner.state.lastFrameTime = s.lastFrameTime
    }
}

object AnimationRunner {
    fun run(s: AnimState, p: AnimationPlan, start: Long, step: ((AnimState) -> Unit)?) {
        s.running = true
        s.lastFrameTime = if (start == Long.MIN_VALUE) System.nanoTime() else start
        s.value = p.target
        s.velocity = FloatArray(s.velocity.size)
        step?.invoke(s)
        s.finishedTime = s.lastFrameTime
        s.running = false
    }

    /**
     * The spec and continuation are ignored, and the value jumps to the target before Unit is
     * returned. Compose's Animatable.animateTo instead suspends over the spec's frames and returns
     * an AnimationResult.
     */
    fun animateTo(a: AnimatedValue, t: Float, spec: Any?, sequential: Boolean, step: ((AnimState) -> Unit)?, k: Continuation<Any?>): Any? {
        run(a.state, AnimationPlan(t), if (sequential) a.state.lastFrameTime else Long.MIN_VALUE, step)
        return Unit
    }

    fun animateToWithDefaults(a: AnimatedValue, t: Float, spec: Any?, sequential: Boolean, step: ((AnimState) -> Unit)?, k: Continuation<Any?>, mask: Int) =
        animateTo(a, t, spec, sequential, step, k)
}
