// Stands in for kotlin's closeFinally, kotlinx.coroutines' launch, compose animation-core spring/tween specs and compose runtime's stack-trace attach as the files call them.
package app.core;

import java.io.Closeable;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Animations {
    public static final SpringSpec defaultSpring = new SpringSpec(1f, 1500f, 0.01f);

    // spring$default: mask bits default dampingRatio (no bounce), stiffness (medium), visibilityThreshold.
    public static SpringSpec springSpec(float damping, float stiffness, float threshold, int mask) {
        return new SpringSpec((mask & 1) != 0 ? 1f : damping, (mask & 2) != 0 ? 1500f : stiffness, (mask & 4) != 0 ? 0.01f : threshold);
    }

    public static TweenSpec tweenSpec(int duration, kotlin.jvm.functions.Function1<? super Float, Float> easing, int mask) { return new TweenSpec(duration, easing); }

    // Adds where the failing effect sat in the composition to the throwable.
    public static void tryInvoke(Throwable t, kotlin.jvm.functions.Function0<?> trace) {
        t.addSuppressed(new IllegalStateException("Composition stack when thrown: " + trace.invoke()));
    }

    public static void closeFinally(Closeable c, Throwable cause) { CloseableKt.closeFinally(c, cause); }

    // launch$default: a null context means the scope's own (empty extra context), start is DEFAULT.
    public static Job launch(int mask, Object context, CoroutineScope scope, Function2 block) {
        CoroutineContext ctx = context == null ? EmptyCoroutineContext.INSTANCE : (CoroutineContext) context;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }
}
