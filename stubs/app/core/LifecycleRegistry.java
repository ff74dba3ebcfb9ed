// Stands in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime is served only as an AAR): hands each event to its observers.
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry extends Lifecycle {
    final LifecycleOwner owner;
    final CopyOnWriteArrayList<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner, boolean enforceMainThread) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver o) {
        // The observer is only added, while LifecycleRegistry also replays events to bring a new
        // observer up to the current state.
        observers.add(o);
    }

    @Override
    public void removeObserver(LifecycleObserver o) {
        observers.remove(o);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event e) {
        state = e.getTargetState();
        for (LifecycleObserver o : observers) ((LifecycleEventObserver) o).onStateChanged(owner, e);
    }
}
