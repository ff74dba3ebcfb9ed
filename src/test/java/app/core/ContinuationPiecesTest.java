/*
 * Unit tests for the coroutine pieces: a state-machine continuation, frames resumed through a host
 * and through a flow, and context folding with IconPreviewLambda kinds. Each test drives
 * continuations by hand through resumeWith. The shared completion records every final result in
 * done, so the order of resumes decides what done holds.
 */
package app.core;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;
import org.junit.Test;

public class ContinuationPiecesTest {
    private final List<Object> done = new ArrayList<>();
    private final Continuation<Object> completion = new Continuation<Object>() {
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }

        public void resumeWith(Object result) { done.add(result); }
    };
    /**
     * Holds a continuation captured inside a block, so the test can resume it later.
     */
    private Continuation<Object> saved;

    private static void resume(Continuation<Object> k, Object value) { k.resumeWith(value); }

    @Test
    public void stateMachineRunsItsBlockOnceThenHandsOnTheResumedValue() {
        // The block saves k and returns COROUTINE_SUSPENDED, so the first resume leaves the frame
        // waiting.
        StateMachineContinuation frame = new StateMachineContinuation(completion, EmptyCoroutineContext.INSTANCE, (receiver, k) -> {
            assertSame(completion, receiver);
            saved = (Continuation<Object>) k;
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, completion);
        resume(frame, Unit.INSTANCE);
        // Resuming the saved continuation delivers "later" to completion.
        resume(saved, "later");
        // Resuming the finished frame again must fail: done gets a Result.Failure wrapping
        // IllegalStateException.
        resume(frame, Unit.INSTANCE);
        assertEquals("later", done.get(0));
        assertTrue(((Result.Failure) done.get(1)).exception instanceof IllegalStateException);
    }

    @Test
    public void resumedFramesReenterTheirOwnerWithTheValue() {
        ContinuationFrame outer = new ContinuationFrame(completion) {
            // outer returns its resumed value unchanged, so whatever a resume passes reaches
            // completion.
            public Object invokeSuspend(Object result) { return result; }
        };
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        SuspendHost host = new SuspendHost() {
            public Object runSuspended(Continuation<Object> k) {
                // On re-entry the continuation carries a negative resumeState, and the host then
                // returns "host " plus the resumed value instead of suspending again.
                if (k instanceof ResumeContinuation r && r.resumeState < 0) return "host " + r.resultValue;
                saved = new ResumeContinuation(this, (ContinuationFrame) k);
                return suspended;
            }
        };
        ChainedFlow chain = new ChainedFlow() {
            public Object collectInto(Object a, Object b, Continuation<Object> k) {
                // The flow follows the same pattern, using a negative labelBits and the resumed
                // value.
                if (k instanceof SuspendContinuation s && s.labelBits < 0) return "flow " + s.value;
                saved = new SuspendContinuation(this, (ContinuationFrame) k);
                return suspended;
            }
        };
        // Each call first suspends. Resuming with 5 and then 6 re-enters host and flow, and their
        // results pass through outer to done in that order.
        assertSame(suspended, host.runSuspended(outer));
        resume(saved, 5);
        assertSame(suspended, chain.collectInto(null, null, outer));
        resume(saved, 6);
        assertEquals(List.of("host 5", "flow 6"), done);
    }

    @Test
    public void contextFoldsKeepTheInterceptorLastAndFindTheScale() throws InterruptedException {
        // IconPreviewLambda kind 24 is the folding function under test, used as a raw Function2.
        Function2 plus = new IconPreviewLambda((byte) 24);
        // Folding CoroutineName("b") onto [NonCancellable, CoroutineName(a), Default] replaces a
        // with b and keeps Default last.
        CoroutineContext sum = new CoroutineName("b").fold(NonCancellable.INSTANCE.plus(new CoroutineName("a")).plus(Dispatchers.getDefault()), plus);
        assertEquals("[NonCancellable, CoroutineName(b), Dispatchers.Default]", sum.toString());
        assertEquals("[CoroutineName(b), Dispatchers.Default]",
                new CoroutineName("b").fold(new CoroutineName("a").plus(Dispatchers.getDefault()), plus).toString());
        // Folding IO onto a context holding Default replaces the interceptor instead of keeping
        // both.
        assertEquals("[CoroutineName(a), Dispatchers.IO]",
                Dispatchers.getIO().fold(new CoroutineName("a").plus(Dispatchers.getDefault()), plus).toString());
        // Folding onto an empty context returns IO itself.
        assertSame(Dispatchers.getIO(), Dispatchers.getIO().fold(EmptyCoroutineContext.INSTANCE, plus));
        // Kind 1 joins the element strings with commas, giving the context's text without
        // brackets.
        assertEquals("NonCancellable, CoroutineName(b), Dispatchers.Default", sum.fold("", new IconPreviewLambda((byte) 1)));
        // Kinds 25 and 26 each rebuild a context equal to sum.
        assertEquals(sum, sum.fold(EmptyCoroutineContext.INSTANCE, new IconPreviewLambda((byte) 25)));
        assertEquals(sum, sum.fold(EmptyCoroutineContext.INSTANCE, new IconPreviewLambda((byte) 26)));
        // Kind 27 folds sum to false.
        assertEquals(false, sum.fold(false, new IconPreviewLambda((byte) 27)));

        // A context element whose scale is 0.5.
        FloatKeyed scale = () -> 0.5f;
        // runBlocking adds scale to the context, so the block finds it under ElementKeys.SCALE.
        assertEquals(0.5f, (float) BuildersKt.<Float>runBlocking(scale, (scope, k) -> k.getContext().get(ElementKeys.SCALE).getScale()), 0f);
        // minusKey removes the scale again, so get returns null.
        assertNull(sum.plus(scale).minusKey(ElementKeys.SCALE).get(ElementKeys.SCALE));
    }
}
