// Stands in for androidx.compose.runtime.CompositionLocalMap (and PersistentCompositionLocalMap as LocalValues).
package app.core;

import java.util.HashMap;

public interface CompositionLocalMap {
    Object get(LocalKey local);
}

final class LocalValues implements CompositionLocalMap {
    private final HashMap<LocalKey, Object> values;

    LocalValues(HashMap<LocalKey, Object> values) {
        this.values = values;
    }

    @Override
    public Object get(LocalKey local) {
        return values.containsKey(local) ? values.get(local) : local.defaultValue();
    }

    LocalValues with(LocalKey local, Object value) {
        // Copies the whole map on each put, whereas Compose's persistent map shares structure
        // instead.
        HashMap<LocalKey, Object> m = new HashMap<>(values);
        m.put(local, value);
        return new LocalValues(m);
    }
}
