/*
 * Runs one of fifteen numbered actions, or a default one, on a single payload, chosen by the kind
 * byte given at construction. invoke casts payload to the type the selected case expects, so
 * pairing a kind with the wrong payload type fails with ClassCastException. Some cases return a
 * computed value (a boolean, a window size pair, an input service, a scope, a connection); the
 * rest perform a side effect and return Unit.INSTANCE. Kind 3 measures the window through the
 * nearest Activity, InputMethodService or Application context and otherwise falls back to the
 * configuration's dp size.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/** Runs one of several small actions on its payload, selected by kind. */
public final class SwitchTask extends kotlin.jvm.internal.Lambda<Object>
        implements Action {

    public final Object payload;

    /**
     * Arity 0 passed to Lambda matches invoke taking no arguments; op is stored unchanged, so any
     * value outside 0 to 14 selects the default case.
     */
    public SwitchTask(Object payload, byte op) {
        super(0);
        this.kind = op;
        this.payload = payload;
    }

    @Override
    public Object invoke() {

        switch (kind) {

            case 0: {

                Object result =
                        ((ScopeOwner) payload).scope;

                // Cancels the owner's scope with a null cause, then reaches the shared Unit
                // return.
                Flows.cancel(result, null);

                break;
            }

            // Kind 1 does nothing and returns Unit.INSTANCE.
            case 1: {

                break;
            }

            case 2: {

                ExitTracker p  =
                        (ExitTracker) payload;

                Object first =
                        p.transition.currentState();

                // The result is true only when both the transition's current state and the target
                // state are PostExit; the target state is not read if the current state differs.
                if (first != ExitPhase.PostExit) {
                    return false;
                }

                Object second =
                        p.targetState.getValue();

                return second == ExitPhase.PostExit;
            }

            case 3: {

                ViewRef p =
                        (ViewRef) payload;

                // When this check is false, a zero pixel size and its dp conversion are returned
                // and the context lookup is skipped.
                if (PackedValues.equal(0, 0) == false) {

                    long result = 0L;

                    return new WindowSizeInfo(
                            result,
                            SharedUtils.densityOf(p.view.getContext())
                                    .toDpSize(CoroutineUtils.toSize(0))
                    );
                }

                Context context =
                        p.view.getContext();

                Context activityContext = null;

                Context current = context;

                // Unwraps one base context at a time until an Activity, InputMethodService or
                // Application is found; a non-wrapper context or a null base ends the walk with
                // activityContext still null.
                while (
                        current instanceof ContextWrapper
                ) {
                    if (current instanceof Activity ||
                            current instanceof InputMethodService ||
                            current instanceof Application) {

                        activityContext = current;
                        break;
                    }

                    Context base =
                            ((ContextWrapper) current)
                                    .getBaseContext();

                    if (base == null) {
                        break;
                    }

                    current = base;
                }

                if (activityContext != null) {

                    WindowConfig displayFeatures =
                            WindowDefaults.config;

                    WindowBounds metrics;

                    // The metrics source is picked by platform level: 34 and up, 30 to 33, or the
                    // legacy path below that, all given the same options.
                    if (Build.VERSION.SDK_INT >= 34) {
                        MetricsApi34 wm = MetricsApi34.INSTANCE;
                        metrics = wm.computeMetrics(
                                (ContextWrapper) activityContext,
                                displayFeatures.options
                        );
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        MetricsApi30 wm = MetricsApi30.INSTANCE;
                        metrics = wm.computeMetrics(
                                (ContextWrapper) activityContext,
                                displayFeatures.options
                        );
                    } else {
                        MetricsLegacy wm =
                                MetricsLegacy.INSTANCE;

                        metrics = wm.computeMetrics(
                                (ContextWrapper) activityContext,
                                displayFeatures.options
                        );
                    }

                    // Width goes in the high 32 bits and height in the low 32, masked so a sign
                    // bit in the height cannot spill into the width; e.g. 1080 by 2400 packs as
                    // (1080 << 32) | 2400.
                    long size =
                            (long) metrics.bounds().width() << 32
                                    | (long)
                                    metrics.bounds().height() & 4294967295L;

                    // Dp equivalent of the packed pixel size, using the activity context's
                    // density.
                    long result =
                            SharedUtils.densityOf(activityContext)
                                    .toDpSize(CoroutineUtils.toSize(size));

                    return new WindowSizeInfo(size, result);

                } else {

                    // The fallback starts from the screenWidthDp and screenHeightDp of the view's
                    // own context, because no activity-like ancestor was found.
                    Configuration configuration =
                            context.getResources()
                                    .getConfiguration();

                    ScreenDensity density =
                            SharedUtils.densityOf(context);

                    long dp =
                            FileIo.dpSize(
                                    configuration.screenWidthDp,
                                    configuration.screenHeightDp
                            );

                    long scaled =
                            density.toPixelSize(dp);

                    // Each 32-bit half of scaled is read as float bits and truncated to int, then
                    // repacked with width high and height low; e.g. halves holding 1080.7f and
                    // 2400.2f give 1080 and 2400.
                    long size =
                            (long) (int) (Float.intBitsToFloat(
                                    (int) (scaled >> 32)) ) << 32
                                    | (int) (Float.intBitsToFloat(
                                    (int) (scaled & 4294967295L)) )
                                    & 4294967295L;

                    // Same argument order as the activity branch: the pixel size first, the dp
                    // size second.
                    return new WindowSizeInfo(size, dp);
                }
            }

            case 4: {

                ((RefreshTarget) payload).refresh();

                break;
            }

            case 5: {

                // The host must be a View, or the cast fails; the service found under
                // "input_method" is then cast to InputMethodManager.
                Object service =
                        ((View)
                                ((HostHolder) payload).host)
                                .getContext()
                                .getSystemService(
                                        "input_method"
                                );

                return (InputMethodManager) service;
            }

            case 6: {

                TreeNode p =
                        ((TreeNode) payload);

                LayoutDelegate measurePolicy =
                        p.layoutDelegate;

                // Only flags work: the measure pass gets pending children and, when a lookahead
                // pass exists, that pass is marked for layout; nothing is measured here.
                measurePolicy.measurePass.childrenPending = true;

                LookaheadPass task =
                        measurePolicy.lookaheadPass;

                if (task != null) {
                    task.layoutPending = true;
                }

                break;
            }

            case 7: {

                NodeSlot p =
                        (NodeSlot) payload;

                boolean value =
                        (boolean) p.handle.getValue();

                // The next composition is disposed only when the handle reads false; a null next
                // is skipped.
                if (value == false) {

                    SlotComposition next =
                            p.next;

                    if (next != null) {
                        next.dispose();
                    }
                }

                return Unit.INSTANCE;
            }

            case 8: {

                StoreOwner p =
                        (StoreOwner) payload;

                ValuesStore rememberManager = (ValuesStore) p.host.store;

                // The store is entered only while it is not attached, and entering it again with
                // entered already set is reported through Errors.fail before enter is called.
                if (rememberManager.attached == false) {

                    if (rememberManager.entered) {
                        Errors.fail(
                                "ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?"
                        );
                    }

                    rememberManager.enter();
                    rememberManager.entered = true;
                }

                return Unit.INSTANCE;
            }

            case 9: {

                ScopeProvider p =
                        (ScopeProvider) payload;

                return (CoroutineScope) p.scope;
            }

            case 10: {

                ReusableChildContext file =
                        (ReusableChildContext) payload;

                return file.resolve();
            }

            case 11: {

                PopupHost p =
                        (PopupHost) payload;

                LayoutCoords coordinates =
                        PopupHost.parentCoordinates(p);

                Object result = null;

                // Parent coordinates count only when they are attached; the result is true only if
                // they do and the popup content size is known.
                if (coordinates != null &&
                        coordinates.isAttached()) {
                    result = coordinates;
                }

                if (result != null &&
                        p.getPopupContentSize_bOM6tXw() != null) {
                    return true;
                }

                return false;
            }

            case 12: {

                PositionDispatcher p =
                        (PositionDispatcher) payload;

                // pending is cleared before dispatching, so a request recorded during dispatch is
                // not wiped afterwards.
                p.pending = null;

                Trace.beginSection("OnPositionedDispatch");

                // The finally keeps beginSection and endSection paired even when dispatch throws.
                try {

                    p.dispatch();

                } finally {

                    Trace.endSection();
                }

                return Unit.INSTANCE;
            }

            case 13: {

                SlotLayoutState p =
                        (SlotLayoutState) payload;

                SubcomposeState mutableState =
                        p.state();

                TreeNode nodeCoordinator =
                        mutableState.root;

                int next =
                        ((VersionHolder)
                                ((OwnerRef)
                                        nodeCoordinator
                                                .owner())
                                        .target)
                                .version;

                // Skips all work when the owner's version equals the last recorded one.
                if (mutableState.lastVersion == next) {
                    return Unit.INSTANCE;
                }

                SlotTable stateRecords =
                        mutableState.slots;

                Object[] values = stateRecords.values;
                long[] keys = stateRecords.metadata;
                // last is the second-to-last metadata word, so the final word is never read by
                // this loop.
                int last = keys.length - 2;

                // Walk the metadata words 8 slots at a time and mark every occupied slot.
                if (last >= 0) {

                    int index = 0;

                    while (true) {

                        long value =
                                keys[index];

                        // Only words that fail this whole-word mask test are examined byte by
                        // byte; the rest are skipped.
                        if ((~value << 7 & value &
                                -9187201950435737472L) !=
                                -9187201950435737472L) {

                            // Each word yields 8 bytes except the last scanned word, which yields
                            // 7: at index == last, ~0 >>> 31 is 1, while for index < last the
                            // complement is non-negative and gives 0.
                            int slot = 8 - (
                                    ~(index - last) >>> 31
                            );

                            for (
                                    int shift = 0;
                                    shift < slot;
                                    shift++
                            ) {

                                // A byte below 128 marks its slot values[index * 8 + shift] as
                                // active; e.g. word 2, byte 3 is values[19].
                                if ((value & 255L) < 128L) {

                                    ((NodeSlot)
                                            values[(index << 3) + shift])
                                            .isActive = true;
                                }

                                // Shifting right by 8 brings the next slot's byte to the bottom.
                                value >>= 8;
                            }

                            // Only the last word yields fewer than 8 bytes, so this ends the walk
                            // after it; the index == last check covers a last word skipped by the
                            // mask test.
                            if (slot != 8) {
                                break;
                            }
                        }

                        if (index == last) {
                            break;
                        }

                        index++;
                    }
                }

                // Requests a remeasure of the root, the lookahead kind when a lookahead root
                // exists, unless the matching measure is already pending.
                if (nodeCoordinator.lookaheadRoot != null) {

                    if (nodeCoordinator.layoutDelegate.lookaheadPending == false) {
                        TreeNode.requestLookaheadRemeasure(
                                nodeCoordinator,
                                false,
                                7
                        );
                    }

                } else {

                    if (nodeCoordinator.isPendingMeasure() == false) {
                        TreeNode.requestRemeasure(
                                nodeCoordinator,
                                false,
                                7
                        );
                    }
                }

                return Unit.INSTANCE;
            }

            case 14: {

                // Connection bound to the target's view, with fullEditor set to false.
                return new BaseInputConnection(
                        ((InputTarget) payload).view,
                        false
                );
            }

            // Any kind outside 0 to 14 writes Unit into the signal's state.
            default: {

                ((StateSignal) payload)
                        .state
                        .setValue(Unit.INSTANCE);

                break;
            }
        }

        // Shared result for every case that breaks out of the switch.
        return Unit.INSTANCE;
    }

    /**
     * Selects the case in invoke; it is set once in the constructor.
     */
    public final byte kind;
}
