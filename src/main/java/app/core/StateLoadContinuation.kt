/*
 * Starts an animation for an AnimatedValue by setting its velocity, target and running flag. It
 * then runs AnimationRunner on a new AnimState built from the current state and returns an Outcome
 * with reason 1 if the FrameStep set boundReached, 2 otherwise.
 */
package app.core

import java.util.concurrent.CancellationException

internal suspend fun loadState(owner: AnimatedValue, initialVelocity: Any?, plan: AnimationPlan, startTime: Long): Outcome {
    try {
        owner.state.velocity = owner.converter.toVector(initialVelocity)
        owner.target.value = plan.target
        owner.running.value = true
        val current = owner.state
        val endState = AnimState(
            current.converter,
            current.valueState.value,
            Vectors.copy(current.velocity),
            current.lastFrameTime,
            Long.MIN_VALUE,
            current.running
        )
        val boundReached = BooleanHolder()
        AnimationRunner.run(endState, plan, startTime, FrameStep(owner, endState, boundReached, 0.toByte()))
        val reason = if (!boundReached.value) 2 else 1
        owner.finish()
        return Outcome(endState, reason, 0.toByte())
    } catch (e: CancellationException) {
        owner.finish()
        throw e
    }
}
