// Stands in for compose-runtime LaunchedEffect (one and two keys) and two ComposableSingletons content lambdas R8 merged into its holder.
package app.core;

import kotlinx.coroutines.Dispatchers;

public final class Effects {
    // The error badge's icon box and the Retry button's icon and label.
    static final CacheContinuation errorIconContent = new IconPreviewLambda((byte) 15);
    static final ComposeContentFunction retryButtonContent = new ScreenContent((byte) 9);

    static void launchedEffect(Object key, CacheContinuation block, UiComposer c) { remember(c.changed(key), block, c); }

    static void launchedEffectTwoKeys(Object key1, Object key2, CacheContinuation block, UiComposer c) {
        remember(c.changed(key1) | c.changed(key2), block, c);
    }

    // The composer starts the remembered effect (on the main thread) after the pass and cancels it when a key
    // change replaces it or it leaves.
    private static void remember(boolean changed, CacheContinuation block, UiComposer c) {
        Object e = c.rememberedValue();
        if (changed || e == Sentinels.EMPTY) c.updateRememberedValue(new ExceptionHandlingScope(Contexts.of(Dispatchers.getMain().getImmediate()), block));
    }
}
