// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda (internal to the Kotlin standard library).
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class SuspendLambdaBase implements Continuation<Object> {
    private final int arity;
    private final Continuation<Object> completion;

    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public int getArity() {
        return arity;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    public Continuation<Object> create(Object value, Continuation<Object> completion) {
        throw new UnsupportedOperationException("create(Object, Continuation) is not overridden");
    }

    public abstract Object invokeSuspend(Object result);

    /** Runs the next step with the raw result (a value or a failure); hands the outcome on when done. */
    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }
        completion.resumeWith(outcome);
    }
}
