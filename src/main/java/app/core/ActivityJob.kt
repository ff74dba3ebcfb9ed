/*
 * Runs one of ten small coroutine jobs, picked by the mode byte, against the object held in
 * target. invoke asks create for a fresh copy with the same mode and target plus the caller's
 * continuation, then starts that copy with invokeSuspend. Most modes set started and then make one
 * suspending call. A resume therefore skips the work, only rethrows a failure carried in result,
 * and ends with Unit. Mode 3 reads started as an input instead, and mode 5 waits for frames in a
 * loop until its scope is no longer active.
 */
package app.core

import com.santhoshveer.kavithaiimages.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ActivityJob : SuspendLambdaBase, CacheContinuation {
    /**
     * Set by the constructor and never changed. Values 0 to 8 each pick their own branch in create
     * and invokeSuspend, and any other value runs the loader branch.
     */
    val mode: Byte
    var target: Any? = null
    /**
     * Most modes set this just before their suspending call, so the resumed invokeSuspend takes
     * the short path. create copies it only for mode 3, so every other fresh copy starts with it
     * false.
     */
    var started: Boolean = false

    constructor(target: Any?, continuation: Continuation<Any?>?, mode: Byte) : super(2, continuation) {
        this.mode = mode
        this.target = target
    }

    constructor(started: Boolean, activity: MainActivity, continuation: Continuation<Any?>?) : super(2, continuation) {
        mode = 3
        this.started = started
        target = activity
    }

    /**
     * Only mode 5 uses this constructor. create always passes 2 as value, and target stays null
     * until create stores the scope in it.
     */
    constructor(value: Int, continuation: Continuation<Any?>?) : super(value, continuation) {
        mode = 5
    }

    /**
     * p1 must be a CoroutineScope in every mode, but only mode 5 keeps it, as its target. Mode 3
     * drops whatever invokeSuspend returns and reports Unit, while the other modes pass on the
     * suspended marker or their result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        @Suppress("UNCHECKED_CAST")
        val continuation = p2 as Continuation<Any?>?
        return when (mode.toInt()) {
            3 -> {
                (create(scope, continuation) as ActivityJob).invokeSuspend(Unit)
                Unit
            }
            else -> (create(scope, continuation) as ActivityJob).invokeSuspend(Unit)
        }
    }

    /**
     * value is read only by mode 5. The other modes cast target, so a target of the wrong type
     * fails here with ClassCastException. For example, invoke(scope, k) on a mode 5 job yields a
     * new mode 5 job whose target is scope.
     */
    override fun create(value: Any?, continuation: Continuation<Any?>?): Continuation<Any?> = when (mode.toInt()) {
        0 -> ActivityJob(target as StateObserver, continuation, 0)
        1 -> ActivityJob(target as ScrollTarget, continuation, 1)
        2 -> ActivityJob(target as AnimatedHolder, continuation, 2)
        3 -> ActivityJob(started, target as MainActivity, continuation)
        4 -> ActivityJob(target as ScrollAnimator, continuation, 4)
        5 -> {
            val job = ActivityJob(2, continuation)
            job.target = value
            job
        }
        6 -> ActivityJob(target as Refresher, continuation, 6)
        7 -> ActivityJob(target as ScopeOwner, continuation, 7)
        8 -> ActivityJob(target as TextSelectionManager, continuation, 8)
        else -> ActivityJob(target as Loader, continuation, 9)
    }

    /**
     * Every branch except mode 5's resume calls throwOnFailure before doing any work. Mode 5's
     * resume reads target first, because the loop needs the scope again. Returning
     * COROUTINE_SUSPENDED hands control back to the caller, and returning Unit ends the job.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        var cutText: StyledText? = null
        when (mode.toInt()) {
            0 -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
            } else {
                ResultUnwrapper.throwOnFailure(result)
                val first = ValueRef()
                val second = ValueRef()
                val third = ValueRef()
                val observer = target as StateObserver
                val flow = observer.store.flow
                val collector = RefCollector(first, second, third, observer, 2)
                started = true
                // Collecting never completes normally, so the block always suspends here.
                StateFlowSource.collect(flow, collector, this)
                return suspended
            }
            1 -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
            } else {
                ResultUnwrapper.throwOnFailure(result)
                val scrollTarget = target as ScrollTarget
                started = true
                if (ScrollUtils.scrollTo(scrollTarget, null, this) === suspended) return suspended
            }
            2 -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
            } else {
                ResultUnwrapper.throwOnFailure(result)
                val animation = (target as AnimatedHolder).animation as AnimatedValue
                val start = 0.0f
                val spec = Animations.springSpec(0.0f, 400.0f, 0.5f, 1)
                started = true
                if (AnimationRunner.animateToWithDefaults(animation, start, spec, true, null, this, 8) === suspended) return suspended
            }
            3 -> {
                ResultUnwrapper.throwOnFailure(result)
                val activity = target as MainActivity
                // Here started does not mark a resume. Its true and false values each select a
                // pair of styles for the two bars, and this branch never suspends.
                if (started) {
                    EdgeToEdge.applyBarStyles(activity, SystemBarStyle(0, 0, 2, ModeDetector(27)), SystemBarStyle(0, 0, 2, ModeDetector(27)))
                } else {
                    EdgeToEdge.applyBarStyles(activity, SystemBarStyle(0, 0, 1, ModeDetector(26)), SystemBarStyle(0, 0, 1, ModeDetector(26)))
                }
            }
            4 -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
                // Mode 4 hands back the scoped block's value, both when runScoped finishes at once
                // and when it resumes this job later.
                return result
            } else {
                ResultUnwrapper.throwOnFailure(result)
                val source = (target as ScrollAnimator).source
                started = true
                return ScopeUtils.runScoped(ScopedBlock(source, null, 23), this)
            }
            5 -> {
                val scope: CoroutineScope
                if (started) {
                    scope = target as CoroutineScope
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    scope = target as CoroutineScope
                }
                // Waits for one frame after another while the scope stays active.
                while (ScopeUtils.isActive(scope.coroutineContext)) {
                    val callback = FrameCallback(1)
                    // Saving the scope and started before withFrame lets each resume re-enter this
                    // loop with the same scope after every frame.
                    target = scope
                    started = true
                    // The frame clock is looked up in this job's own coroutine context. The loop
                    // ends with Unit only when isActive reports false at a check.
                    if (FrameClocks.frameClock(context).withFrame(callback, this) === suspended) return suspended
                }
            }
            6 -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
            } else {
                ResultUnwrapper.throwOnFailure(result)
                val refresher = target as Refresher
                started = true
                if (refresher.refresh(this) === suspended) return suspended
            }
            7 -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
            } else {
                ResultUnwrapper.throwOnFailure(result)
                val owner = target as ScopeOwner
                started = true
                if (ScopeUtils.runScoped(OwnerBlock(owner, null, 0), this) === suspended) return suspended
            }
            8 -> {
                val manager = target as TextSelectionManager
                if (started) {
                    ResultUnwrapper.throwOnFailure(result)
                } else {
                    ResultUnwrapper.throwOnFailure(result)
                    // Removes the selected text from the value and puts it on the clipboard.
                    if (!TextRanges.isCollapsed(manager.value().selection) && manager.isEditable()) {
                        // Example: text "hello world" with selection 6 to 11 gives cutText
                        // "world", before "hello ", after "", remaining "hello " and a collapsed
                        // cursor at 6. min also gives 6 when the selection runs from 11 back to 6.
                        cutText = TextValues.selectedText(manager.value())
                        val before = TextValues.textBeforeSelection(manager.value(), manager.value().text.raw.length)
                        val after = TextValues.textAfterSelection(manager.value(), manager.value().text.raw.length)
                        val builder = StyledTextBuilder(before)
                        builder.append(after)
                        val remaining = builder.build()
                        val cursor = TextRanges.min(manager.value().selection)
                        val updated = TextSelectionManager.createValue(remaining, RangeFactory.of(cursor, cursor))
                        // The new value reaches the field only through valueListener. After that,
                        // the handles are hidden and the field state is marked edited.
                        manager.valueListener.onChange(updated)
                        manager.setHandleState(HandleMode.None)
                        manager.fieldState.edited = true
                    }
                    // Nothing reaches the clipboard when the selection was collapsed, the field
                    // was not editable, or there is no clipboard. setClip is not awaited, and the
                    // branch ends with Unit.
                    if (cutText != null) {
                        val clipboard = manager.clipboard
                        if (clipboard != null) {
                            val clip = ClipUtils.toClip(cutText)
                            started = true
                            (clipboard as PlatformClipboard).setClip(clip)
                        }
                    }
                }
            }
            else -> if (started) {
                ResultUnwrapper.throwOnFailure(result)
            } else {
                ResultUnwrapper.throwOnFailure(result)
                // Reached for mode 9 and for any other mode byte. If load suspends, the resume
                // only rethrows a failure.
                val loader = target as Loader
                started = true
                if (loader.load(this) === suspended) return suspended
            }
        }
        return Unit
    }
}
