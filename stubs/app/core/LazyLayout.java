// Stands in for foundation's LazyLayout pieces (prefetch state and scheduler, item content factory, reuse policy, SubcomposeLayoutState) and DisposableEffectImpl.
package app.core;

import android.view.View;
import kotlinx.coroutines.DisposableHandle;

interface PrefetchRunner {}

final class ViewScheduler implements PrefetchRunner {
    final View view;

    ViewScheduler(View view) { this.view = view; }
}

final class Schedulers { static PrefetchRunner defaultScheduler; }

final class LayoutDefaults { static int initialValue; }

final class PrefetchTracker {
    PrefetchRunner scheduler;
    SlotLayoutState layoutState;
}

interface LayoutContent extends CacheContinuation {}

final class StateRegistry {}

// { currentItemProvider.value() }: the remembered item provider, read when called.
final class StateLambda implements Action {
    private final MutableHolder provider;

    StateLambda(MutableHolder provider, byte kind) { this.provider = provider; }

    public Object invoke() { return ((kotlin.jvm.functions.Function0) provider.getValue()).invoke(); }
}

final class ItemFactory {
    ItemFactory(StateRegistry registry, StateLambda itemProvider) {}
}

final class ReusePolicy {
    ReusePolicy(ItemFactory factory) {}
}

final class SlotLayoutState {
    final SubcomposeState state = new SubcomposeState();
    CacheContinuation measure;

    SlotLayoutState(ReusePolicy policy) {}

    SubcomposeState state() { return state; }
}

// The remembered SubcomposeLayout measure block: runs the layout's own measure content.
final class MeasureLambda implements CacheContinuation {
    private final LayoutContent content;

    MeasureLambda(ItemFactory factory, LayoutContent content, byte kind) { this.content = content; }

    public Object invoke(Object scope, Object constraints) { return content.invoke(scope, constraints); }
}

// The prefetch DisposableEffect body: hands the scheduler to the prefetch state until disposed.
final class PrefetchSetup implements Callback {
    private final PrefetchTracker tracker;
    private final SlotLayoutState layoutState;
    private final PrefetchRunner scheduler;

    PrefetchSetup(PrefetchTracker tracker, ItemFactory factory, SlotLayoutState layoutState, PrefetchRunner scheduler, byte kind) {
        this.tracker = tracker;
        this.layoutState = layoutState;
        this.scheduler = scheduler;
    }

    public Object invoke(Object scope) {
        tracker.scheduler = scheduler;
        tracker.layoutState = layoutState;
        return (DisposableHandle) () -> {
            tracker.scheduler = null;
            tracker.layoutState = null;
        };
    }
}

// DisposableEffectImpl: runs its effect once remembered, and the effect's onDispose when forgotten.
final class DisposeEffect implements RememberHook {
    private final Callback effect;
    private DisposableHandle onDispose;

    DisposeEffect(Callback effect) { this.effect = effect; }

    public void restartJob() { onDispose = (DisposableHandle) effect.invoke(this); }

    public void cancelJob() {
        if (onDispose != null) onDispose.dispose();
        onDispose = null;
    }

    public void cancelJobOnDetach() {}
}
