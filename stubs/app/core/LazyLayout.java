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
    ItemFactory factory;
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
    final StateRegistry registry;
    final StateLambda itemProvider;

    ItemFactory(StateRegistry registry, StateLambda itemProvider) {
        this.registry = registry;
        this.itemProvider = itemProvider;
    }
}

final class ReusePolicy {
    final ItemFactory factory;

    ReusePolicy(ItemFactory factory) { this.factory = factory; }
}

final class SlotLayoutState {
    final ReusePolicy policy;
    final SubcomposeState state = new SubcomposeState();
    UiModifier modifier;
    CacheContinuation measure;

    SlotLayoutState(ReusePolicy policy) { this.policy = policy; }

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
    private final ItemFactory factory;
    private final SlotLayoutState layoutState;
    private final PrefetchRunner scheduler;

    PrefetchSetup(PrefetchTracker tracker, ItemFactory factory, SlotLayoutState layoutState, PrefetchRunner scheduler, byte kind) {
        this.tracker = tracker;
        this.factory = factory;
        this.layoutState = layoutState;
        this.scheduler = scheduler;
    }

    public Object invoke(Object scope) {
        tracker.scheduler = scheduler;
        tracker.factory = factory;
        tracker.layoutState = layoutState;
        return (DisposableHandle) () -> {
            tracker.scheduler = null;
            tracker.factory = null;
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
