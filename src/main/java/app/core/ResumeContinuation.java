/*
 * Continuation frame that stores a resumed result and re-enters its owner's runSuspended, passing
 * itself.
 */
package app.core;

public final class ResumeContinuation extends ContinuationFrame {
    public Object savedResult;
    public final SuspendHost owner;
    public Object resultValue;
    public int resumeState;

    public ResumeContinuation(SuspendHost owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Sets the top bit, so resumeState is negative on re-entry.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.runSuspended(this);
    }
}
