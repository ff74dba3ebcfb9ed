// Stands in for statics R8 merged into one holder: CoroutineScope(context), CoroutineScope.cancel, StateFlow.collectAsState, material3 filledIconButtonColors, and a material-icons cache.
package app.core;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.StateFlow;

public final class Flows {
    static CoroutineScope scopeOf(kotlin.coroutines.CoroutineContext context) { return CoroutineScopeKt.CoroutineScope(context); }

    static VectorIcon lastPage;

    static void cancel(Object scope, CancellationException cause) { CoroutineScopeKt.cancel((CoroutineScope) scope, cause); }

    // The flow's current value, kept in state that the flow's later values update.
    static MutableHolder collectAsState(StateFlow<?> flow, UiComposer c) {
        boolean changed = c.changed(flow);
        Object h = c.rememberedValue();
        if (changed || h == Sentinels.EMPTY) c.updateRememberedValue(h = new MutableHolder(flow.getValue()));
        MutableHolder holder = (MutableHolder) h;
        Effects.launchedEffect(holder, new CollectEffect(flow, holder), c);
        return holder;
    }

    static ButtonColors buttonColors(long container, long content, UiComposer c) { return new ButtonColors(container, content); }
}

final class ButtonColors {
    final long container, content;

    ButtonColors(long container, long content) {
        this.container = container;
        this.content = content;
    }
}
