// Stands in for androidx.compose.ui.node.LayoutNode as the composer builds it (a renderer maps it to views).
package app.core;

import java.util.ArrayList;

public class UiNode {
    public final ArrayList<UiNode> children = new ArrayList<>();
    public LayoutPolicy measurePolicy;
    public CompositionLocalMap locals;
    public int keyHash;
    public UiModifier modifier = EmptyModifier.INSTANCE;
}
