// Stands in for androidx.savedstate: SavedStateRegistryController and SavedStateRegistry (merged, bj0), SavedStateRegistryImpl (ol1), and the compose bridge's lambdas (j8).
package app.core;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

final class bj0 {
    final ol1 impl;
    final bj0 g;

    bj0(ol1 impl, byte kind) {
        this.impl = impl;
        g = kind == 22 ? new bj0(impl, (byte) 0) : null;
    }

    void w(Bundle state) {
        impl.restore(state);
    }
}

final class ol1 {
    static final String KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    final Action onAttach;
    final Map<String, Action> providers = new LinkedHashMap<>();
    Bundle restored;
    boolean attached;

    ol1(pl1 owner, Action onAttach) {
        this.onAttach = onAttach;
    }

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

    Bundle consume(String key) {
        if (restored == null) return null;
        Bundle r = restored.getBundle(key);
        restored.remove(key);
        if (restored.isEmpty()) restored = null;
        return r;
    }
}

final class j8 implements Action {
    final SavedStateOwnerImpl owner;
    final byte kind;

    j8(SavedStateOwnerImpl owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 25) return Unit.INSTANCE;
        owner.b();
        Bundle b = new Bundle();
        owner.registry.impl.save(b);
        return b;
    }
}
