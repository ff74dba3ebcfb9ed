// Stands in for kotlin.coroutines.jvm.internal.ContinuationImpl (internal to the Kotlin standard library).
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class ContinuationFrame extends SuspendLambdaBase {
    private final CoroutineContext context;

    /**
     * A null completion throws here at once, whereas Kotlin's ContinuationImpl reads
     * completion?.context.
     */
    public ContinuationFrame(Continuation<Object> completion) { this(completion, completion.getContext()); }

    public ContinuationFrame(Continuation<Object> completion, CoroutineContext context) {
        super(0, completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() { return context; }
}
