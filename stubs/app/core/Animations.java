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
    // Specs carry nothing: an animation lands on its target in one frame (AnimationCore).
    public static final SpringSpec defaultSpring = new SpringSpec();

    public static SpringSpec springSpec(float damping, float stiffness, float threshold, int mask) { return new SpringSpec(); }

    public static TweenSpec tweenSpec(int duration, kotlin.jvm.functions.Function1<? super Float, Float> easing, int mask) { return new TweenSpec(); }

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
