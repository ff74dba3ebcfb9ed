/*
 * Node element that creates a FactoryNode carrying its callback and, on update, installs the new
 * callback only if it is a different instance.
 */
package app.core;

final class FactoryHolder extends NodeElement {
    public final Callback factory;

    public FactoryHolder(Callback factory) {
        this.factory = factory;
    }

    @Override
    public final ElementNode create() {
        FactoryNode node = new FactoryNode();
        node.factory = this.factory;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof FactoryHolder) {
            // Equality is identity of the callbacks, matching the check in update.
            return ((FactoryHolder) other).factory == this.factory;
        }
        return false;
    }

    @Override
    public final void update(ElementNode elementNode) {
        FactoryNode node = (FactoryNode) elementNode;
        Callback current = node.factory;
        Callback factory = this.factory;
        if (factory != current) {
            node.factory = factory;
        }
    }

    @Override
    public final int hashCode() {
        // Identical callbacks give equal hashes, so this agrees with equals.
        return this.factory.hashCode();
    }
}
