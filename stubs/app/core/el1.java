// Stands in for androidx.compose.runtime.saveable.SaveableStateRegistry (el1, dl1) and its Entry (dc), and androidx.savedstate.SavedStateRegistryOwner (pl1).
package app.core;

import java.util.Map;

interface el1 {
    dc c(String key, Action provider);

    boolean d(Object value);

    Map e();

    Object f(String key);
}

interface dl1 extends el1 {
}

interface pl1 extends kt0 {
    bj0 b();
}

interface dc {
}
