// Stands in for compose-ui/runtime/animation internals reached by SwitchTask (LayoutNode, subcompose state, popup, stores).
package app.core;

import android.view.View;
import java.util.ArrayList;

enum ExitPhase { PreEnter, PostExit }

final class TransitionState {
    Object current;
    Object currentState() { return current; }
}

final class ExitTracker {
    final TransitionState transition = new TransitionState();
    final MutableHolder targetState = new MutableHolder(ExitPhase.PreEnter);
}

final class ViewRef { View view; }

final class HostHolder { Object host; }

final class InputTarget { View view; }

interface RefreshTarget { void refresh(); }

interface ReusableChildContext { Object resolve(); }

interface SlotComposition { void dispose(); }

final class MeasurePass { boolean childrenPending; }

final class LookaheadPass { boolean layoutPending; }

final class LayoutDelegate {
    final MeasurePass measurePass = new MeasurePass();
    LookaheadPass lookaheadPass;
    boolean lookaheadPending;
}

final class TreeNode {
    final LayoutDelegate layoutDelegate = new LayoutDelegate();
    TreeNode lookaheadRoot;
    Object owner;
    boolean measurePending;

    Object owner() { return owner; }

    boolean isPendingMeasure() { return measurePending; }

    /**
     * Both remeasure requests only set a pending flag, while Compose's LayoutNode also asks its
     * owner to schedule the remeasure.
     */
    static void requestRemeasure(TreeNode node, boolean forceRequest, int mask) { node.measurePending = true; }

    static void requestLookaheadRemeasure(TreeNode node, boolean forceRequest, int mask) {
        node.layoutDelegate.lookaheadPending = true;
    }
}

final class OwnerRef { Object target; }

final class VersionHolder { int version; }

final class NodeSlot {
    final MutableHolder handle = new MutableHolder(Boolean.TRUE);
    SlotComposition next;
    boolean isActive;
}

final class SlotTable {
    Object[] values;
    long[] metadata;
}

final class SubcomposeState {
    final TreeNode root = new TreeNode();
    int lastVersion;
    final SlotTable slots = new SlotTable();
}

final class StoreHost { Object store; }

final class StoreOwner { final StoreHost host = new StoreHost(); }

abstract class ValuesStore {
    boolean attached, entered;
    abstract void enter();
}

final class ScopeProvider { Object scope; }

final class LayoutCoords {
    boolean attached;
    boolean isAttached() { return attached; }
}

final class PopupHost {
    LayoutCoords parent;
    Object contentSize;

    static LayoutCoords parentCoordinates(PopupHost host) { return host.parent; }

    Object getPopupContentSize_bOM6tXw() { return contentSize; }
}

final class PositionDispatcher {
    Object pending;
    final ArrayList<Action> callbacks = new ArrayList<>();

    void dispatch() {
        ArrayList<Action> run = new ArrayList<>(callbacks);
        callbacks.clear();
        for (Action a : run) a.invoke();
    }
}

class StateSignal {
    final MutableHolder state = new MutableHolder(kotlin.Unit.INSTANCE);
    { state.neverEqual = true; }
}

final class PackedValues {
    static boolean equal(int a, int b) { return a == b; }
}
