// Stands in for androidx.compose.runtime.Updater (set a node property when its value changed; run a block on the node).
package app.core;

public class NodeUpdater {
    public static void set(Object value, NodeSetter setter, UiComposer composer) {
        if (composer.changed(value)) setter.set(composer.node(), value);
    }

    public static void update(UiComposer composer, NodeCallback block) {
        block.apply(composer.node());
    }
}

class Updater extends NodeUpdater {
}

final class KeyHashUpdater {
    static void updateWithKey(int hash, UiComposer composer, NodeSetter setter, UiComposer applier, NodeCallback block) {
        NodeUpdater.set(hash, setter, composer);
        NodeUpdater.update(applier, block);
    }
}
