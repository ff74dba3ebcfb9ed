// Stands in for androidx.compose.runtime.MutableState (mutableStateOf): a value whose writes ask for recomposition.
package app.core;

import java.util.Objects;

public class MutableHolder {
    // Set by the root composition: schedules one recomposition after a write.
    public static Runnable writeObserver;
    Object value;
    boolean neverEqual;
    // Counts the writes, so a trigger that always holds the same value can key a remembered value.
    public int version;

    public MutableHolder(Object value) { this.value = value; }

    public Object getValue() { return value; }

    public void setValue(Object v) {
        if (neverEqual || !Objects.equals(value, v)) {
            value = v;
            version++;
            Runnable w = writeObserver;
            if (w != null) w.run();
        }
    }
}
