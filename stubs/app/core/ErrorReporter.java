// Stands in for androidx.compose.runtime's composition error context element, its stack-trace lambda and LeftCompositionCancellationException.
package app.core;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function0;

public class ErrorReporter implements ContextElement {
    static final ContextKey<ErrorReporter> KEY = new ContextKey<ErrorReporter>() {};

    public ContextKey getKey() { return KEY; }
}

// The trace of the failing effect: the effect itself.
final class ContextTask implements Function0<Object> {
    final Object owner;

    ContextTask(ErrorReporter reporter, Object owner, byte kind) { this.owner = owner; }

    public Object invoke() { return owner; }
}

final class LeftCompositionException extends CancellationException {
    LeftCompositionException(byte kind) { super("The coroutine scope left the composition"); }
}
