/*
 * Invokes SwitchTask kinds, measure policies, ScreenContent, ComposeEffectTask and modifier
 * elements directly on hand-built inputs, then checks what each returns, emits or changes.
 * Composables run inside a UiComposer through compose, and find looks up one element of an emitted
 * modifier by its kind. The runs counter lets the lambdas' callbacks be counted within a test, and
 * JUnit's fresh instance per test resets it.
 */
package app.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import com.santhoshveer.kavithaiimages.R;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array, so that lambdas can increment it.
     */
    private final int[] runs = {0};

    /**
     * Returns the values of the first element of this kind; if the kind is missing, the test
     * fails.
     */
    private static Object[] find(Object modifier, String kind) {
        for (UiModifier e : ((UiModifier) modifier).elements) if (kind.equals(e.kind)) return e.values;
        throw new AssertionError("no " + kind);
    }

    /**
     * Runs body once in a fresh composer and returns the composer so the emitted tree can be
     * inspected.
     */
    private static UiComposer compose(Function2<Object, Object, Object> body) {
        UiComposer c = new UiComposer();
        c.compose(body);
        return c;
    }

    @Test
    public void switchTasksActOnTheirPayloads() {
        View view = new View(app);
        // Kind 1 returns Unit even with no payload.
        assertEquals(Unit.INSTANCE, new SwitchTask(null, (byte) 1).invoke());
        ExitTracker exit = new ExitTracker();
        exit.transition.current = ExitPhase.PostExit;
        // Kind 2 is true only when both the current phase and the target state are PostExit.
        assertEquals(false, new SwitchTask(exit, (byte) 2).invoke());
        exit.targetState.setValue(ExitPhase.PostExit);
        assertEquals(true, new SwitchTask(exit, (byte) 2).invoke());
        // Kind 4 runs the refresh once, so runs becomes 1.
        new SwitchTask((RefreshTarget) () -> runs[0]++, (byte) 4).invoke();
        HostHolder host = new HostHolder();
        host.host = view;
        // Kind 5 returns the same InputMethodManager instance that the application hands out.
        assertSame(app.getSystemService(InputMethodManager.class), new SwitchTask(host, (byte) 5).invoke());
        TreeNode node = new TreeNode();
        node.layoutDelegate.lookaheadPass = new LookaheadPass();
        // Kind 6 flags the measure pass's children and the lookahead pass's layout as pending.
        new SwitchTask(node, (byte) 6).invoke();
        assertTrue(node.layoutDelegate.measurePass.childrenPending && node.layoutDelegate.lookaheadPass.layoutPending);
        NodeSlot slot = new NodeSlot();
        slot.next = () -> runs[0]++;
        // The same kind-7 call is repeated after handle is set to false; the runs check below
        // counts how many of these calls reached slot.next.
        new SwitchTask(slot, (byte) 7).invoke();
        slot.handle.setValue(false);
        new SwitchTask(slot, (byte) 7).invoke();
        StoreOwner owner = new StoreOwner();
        owner.host.store = new ValuesStore() {
            void enter() { runs[0]++; }
        };
        SwitchTask enter = new SwitchTask(owner, (byte) 8);
        // The first enter succeeds, and invoking the same task again throws IllegalStateException.
        enter.invoke();
        assertThrows(IllegalStateException.class, enter::invoke);
        // Counts the refresh, the kind-7 calls and the enter calls so far.
        assertEquals(3, runs[0]);
        ScopeProvider scope = new ScopeProvider();
        scope.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        // Kind 9 returns the provider's scope itself.
        assertSame(scope.scope, new SwitchTask(scope, (byte) 9).invoke());
        assertEquals("child", new SwitchTask((ReusableChildContext) () -> "child", (byte) 10).invoke());
        PopupHost popup = new PopupHost();
        popup.parent = new LayoutCoords();
        popup.contentSize = 1L;
        // Kind 11 stays false while the parent layout is unattached and turns true once it is
        // attached.
        assertEquals(false, new SwitchTask(popup, (byte) 11).invoke());
        popup.parent.attached = true;
        assertEquals(true, new SwitchTask(popup, (byte) 11).invoke());
        PositionDispatcher positions = new PositionDispatcher();
        positions.pending = this;
        positions.callbacks.add(() -> runs[0]++);
        // Kind 12 clears pending and runs each queued callback, taking runs to 4.
        new SwitchTask(positions, (byte) 12).invoke();
        assertNull(positions.pending);
        assertEquals(4, runs[0]);
        InputTarget input = new InputTarget();
        input.view = view;
        // Kind 14 opens an input connection on the target's view.
        assertTrue(new SwitchTask(input, (byte) 14).invoke() instanceof BaseInputConnection);
    }

    @Test
    public void switchTask13MarksLiveSlotsOnceThePassChanges() {
        SlotLayoutState layout = new SlotLayoutState(null);
        SubcomposeState state = layout.state();
        OwnerRef owner = new OwnerRef();
        VersionHolder version = new VersionHolder();
        // The owner's version is 1; the second invoke below, made after lastVersion is set to
        // match, does nothing.
        version.version = 1;
        owner.target = version;
        state.root.owner = owner;
        NodeSlot live = new NodeSlot(), deleted = new NodeSlot();
        // Slot 1 holds a live entry, slot 2 a deleted one; byte 7 is the sentinel.
        state.slots.metadata = new long[] {0xFF80808080FE0580L, 0x80808080FE0580L};
        state.slots.values = new Object[] {null, live, deleted, null, null, null, null};
        SwitchTask task = new SwitchTask(layout, (byte) 13);
        // The first pass activates only the live slot and marks the root for remeasure; the
        // deleted slot stays inactive.
        task.invoke();
        assertTrue(live.isActive);
        assertFalse(deleted.isActive);
        assertTrue(state.root.measurePending);
        live.isActive = false;
        // With lastVersion now equal to the owner's version, the next invoke skips the pass, so
        // live stays inactive.
        state.lastVersion = 1;
        task.invoke();
        assertFalse(live.isActive);
    }

    @Test
    public void switchTask3MeasuresTheWindowFromAView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewRef ref = new ViewRef();
        ref.view = new View(activity);
        float d = activity.getResources().getDisplayMetrics().density;
        Rect b = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        // From a view on the Activity, the pixel size is the window bounds packed as width in the
        // high 32 bits and height in the low 32 bits, and the dp size is each side divided by
        // density.
        WindowSizeInfo info = (WindowSizeInfo) new SwitchTask(ref, (byte) 3).invoke();
        assertEquals((long) b.width() << 32 | b.height(), info.pixelSize);
        assertEquals(ScreenDensity.pack(b.width() / d, b.height() / d), info.dpSize);
        // A view on the base context rather than the Activity makes kind 3 use the Configuration's
        // dp sizes, multiplied by density and truncated to int for pixels.
        ref.view = new View(activity.getBaseContext());
        Configuration conf = activity.getResources().getConfiguration();
        info = (WindowSizeInfo) new SwitchTask(ref, (byte) 3).invoke();
        assertEquals((long) (int) (conf.screenWidthDp * d) << 32 | (int) (conf.screenHeightDp * d), info.pixelSize);
        assertEquals(ScreenDensity.pack(conf.screenWidthDp, conf.screenHeightDp), info.dpSize);
    }

    @Test
    public void measurePoliciesSizeAndPlaceTheirChildren() {
        MeasureScope scope = new MeasureScope(1f);
        // Width 10 to 100 and height 20 to 200; the empty case reports the minimums, 10 and 20.
        long c = Constraints.of(10, 100, 20, 200);
        MeasureResult empty = IntrinsicsBlockError.undefinedIntrinsics.measure(scope, List.of(), c);
        assertEquals(List.of(10, 20), List.of(empty.width, empty.height));
        Placeable wide = new Placeable(150, 50), tall = new Placeable(30, 300);
        // A single 150×50 child: the width is clamped to the maximum 100, and the height 50 fits.
        MeasureResult one = IntrinsicsBlockError.undefinedIntrinsics.measure(scope, List.of((Measurable) k -> wide), c);
        assertEquals(List.of(100, 50), List.of(one.width, one.height));
        wide.x = 9;
        // With two children the result takes the largest width and height, each clamped: 150
        // becomes 100 and 300 becomes 200.
        MeasureResult two = IntrinsicsBlockError.undefinedIntrinsics.measure(scope, List.of((Measurable) k -> wide, (Measurable) k -> tall), c);
        assertEquals(List.of(100, 200), List.of(two.width, two.height));
        // Placement puts wide back at the origin, undoing the x set above.
        two.placement.invoke(null);
        assertEquals(0, wide.x);
        // A policy built with kind 1 throws IllegalStateException instead of measuring.
        assertThrows(IllegalStateException.class, () -> new IntrinsicsBlockError("x", (byte) 1).measure(scope, List.of(), c));

        MeasureScope density2 = new MeasureScope(2f);
        Constraints box = new Constraints(Constraints.of(0, 300, 0, 100));
        Placeable[] child = new Placeable[1];
        // Density 2 and a 300×100 box; the child reads its width from the high 32 bits of the
        // constraints it receives.
        MeasureResult wider = (MeasureResult) new ScreenContent((byte) 4).invoke(density2,
                (Measurable) k -> child[0] = new Placeable((int) (k >>> 32) & 0xFFFF, 30), box);
        // The width fills the box's 300 and the height follows the child's 30; placement puts the
        // child at x −20.
        assertEquals(List.of(300, 30), List.of(wider.width, wider.height));
        wider.placement.invoke(null);
        assertEquals(List.of(-20, 0), List.of(child[0].x, child[0].y));
        MeasureResult taller = (MeasureResult) new ScreenContent((byte) 5).invoke(density2,
                (Measurable) k -> child[0] = new Placeable(50, (int) k & 0xFFFF), box);
        // Kind 5 mirrors kind 4: the width follows the child's 50, the height fills the box's 100,
        // and the child lands at y −20.
        assertEquals(List.of(50, 100), List.of(taller.width, taller.height));
        taller.placement.invoke(null);
        assertEquals(List.of(0, -20), List.of(child[0].x, child[0].y));
    }

    @Test
    public void composablesEmitTheirNodes() {
        // Kind 2 emits one child whose background element carries the scope's color.
        UiComposer bar = compose((c, f) -> new ScreenContent((byte) 2).invoke(new ColoredScope(0xFF112233L), c, 0));
        assertEquals(0xFF112233L, find(bar.root.children.get(0).modifier, "background")[0]);
        // Kind 15 emits an image element whose second value is the description text.
        UiComposer item = compose((c, f) -> new ScreenContent((byte) 15).invoke(
                new ImageSlotScope(new ConstrainedScope(0L), new ImagePainter(null), "poem"), c, 0));
        assertEquals("poem", find(item.root.children.get(0).modifier, "image")[1]);

        Object[] seen = new Object[2];
        // The label text comes from the first lambda, and the content lambda records the scope it
        // receives.
        ComposeEffectTask label = new ComposeEffectTask((c, f) -> "Name", new LabelHost(),
                (scope, c, f) -> seen[0] = scope, () -> Unit.INSTANCE);
        FieldScope field = new FieldScope();
        UiComposer labelled = compose((c, f) -> label.invoke(field, c, 0));
        assertEquals("Name", find(labelled.root.children.get(0).modifier, "label")[0]);
        assertSame(field, seen[0]);
        // A blank label throws IllegalArgumentException when composed.
        ComposeEffectTask blank = new ComposeEffectTask((c, f) -> " ", new LabelHost(), (scope, c, f) -> null, () -> null);
        assertThrows(IllegalArgumentException.class, () -> compose((c, f) -> blank.invoke(field, c, 0)));

        ItemRowScope row = new ItemRowScope();
        // The row scope passed in reaches the content function unchanged.
        compose((c, f) -> new ComposeContentLambda().invoke("gallery", true, row,
                (ComposeContentFunction) (scope, c2, f2) -> seen[1] = scope, (Action) () -> null, (UiComposer) c, 0));
        assertSame(row, seen[1]);
        // A fresh composer returns null for the empty transition.
        assertNull(new UiComposer().consume(ChangeTransitions.EMPTY_TRANSITION));
    }

    @Test
    public void cursorIsDrawnOnlyInAFocusedFieldWithACollapsedSelection() {
        FieldFocus focus = new FieldFocus(true);
        // Focused, with the selection collapsed at 2 and a mapper that adds 1, so the cursor is
        // drawn at offset 3.
        ComposeEffectTask cursor = new ComposeEffectTask(new ColorSpec(0xFF000000L), focus,
                new FieldValue(new RichText("abc"), RangeValue.Companion.of(2, 2)), (PositionMapper) o -> o + 1, (byte) 4);
        Object[] out = new Object[1];
        // Blinking is switched off through the local, so the cursor is drawn at full alpha.
        Function2<Object, Object, Object> body = (c, f) -> {
            ((UiComposer) c).provide(PlatformLocals.blinkLocal, false, (c2, f2) -> out[0] = cursor.invoke(EmptyModifier.INSTANCE, c2, 0));
            return Unit.INSTANCE;
        };
        compose(body);
        CursorDrawer drawer = (CursorDrawer) find(out[0], "drawWithContent")[0];
        drawer.invoke(null);
        assertEquals(3, drawer.offset);
        assertEquals(1f, drawer.alpha, 0f);
        // When unfocused, the task hands the incoming modifier back untouched.
        focus.focused = false;
        compose(body);
        assertSame(EmptyModifier.INSTANCE, out[0]);
    }

    @Test
    public void lazyLayoutSharesOneSchedulerPerViewAndKeepsItsMeasure() {
        PrefetchTracker tracker = new PrefetchTracker();
        ComposeEffectTask lazy = new ComposeEffectTask(tracker, EmptyModifier.INSTANCE,
                (LayoutContent) (scope, constraints) -> "measured " + constraints, new MutableHolder(null), (byte) 0);
        View view = new View(app);
        UiComposer c = new UiComposer();
        Function2<Object, Object, Object> body = (c1, f) -> {
            // The scheduler is created for the view taken from localView and stored in that view's
            // tag.
            c.provide(AndroidLocals.localView, view, (c2, f2) -> lazy.invoke(new StateRegistry(), c, 0));
            return Unit.INSTANCE;
        };
        c.compose(body);
        ViewScheduler scheduler = (ViewScheduler) tracker.scheduler;
        assertSame(view, scheduler.view);
        assertSame(scheduler, view.getTag(R.id.compose_prefetch_scheduler));
        // The layout state keeps the measure lambda it was given.
        assertEquals("measured 7", tracker.layoutState.measure.invoke(null, 7));
        // Recomposing in the same composer keeps the same scheduler.
        c.compose(body);
        assertSame(scheduler, tracker.scheduler);
        // A new composer with the same view still gets that scheduler, which is reachable through
        // the view's tag.
        compose((c1, f) -> {
            ((UiComposer) c1).provide(AndroidLocals.localView, view, (c2, f2) -> lazy.invoke(new StateRegistry(), c2, 0));
            return Unit.INSTANCE;
        });
        assertSame(scheduler, tracker.scheduler);
    }

    @Test
    public void modifierElementsAndStepsKeepValueSemantics() {
        WidthElement fill = (WidthElement) Sizes.FILL_MAX_WIDTH;
        WidthNode width = (WidthNode) fill.create();
        // FILL_MAX_WIDTH creates a node with width 1 and fraction 1f.
        assertEquals(List.of(1, 1f), List.of(width.width, width.fraction));
        width.width = 0;
        width.fraction = 0.5f;
        // update writes the element's values back over the node's changed fields.
        new WidthElement(1).update(width);
        assertEquals(List.of(1, 1f), List.of(width.width, width.fraction));
        // Equality and hash follow the width value, so 1 matches and 0 does not.
        assertEquals(fill, new WidthElement(1));
        assertEquals(fill.hashCode(), new WidthElement(1).hashCode());
        assertNotEquals(fill, new WidthElement(0));

        Callback first = x -> 1, second = x -> 2;
        FactoryNode node = (FactoryNode) new FactoryHolder(first).create();
        assertSame(first, node.factory);
        // update swaps in the new factory; equality compares the factory, and the hash is the
        // factory's own hash.
        new FactoryHolder(second).update(node);
        assertSame(second, node.factory);
        assertEquals(new FactoryHolder(first), new FactoryHolder(first));
        assertNotEquals(new FactoryHolder(first), new FactoryHolder(second));
        assertEquals(first.hashCode(), new FactoryHolder(first).hashCode());

        assertEquals(new AttachedAlignment(), new AttachedAlignment());
        assertEquals(new AttachedAlignment().hashCode(), new AttachedAlignment().hashCode());
        // Two default instances are equal and share a hash, and toString names the fields.
        assertTrue(new AttachedAlignment().toString().startsWith("Attached(alwaysMinimize=false, minimizedAlignment="));
        StepRenderer renderer = new StepRenderer();
        // Running the idle step sets the renderer's current value to 1.
        IdleStep.IDLE.run(null, null, renderer, null, null);
        assertEquals(1, renderer.current);
    }
}
