/*
 * Continuation frame that saves the resumed result and re-enters its owner's collectInto, passing
 * only itself.
 */
package app.core;

public final class SuspendContinuation extends ContinuationFrame {
    public int count;
    public int index;
    public final ChainedFlow owner;
    public FlowIterator flow;
    public Object savedState;
    public Object value;
    public int labelBits;

    public SuspendContinuation(ChainedFlow owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the top bit, so labelBits is negative when collectInto runs.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.collectInto(null, null, this);
    }
}
