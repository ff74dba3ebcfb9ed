// Stands in for androidx.savedstate: SavedStateRegistryController, SavedStateRegistry, SavedStateRegistryImpl, and the compose bridge's lambdas (SavedStateAction).
package app.core;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

final class SavedStateRegistryController {
    final SavedStateRegistry savedStateRegistry;

    SavedStateRegistryController(SavedStateRegistryImpl impl, byte kind) {
        savedStateRegistry = new SavedStateRegistry(impl);
    }

    void performRestore(Bundle state) {
        savedStateRegistry.impl.restore(state);
    }
}

final class SavedStateRegistry {
    final SavedStateRegistryImpl impl;

    SavedStateRegistry(SavedStateRegistryImpl impl) {
        this.impl = impl;
    }
}

final class SavedStateRegistryImpl {
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    final Action onAttach;
    final Map<String, Action> providers = new LinkedHashMap<>();
    Bundle restored;
    boolean attached;

    SavedStateRegistryImpl(SavedStateRegistryOwner owner, Action onAttach) {
        this.onAttach = onAttach;
    }

    /**
     * Restoring twice just replaces restored here, while the library throws once state was already
     * restored.
     */
    void restore(Bundle state) {
        if (!attached) {
            attached = true;
            onAttach.invoke();
        }
        restored = state == null ? null : state.getBundle(KEY);
    }

    void save(Bundle out) {
        Bundle b = new Bundle();
        if (restored != null) b.putAll(restored);
        for (Map.Entry<String, Action> e : providers.entrySet()) b.putBundle(e.getKey(), (Bundle) e.getValue().invoke());
        if (!b.isEmpty()) out.putBundle(KEY, b);
    }

    void register(String key, Action provider) {
        if (providers.putIfAbsent(key, provider) != null) throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
    }

    /**
     * Before any restore this returns null, where the library throws until state has been
     * restored.
     */
    Bundle consume(String key) {
        if (restored == null) return null;
        Bundle r = restored.getBundle(key);
        restored.remove(key);
        if (restored.isEmpty()) restored = null;
        return r;
    }
}

final class SavedStateAction implements Action {
    final SavedStateOwnerImpl owner;
    final byte kind;

    SavedStateAction(SavedStateOwnerImpl owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 25) return Unit.INSTANCE;
        SavedStateRegistry registry = owner.getSavedStateRegistry();
        Bundle b = new Bundle();
        registry.impl.save(b);
        return b;
    }
}
