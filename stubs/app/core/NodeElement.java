// Stands in for compose-ui ModifierNodeElement and Modifier.Node, foundation's FillNode, a callback-holding node, and R8's unboxed-enum hash helper.
package app.core;

abstract class NodeElement extends UiModifier {
    NodeElement() { super("node"); }

    abstract ElementNode create();

    abstract void update(ElementNode node);
}

abstract class ElementNode {}

final class WidthNode extends ElementNode {
    int width;
    float fraction;
}

final class FactoryNode extends ElementNode { Callback factory; }

final class OrdinalUtils { static int hashOf(int ordinal) { return Integer.hashCode(ordinal); } }
