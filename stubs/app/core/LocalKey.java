// Stands in for androidx.compose.runtime.ProvidableCompositionLocal (compositionLocalOf { default }).
package app.core;

import kotlin.jvm.functions.Function0;

public class LocalKey {
    private final Function0<?> defaultFactory;
    private Object defaultValue;
    private boolean made;

    // The byte picks static or dynamic tracking in Compose; this composer tracks neither.
    public LocalKey(Function0<?> defaultFactory, byte kind) {
        this.defaultFactory = defaultFactory;
    }

    public synchronized Object defaultValue() {
        if (!made) {
            defaultValue = defaultFactory.invoke();
            made = true;
        }
        return defaultValue;
    }
}
