package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// An image card's success effect: flags whether the image came from a cache, marks it loaded, tells the owner.
final class SuccessEffect implements CacheContinuation {
    private final DataSource source;
    private final Action onLoaded;
    private final MutableHolder cached, loaded;

    SuccessEffect(DataSource source, Action onLoaded, MutableHolder cached, MutableHolder loaded, Continuation<Object> completion) {
        this.source = source;
        this.onLoaded = onLoaded;
        this.cached = cached;
        this.loaded = loaded;
    }

    public Object invoke(Object scope, Object completion) {
        cached.setValue(source != DataSource.NETWORK);
        loaded.setValue(true);
        onLoaded.invoke();
        return Unit.INSTANCE;
    }
}

// An image card's retry trigger: Retry writes it, and the card reloads its image when it changes.
final class RetryState extends StateSignal {}
