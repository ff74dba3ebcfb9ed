package app.core;

public final class DelegatingFlowCollector implements ValueCollector {
    public final SharedFlowWrapper delegate;

    public DelegatingFlowCollector(SharedFlowWrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, Continuation frame) {
        Object emitted = this.delegate.downstream.emit(value, frame);
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // The suspension marker must be returned as is so the caller suspends. Any other result is
        // reported as Unit.
        if (emitted == suspended) {
            return emitted;
        }
        return Unit.INSTANCE;
    }
}
