/*
 * Serves both as a coroutine context element under EXCEPTION_HANDLER_KEY and as a remember hook
 * that owns one launched job. Its scope is built from the parent context plus itself, so this
 * handler is part of the context of every job that restartJob launches. Failures are first offered
 * to any ErrorReporter in the failing context, then forwarded to the parent's handler or rethrown.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ExceptionHandlingScope implements RememberHook, ErrorHandler {
    public final CoroutineCtx parentContext;
    public Job job;
    public final CacheContinuation block;
    public final CoroutineScope scope;

    public ExceptionHandlingScope(CoroutineCtx context, CacheContinuation block) {
        this.parentContext = context;
        this.block = block;
        this.scope = Flows.scopeOf(context.plus(this));
    }

    @Override
    public final void handleException(Throwable parent, CoroutineCtx context) throws IllegalAccessException, InvocationTargetException {
        try {
            // The reporter is looked up in the failing job's context, and a ContextTask wrapping
            // it and this handler is run through Animations.tryInvoke with the throwable.
            ErrorReporter reporter = (ErrorReporter) context.get(ErrorReporter.KEY);
            if (reporter != null) {
                ContextTask task = new ContextTask(reporter, this, (byte) 7);
                Animations.tryInvoke(parent, task);
            }

            // Looked up in parentContext, which never held this element, so the search can't
            // return this handler.
            ErrorHandler parentHandler = (ErrorHandler) this.parentContext.get(Constants.EXCEPTION_HANDLER_KEY);

            if (parentHandler == null) {
                throw parent;
            }
            parentHandler.handleException(parent, context);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void restartJob() {
        Job previousJob = this.job;
        if (previousJob != null) {
            // A still-running job is cancelled before the new one is launched, so the field only
            // ever refers to the newest job.
            CancellationException cancellation = new CancellationException("Old job was still running!");
            cancellation.initCause(null);
            previousJob.cancel(cancellation);
        }
        this.job = Animations.launch(3, null, this.scope, this.block);
    }

    @Override
    public final void cancelJob() {
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(new LeftCompositionException((byte) 1));
        }
        this.job = null;
    }

    @Override
    public final void cancelJobOnDetach() {
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(new LeftCompositionException((byte) 1));
        }
        this.job = null;
    }

    @Override
    public final Object fold(Object initial, CacheContinuation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final CoroutineCtx minusKey(ContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return Constants.EXCEPTION_HANDLER_KEY;
    }

    @Override
    public final CoroutineCtx plus(CoroutineCtx context) {
        return Contexts.plus(this, context);
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any throwable passes; callers write throw
        // sneakyThrow(x) even though it never returns.
        throw (T) thrown;
    }
}
