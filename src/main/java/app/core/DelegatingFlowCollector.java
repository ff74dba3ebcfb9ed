/*
 * Forwards each emitted value to the downstream collector held by its SharedFlowWrapper.
 */
package app.core;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class DelegatingFlowCollector implements FlowCollector<Object> {
    public final SharedFlowWrapper delegate;

    public DelegatingFlowCollector(SharedFlowWrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, Continuation frame) {
        Object emitted = this.delegate.downstream.emit(value, frame);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker is passed through so the caller suspends; any other result is
        // replaced by Unit.
        if (emitted == suspended) {
            return emitted;
        }
        return Unit.INSTANCE;
    }
}
