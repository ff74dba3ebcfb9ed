// Stands in for androidx.compose.runtime.saveable.SaveableStateRegistry and its Entry, and androidx.savedstate.SavedStateRegistryOwner.
package app.core;

import androidx.lifecycle.LifecycleOwner;
import java.util.Map;

interface SaveableStateRegistry {
    Entry registerProvider(String key, Action provider);

    boolean canBeSaved(Object value);

    Map performSave();

    Object consumeRestored(String key);

    /**
     * Lacks the library Entry's unregister method.
     */
    interface Entry {
    }
}

interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
