// Stands in for androidx.lifecycle.LifecycleOwner.
package app.core;

public interface kt0 {
    mt0 g();
}
