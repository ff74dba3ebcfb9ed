/*
 * Scrolls a receiver toward the float in targetRef, while stateRef holds an AnimatedValue tracking
 * the current position. Each round clears a shared BooleanRef flag and checks the distance. A gap
 * below maxStep is scrolled in one call and then settled. A larger gap jumps by maxStep and tweens
 * the rest, and a settle follows if the flag is still false. Each settle's Boolean result is
 * written back into the flag, and a true flag starts another round, so the loop runs until a round
 * leaves it false. The phase byte records which of the three suspension points to resume, and the
 * mutable fields hold the locals needed after resuming.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

class AnimationLoop(
    val targetRef: Ref.FloatRef,
    val stateRef: Ref.ObjectRef<Any?>,
    val settingsRef: Ref.ObjectRef<Any?>,
    val maxStep: Float,
    val animator: ScrollAnimator,
    val speed: Float,
    val controller: DragController,
    continuation: Continuation<Any?>?
) : SuspendLambdaBase(2, continuation), CacheContinuation {
    /**
     * These hold the round's flag across a suspension. Before the tween, only current keeps it
     * because pending is nulled, so the phase 2 resume reads it from current.
     */
    var current: Ref.BooleanRef? = null
    var pending: Ref.BooleanRef? = null
    /**
     * This is the tween length computed before the animation suspends. It is kept so the settle
     * after the tween can be given 50 minus it.
     */
    var iterations: Int = 0
    /**
     * 0 before the first run. 1 is the settle after a short move, 2 is the tween and 3 is the
     * settle after the tween. Any other value throws IllegalStateException.
     */
    var phase: Byte = 0
    var model: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as ScrollReceiver, p2 as Continuation<Any?>?) as AnimationLoop).invokeSuspend(Unit)

    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?> {
        val speed = this.speed
        val controller = this.controller
        val loop = AnimationLoop(targetRef, stateRef, settingsRef, maxStep, animator, speed, controller, continuation)
        loop.model = value
        return loop
    }

    override fun invokeSuspend(result: Any?): Any? {
        val phase = this.phase
        var settingsRef = this.settingsRef
        var targetRef = this.targetRef
        var stateRef = this.stateRef
        val suspended = COROUTINE_SUSPENDED
        var current: Ref.BooleanRef? = null
        lateinit var receiver: ScrollReceiver
        var settleResult: Any? = null
        var iterations = 0
        var savedTarget: Ref.FloatRef? = null
        var savedState: Ref.ObjectRef<Any?>? = null
        var savedSettings: Ref.ObjectRef<Any?>? = null
        var resumedRef: Ref.BooleanRef? = null
        var resumedState: Ref.ObjectRef<Any?>? = null
        var stepResult: Any? = null
        lateinit var pending: Ref.BooleanRef
        var step: Int
        // Each resume branch reloads the locals saved before its suspension and sets step so the
        // loop finishes the interrupted round first.
        if (phase.toInt() != 0) {
            if (phase.toInt() != 1) {
                if (phase.toInt() != 2) {
                    if (phase.toInt() != 3) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    pending = this.pending!!
                    current = this.current
                    receiver = this.model as ScrollReceiver
                    ResultUnwrapper.throwOnFailure(result)
                    settleResult = result
                    step = 3
                } else {
                    iterations = this.iterations
                    pending = this.current!!
                    receiver = this.model as ScrollReceiver
                    ResultUnwrapper.throwOnFailure(result)
                    savedTarget = targetRef
                    savedState = stateRef
                    savedSettings = settingsRef
                    step = 2
                }
            } else {
                pending = this.pending!!
                resumedRef = this.current
                receiver = this.model as ScrollReceiver
                ResultUnwrapper.throwOnFailure(result)
                resumedState = stateRef
                stepResult = result
                step = 1
            }
        } else {
            ResultUnwrapper.throwOnFailure(result)
            receiver = this.model as ScrollReceiver
            // The flag starts true, so the first pass through the loop always runs one round.
            current = Ref.BooleanRef()
            current.element = true
            step = 0
        }
        while (true) {
            // Resumes the step that was interrupted before running the next round.
            when (step) {
                0 -> pending = current!!
                1 -> {
                    // A settle result of true requests another round. A false result ends the job
                    // with Unit at the next check.
                    pending.element = stepResult as Boolean
                    pending = resumedRef!!
                    stateRef = resumedState!!
                }
                2 -> {
                    // If the flag is still false after the tween, a settle given 50 minus
                    // iterations decides whether to continue. If the flag is true, that settle is
                    // skipped and the next round starts at once.
                    if (!pending.element) {
                        this.model = receiver
                        this.current = pending
                        this.pending = pending
                        this.phase = 3
                        settingsRef = savedSettings!!
                        stateRef = savedState!!
                        targetRef = savedTarget!!
                        settleResult = ScrollAnimator.settle(this.animator, settingsRef, targetRef, this.controller, stateRef, 50L - iterations, this)
                        if (settleResult === suspended) return suspended
                        current = pending
                        step = 3
                        continue
                    }
                    settingsRef = savedSettings!!
                    stateRef = savedState!!
                    targetRef = savedTarget!!
                }
                else -> {
                    pending.element = settleResult as Boolean
                    step = 0
                    continue
                }
            }
            val active = pending.element
            if (!active) {
                return Unit
            }
            // The flag is cleared before each round, so a new round runs only if something sets it
            // true again.
            pending.element = false
            // This is the signed remaining distance from the animated position to the target. For
            // a target of 500 and a position of 0 it is 500.
            val delta = targetRef.element - ((stateRef.element as AnimatedValue).state.value as Number).toFloat()
            val distance = Math.abs(delta)
            val maxStep = this.maxStep
            val animator = this.animator
            if (distance < maxStep) {
                animator.scrollBy(receiver, delta)
                this.model = receiver
                this.current = pending
                this.pending = pending
                this.phase = 1
                stepResult = ScrollAnimator.settle(this.animator, settingsRef, targetRef, this.controller, stateRef, 50L, this)
                resumedState = stateRef
                if (stepResult !== suspended) {
                    resumedRef = pending
                    step = 1
                    continue
                }
            } else {
                // Moves by at most maxStep, then animates the rest of the way.
                val stepDelta = Math.signum(delta) * maxStep
                animator.scrollBy(receiver, stepDelta)
                val previous = stateRef.element as AnimatedValue
                val updated = AnimationStates.copyWith(previous, (previous.state.value as Number).toFloat() + stepDelta)
                stateRef.element = updated
                // Example: target 500, position 0, maxStep 100 and speed 10. The jump lands at
                // 100, iterations is round(400 / 10) = 40, and the later settle gets 50 - 40 = 10.
                // A wider gap is capped at 100 iterations.
                iterations = MathUtils.roundToInt(Math.abs(targetRef.element - (updated.state.value as Number).toFloat()) / speed)
                if (iterations > 100) {
                    iterations = 100
                }
                val animation = stateRef.element as AnimatedValue
                val target = targetRef.element
                savedState = stateRef
                val callback = DeltaCallback(this.animator, settingsRef, targetRef, this.controller, pending, 1)
                savedSettings = settingsRef
                savedTarget = targetRef
                this.model = receiver
                this.current = pending
                this.pending = null
                this.iterations = iterations
                this.phase = 2
                val last = Ref.FloatRef()
                last.element = (animation.state.value as Number).toFloat()
                // The first frame delta is measured from last, which is the position after the
                // jump. iterations is passed as the tween spec's first argument.
                var animateResult = AnimationRunner.animateTo(
                    animation,
                    target,
                    Animations.tweenSpec(iterations, Easings.defaultEasing, 2),
                    true,
                    FrameDeltaBlock(last, this.animator, receiver, callback, 5),
                    this
                )
                // A finished animation counts as Unit, and the loop then continues at step 2
                // without suspending.
                if (animateResult !== suspended) {
                    animateResult = Unit
                }
                if (animateResult !== suspended) {
                    step = 2
                    continue
                }
            }
            return suspended
        }
    }
}
