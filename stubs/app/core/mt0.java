// Stands in for androidx.lifecycle: LifecycleRegistry (mt0), LifecycleEventObserver (it0), Lifecycle.Event (ct0).
package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

public class mt0 {
    final kt0 owner;
    final CopyOnWriteArrayList<it0> observers = new CopyOnWriteArrayList<>();

    public mt0(kt0 owner, boolean enforceMainThread) {
        this.owner = owner;
    }

    public void addObserver(it0 o) {
        observers.add(o);
    }

    public void handleLifecycleEvent(ct0 e) {
        for (it0 o : observers) o.f(owner, e);
    }
}

interface it0 {
    void f(kt0 owner, ct0 event);
}

enum ct0 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
