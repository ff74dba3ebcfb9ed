/*
 * Drives the coroutine bodies behind ActivityJob, PollJob, AnimationLoop, loadState and the flow
 * helpers directly, turning each into a suspend block through asScoped, task or a cast and
 * invoking it on the runBlocking scope. The Robolectric runner supplies the main Looper,
 * Choreographer, clipboard and text layout that some of these bodies touch. Each test builds its
 * own fakes and then inspects the state they record. The tests share only the task and anim
 * helpers.
 */
package app.core

import android.content.ClipboardManager
import android.os.Looper
import android.text.StaticLayout
import android.text.TextPaint
import java.io.Flushable
import java.time.Duration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    /**
     * Unchecked cast that lets a CacheContinuation job be handed to launch as its block.
     */
    @Suppress("UNCHECKED_CAST")
    private fun CacheContinuation.task() = this as suspend CoroutineScope.() -> Unit

    /**
     * Wraps v in an AnimState whose converter turns a Float into a one-element float array, so the
     * animated value can be read back as state.value.
     */
    private fun anim(v: Float) = AnimatedValue(AnimState({ floatArrayOf(it as Float) }, v, floatArrayOf(2f), 0, 0, false))

    @Test
    fun activityJobsCollectWaitAnimateAndKeepScopes() = runBlocking {
        // No subscriber yet, so the mode-0 job below is what brings subscriptionCount to 1.
        val flow = MutableSharedFlow<Any?>()
        val collecting = launch(block = ActivityJob(StateObserver(Interactions(flow)), null, 0).task())
        val drag = DragController { it }
        // Holding the mutex keeps the mode-1 job suspended, which the isActive check below relies
        // on.
        drag.mutex.lock()
        val stopping = launch(block = ActivityJob(drag, null, 1).task())
        val owner = ScopeOwner()
        val keeping = launch(block = ActivityJob(owner, null, 7).task())
        // Lets the three launched jobs run up to their first suspension before their state is
        // checked.
        yield()
        assertEquals(1, flow.subscriptionCount.value)
        assertTrue(stopping.isActive)
        // Releasing the mutex lets the mode-1 job finish, so the join below can return.
        drag.mutex.unlock()
        // SwitchTask kind 0 cancels the scope that mode 7 keeps.
        SwitchTask(owner, 0).invoke()
        stopping.join()
        keeping.join()
        assertTrue(keeping.isCancelled)
        // The collector never ends by itself, and runBlocking waits for its children, so it must
        // be cancelled here.
        collecting.cancel()
        val holder = AnimatedHolder(anim(5f))
        ActivityJob(holder, null, 2).asScoped()(this)
        // Starting from 5f, the mode-2 run leaves the animated value at 0f.
        assertEquals(0f, holder.animation.state.value)
        var pending: Continuation<Any?>? = null
        val refresh = async(block = ActivityJob(object : Refresher {
            // Returning COROUTINE_SUSPENDED and keeping the continuation makes the mode-6 job
            // suspend until it is resumed by hand.
            override fun refresh(k: Continuation<Any?>): Any? = COROUTINE_SUSPENDED.also { pending = k }
        }, null, 6).asScoped())
        // Gives the async job the chance to call refresh and store its continuation; without it
        // pending would still be null.
        yield()
        pending!!.resume("r")
        // The resumed value "r" is not passed on, and the job completes with Unit.
        assertEquals(Unit, refresh.await())
        // This loader returns a plain value instead of suspending, and the mode-9 job still ends
        // with Unit.
        assertEquals(Unit, ActivityJob(object : Loader {
            override fun load(k: Continuation<Any?>) = "done"
        }, null, 9).asScoped()(this))
    }

    @Test
    fun activityJobMode4ReceivesAScrollDeltaWhileMode5TicksFrames() {
        // With the Choreographer paused, frames fire only as idleFor advances the main Looper
        // clock, one every 16 ms.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val animator = ScrollAnimator()
        val got = CoroutineScope(Dispatchers.Main).async(block = ActivityJob(animator, null, 4).asScoped())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // 100 ms of frames pass without a delta, and the job is still waiting.
        assertTrue(got.isActive)
        // Queues one delta; over the next frames the job completes with that value, 3f.
        animator.source.trySend(3f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(got.isCompleted)
        assertEquals(3f, runBlocking { got.await() })
    }

    @Test
    fun activityJobMode8CutsTheSelectionToTheClipboard() = runBlocking {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)!!
        // RangeValue.of(8, 3) is a backwards selection, and the cut still removes indices 3 to 7
        // of "hello world", which is "lo wo".
        val m = TextSelectionManager(FieldValue(RichText("hello world"), RangeValue.of(8, 3)), PlatformClipboard(cm), true)
        ActivityJob(m, null, 8).asScoped()(this)
        // "hel" plus "rld" remain, and the selection collapses to 3, the start of the removed
        // range.
        assertEquals("helrld", m.value().text.raw)
        assertEquals(RangeValue.of(3, 3), m.value().selection)
        assertTrue(m.fieldState.edited)
        assertEquals("lo wo", cm.primaryClip!!.getItemAt(0).text)
        // With false as the third argument the cut changes nothing: the text stays "abc" and the
        // clipboard keeps the earlier "lo wo".
        val readOnly = TextSelectionManager(FieldValue(RichText("abc"), RangeValue.of(0, 2)), PlatformClipboard(cm), false)
        ActivityJob(readOnly, null, 8).asScoped()(this)
        assertEquals("abc", readOnly.value().text.raw)
        assertEquals("lo wo", cm.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun animationLoopStepsAnimatesAndFollowsAQueuedDelta() = runBlocking {
        var scrolled = 0f
        val receiver = ScrollReceiver { scrolled += it; it }
        val animator = ScrollAnimator()
        // Queued before the loop runs; the final empty-channel check shows the loop consumed it.
        animator.source.trySend(10f)
        val loop = AnimationLoop(Ref.FloatRef().apply { element = 100f }, Ref.ObjectRef<Any?>().apply { element = anim(0f) },
            Ref.ObjectRef(), 40f, animator, 2f, DragController(receiver), null)
        @Suppress("UNCHECKED_CAST")
        (loop as suspend ScrollReceiver.() -> Any?)(receiver)
        // 110 is the 100 held in the FloatRef plus the queued 10, both passed through the
        // receiver.
        assertEquals(110f, scrolled)
        assertTrue(animator.source.tryReceive().isFailure)
    }

    @Test
    fun pollJobsScrollFlingAndAnimate() = runBlocking {
        val scrolled = mutableListOf<Float>()
        val repo = Repository(DragController { scrolled += it; it })
        // Mode 0 reads its Long argument as raw Float bits, so 12f reaches the drag controller
        // exactly once.
        PollJob(repo, 12f.toRawBits().toLong(), null, 0).asScoped()(this)
        assertEquals(listOf(12f), scrolled)
        assertEquals(Unit, PollJob(repo, 5, null, 1).asScoped()(this))
        assertEquals(Unit, PollJob(repo, 5, null, 2).asScoped()(this))
        @Suppress("UNCHECKED_CAST")
        val left = (PollJob(repo, null) as suspend (Any?) -> Any?)(Timestamp(7)) as Timestamp
        assertEquals(7L, left.value)
        val store = Store()
        // Mode 4 writes its argument into the store.
        PollJob(store, 9, null, 4).asScoped()(this)
        assertEquals(9L, store.value)
    }

    @Test
    fun loadStateRunsTheAnimationToItsTarget() = runBlocking {
        val owner = anim(0f)
        // Runs owner's animation to the plan's target 10f, stamping the frame time 5L.
        val out = loadState(owner, 3f, AnimationPlan(10f), 5L)
        assertEquals(2, out.reason)
        assertEquals(10f, out.endState.value)
        // The owner ends settled: value and target are both 10f, the last frame time is the 5L
        // passed in, and running is off.
        assertEquals(10f, owner.state.value)
        assertEquals(10f, owner.target.value)
        assertEquals(5L, owner.state.lastFrameTime)
        assertFalse(owner.running.value)
    }

    @Test
    fun offsetTrackerCachesOneLookupAndSumsConsumedDeltas() = runBlocking {
        // A real StaticLayout with two lines, "ab" and "cd", so offsets come from actual text
        // measurement.
        val t = OffsetTracker(TextLayoutHelper(StaticLayout.Builder.obtain("ab\ncd", 0, 5, TextPaint(), 1000).build()))
        t.horizontalOffset(4, false, true, true)
        assertEquals(17, t.key)
        // Overwriting the stored value shows that the next call with the same arguments returns it
        // instead of measuring again.
        t.value = 99f
        assertEquals(99f, t.horizontalOffset(4, false, true, true))
        // These arguments leave key at 17; changing only the third flag in the next call moves it
        // to 14.
        t.horizontalOffset(3, true, false, false)
        assertEquals(17, t.key)
        t.horizontalOffset(3, true, true, false)
        assertEquals(14, t.key)
        val d = OffsetTracker(0, DeltaHandler { it / 2 })
        // The handler halves each delta and the consumed parts add up: 10 / 2 + 4 / 2 = 7.
        d.dispatch(10f)
        d.dispatch(4f)
        assertEquals(7f, d.value)
    }

    @Test
    fun delayedCancelTimesOutTheWaiterAndFlagsSyncOrFlush() = runBlocking {
        val w = Waiter()
        // launch only queues the child; it runs once the test suspends below, and the continuation
        // parked in w.pending then fails with a TimeoutError.
        launch { delayedCancel(3, w) }
        assertTrue(runCatching { suspendCoroutine<Any?> { w.pending = it } }.exceptionOrNull() is TimeoutError)
        var synced = 0
        var flushed = 0
        // The counters record which callback each update calls: updateFlagA syncs and updateFlagB
        // flushes.
        val host = ControlHost(Controls({ synced++ }, Flushable { flushed++ }))
        updateFlagA(host)
        assertEquals(1 to 0, synced to flushed)
        updateFlagB(host)
        assertEquals(1 to 1, synced to flushed)
    }

    @Test
    fun flowPiecesPassSuspensionOnAndFreeTheirSlot() = runBlocking {
        val got = mutableListOf<Any?>()
        // The wrapped collector suspends on delay for each item, and both items still arrive in
        // order, so suspension passes through the delegate.
        flowOf(1, 2).collect(DelegatingFlowCollector(SharedFlowWrapper { delay(1); got += it }))
        assertEquals(listOf(1, 2), got)

        val b = SharedBuffer()
        // head 10 and size 4 cover indices 10 to 13; the waiter for index 13 goes in slots[5], and
        // an unrelated "x" goes in slots[4].
        b.head = 10
        b.size = 4
        val waiter = BufferSlotWaiter(b, 13, "v", null)
        b.slots[5] = waiter
        b.slots[4] = "x"
        // Neither dispose changes slots: slots[4] holds "x" rather than this waiter, and index 9
        // lies before head.
        BufferSlotWaiter(b, 12, "u", null).dispose()
        BufferSlotWaiter(b, 9, "w", null).dispose()
        assertEquals("x", b.slots[4])
        // Disposing the waiter at the tail index, 13, clears its slot and shrinks size from 4 to
        // 3.
        waiter.dispose()
        assertNull(b.slots[5])
        assertEquals(3, b.size)
    }
}
