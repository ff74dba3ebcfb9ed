// Stands in for androidx.compose.ui.node.ComposeUiNode.Companion (node constructor and setters) and its function types.
package app.core;

import java.util.Objects;

public class NodeConstants {
    public static final NodeFactory nodeFactory = UiNode::new;
    public static final NodeSetter setMeasurePolicy = (n, v) -> n.measurePolicy = (LayoutPolicy) v;
    public static final NodeSetter setLocalValues = (n, v) -> n.locals = (CompositionLocalMap) v;
    public static final NodeSetter setKeyHash = (n, v) -> n.keyHash = (Integer) v;
    public static final NodeSetter setModifier = (n, v) -> n.modifier = (UiModifier) v;
    // Compose asserts here that the node is not deactivated; this node model only requires it to exist.
    public static final NodeCallback keyHashUpdate = Objects::requireNonNull;
}

interface NodeFactory {
    UiNode create();
}

interface NodeSetter {
    void set(UiNode node, Object value);
}

interface NodeCallback {
    void apply(UiNode node);
}
