/*
 * Describes a width node: create builds a WidthNode and update rewrites an existing one, both
 * copying width and setting fraction to 1, so equal elements configure nodes identically.
 */
package app.core;

final class WidthElement extends NodeElement {
    public final int width;

    public WidthElement(int width) {
        this.width = width;
    }

    @Override
    public final ElementNode create() {
        WidthNode node = new WidthNode();
        node.width = width;
        node.fraction = 1f;
        return node;
    }

    @Override
    public final void update(ElementNode node) {
        WidthNode n = (WidthNode) node;
        n.width = width;
        n.fraction = 1f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WidthElement l)) return false;
        if (this.width != l.width) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Fraction is always 1f, so its hash is a constant term, and equals comparing only width
        // stays consistent with this hash.
        int res = Float.hashCode(1f);
        return OrdinalUtils.hashOf(width) * 31 + res;
    }
}
