// Stands in for androidx.compose.runtime.Composer: a plain slot table by group key and position, with a node stack.
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import kotlin.jvm.functions.Function2;

public class UiComposer {
    /**
     * A long holding the path key of the innermost open group, where Compose's compoundKeyHash is
     * an Int.
     */
    public long compoundKeyHash;
    public boolean inserting;
    public final UiNode root = new UiNode();
    private final HashMap<Long, ArrayList<Object>> slots = new HashMap<>();
    private final HashMap<Long, UiNode> nodes = new HashMap<>();
    private final HashMap<Long, Integer> emitted = new HashMap<>();
    private final HashMap<Long, ArrayList<Long>> kids = new HashMap<>();
    private final ArrayList<Frame> frames = new ArrayList<>();
    private final ArrayList<RememberHook> remembered = new ArrayList<>(), forgotten = new ArrayList<>();
    private LocalValues locals = new LocalValues(new HashMap<>());

    private static final class Frame {
        final long key;
        final ArrayList<Object> slots;
        final boolean inserting;
        final int firstChild;
        final ArrayList<Long> kids = new ArrayList<>();
        final HashMap<Integer, Integer> seen = new HashMap<>();
        int cursor, child;
        boolean skipped, nodeGroup;
        UiNode node;

        Frame(long key, ArrayList<Object> slots, boolean inserting, int firstChild) {
            this.key = key;
            this.slots = slots;
            this.inserting = inserting;
            this.firstChild = firstChild;
        }
    }

    // One pass over the root content (content(composer, 0)); groups and nodes must balance. Then, as Compose
    // does after applying, left values are forgotten and newly remembered ones told; a failed pass abandons them.
    public void compose(Function2<Object, Object, Object> content) {
        if (!frames.isEmpty()) throw new IllegalStateException("Composition already running");
        try {
            push(0L, 0);
            frames.get(0).node = root;
            content.invoke(this, 0);
            if (frames.size() != 1) throw new IllegalStateException("Unbalanced groups: " + (frames.size() - 1) + " left open");
            end(false);
        } catch (RuntimeException | Error e) {
            frames.clear();
            for (RememberHook h : remembered) h.cancelJobOnDetach();
            remembered.clear();
            throw e;
        }
        for (RememberHook h : forgotten) h.cancelJob();
        for (RememberHook h : remembered) h.restartJob();
        forgotten.clear();
        remembered.clear();
    }

    // Composition.dispose: every group leaves, so remembered effects are cancelled.
    public void dispose() {
        forget(0L);
        for (RememberHook h : forgotten) h.cancelJob();
        forgotten.clear();
    }

    // CompositionLocalProvider: content sees value for local.
    public void provide(LocalKey local, Object value, Function2<Object, Object, Object> content) {
        LocalValues saved = locals;
        locals = saved.with(local, value);
        try {
            content.invoke(this, 0);
        } finally {
            locals = saved;
        }
    }

    private Frame top() {
        return frames.get(frames.size() - 1);
    }

    private Frame nodeFrame(int from) {
        for (int i = from; i >= 0; i--) if (frames.get(i).node != null) return frames.get(i);
        throw new IllegalStateException("No node open");
    }

    private void push(long key, int firstChild) {
        ArrayList<Object> s = slots.get(key);
        inserting = s == null;
        if (inserting) slots.put(key, s = new ArrayList<>());
        frames.add(new Frame(key, s, inserting, firstChild));
        compoundKeyHash = key;
    }

    public void startGroup(int key) {
        Frame p = top();
        int n = p.seen.merge(key, 1, Integer::sum);
        long path = Long.rotateLeft(p.key, 13) * 31 + ((long) key << 20) + n;
        p.kids.add(path);
        push(path, nodeFrame(frames.size() - 1).child);
    }

    public void startReusableNode() {
        startGroup(125);
        top().nodeGroup = true;
    }

    public void createNode(NodeFactory factory) {
        UiNode n = factory.create();
        nodes.put(top().key, n);
        attach(n);
    }

    public void useNode() {
        attach(Objects.requireNonNull(nodes.get(top().key), "No node to reuse"));
    }

    private void attach(UiNode n) {
        Frame t = top();
        if (!t.nodeGroup || t.node != null) throw new IllegalStateException("Node outside a node group");
        Frame e = nodeFrame(frames.size() - 2);
        ArrayList<UiNode> ch = e.node.children;
        int i = e.child++;
        if (i >= ch.size() || ch.get(i) != n) {
            ch.remove(n);
            ch.add(Math.min(i, ch.size()), n);
        }
        t.node = n;
    }

    // The node that the innermost open node group created or reused.
    public UiNode node() {
        return nodeFrame(frames.size() - 1).node;
    }

    // end(true) closes a node group (endNode), end(false) a plain group.
    public void end(boolean isNode) {
        Frame f = frames.remove(frames.size() - 1);
        if (isNode != f.nodeGroup || (isNode && f.node == null)) throw new IllegalStateException("Unbalanced end(" + isNode + ")");
        if (f.skipped) {
            kids.putIfAbsent(f.key, f.kids);
        } else {
            while (f.slots.size() > f.cursor) forgetValue(f.slots.remove(f.slots.size() - 1));
            ArrayList<Long> before = kids.put(f.key, f.kids);
            if (before != null) for (Long k : before) if (!f.kids.contains(k)) forget(k);
        }
        if (f.node != null) {
            ArrayList<UiNode> ch = f.node.children;
            while (ch.size() > f.child) ch.remove(ch.size() - 1);
        }
        if (frames.isEmpty()) return;
        emitted.put(f.key, nodeFrame(frames.size() - 1).child - f.firstChild);
        Frame p = top();
        inserting = p.inserting;
        compoundKeyHash = p.key;
    }

    private void forget(long key) {
        ArrayList<Object> s = slots.remove(key);
        if (s != null) for (Object v : s) forgetValue(v);
        nodes.remove(key);
        emitted.remove(key);
        ArrayList<Long> k = kids.remove(key);
        if (k != null) for (Long c : k) forget(c);
    }

    private void forgetValue(Object v) {
        if (!(v instanceof RememberHook)) return;
        if (remembered.remove(v)) ((RememberHook) v).cancelJobOnDetach();
        else forgotten.add((RememberHook) v);
    }

    // Keeps what this group holds from the last pass: its slots and the nodes it emitted.
    public void skipToGroupEnd() {
        Frame t = top();
        t.cursor = t.slots.size();
        t.skipped = true;
        Integer n = emitted.get(t.key);
        if (n != null && t.node == null) nodeFrame(frames.size() - 1).child = t.firstChild + n;
    }

    // State reads are not tracked per scope and every pass runs from the root, so no body may skip.
    public boolean shouldExecute(int flags, boolean changed) {
        return true;
    }

    private Object next() {
        Frame t = top();
        if (t.cursor == t.slots.size()) t.slots.add(Sentinels.EMPTY);
        return t.slots.get(t.cursor++);
    }

    public Object rememberedValue() {
        return next();
    }

    // A RememberHook value is told when it enters and when it is replaced or its group leaves.
    public void updateRememberedValue(Object value) {
        Frame t = top();
        Object old = t.slots.set(t.cursor - 1, value);
        if (old == value) return;
        forgetValue(old);
        if (value instanceof RememberHook) remembered.add((RememberHook) value);
    }

    public boolean changed(Object value) {
        if (Objects.equals(next(), value)) return false;
        Frame t = top();
        t.slots.set(t.cursor - 1, value);
        return true;
    }

    public boolean changedInstance(Object value) {
        if (next() == value) return false;
        Frame t = top();
        t.slots.set(t.cursor - 1, value);
        return true;
    }

    public boolean changedBoolean(boolean value) {
        return changed(value);
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    public Object consume(LocalKey local) {
        return locals.get(local);
    }

    public LocalValues currentCompositionLocalMap() {
        return locals;
    }
}
