// Stands in for androidx.navigation (Navigator, NavigatorState, NavBackStackEntry, Compose State, DialogNavigator) as SaveImageCoroutine calls them.
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

class StateValue {
    volatile Object value;

    StateValue(Object value) { this.value = value; }

    Object getValue() { return value; }
}

final class BackStackEntry {
    BackStackEntry(String route) {}
}

final class BackStack {
    final StateValue entries = new StateValue(new ArrayList<BackStackEntry>());
}

// pending holds the back stack; transitions the entries whose transition is still running.
final class NavigatorState {
    final BackStack pending = new BackStack();
    final StateValue transitions = new StateValue(new LinkedHashSet<BackStackEntry>());

    synchronized void markComplete(BackStackEntry entry) {
        Set<BackStackEntry> left = new LinkedHashSet<>((Set<BackStackEntry>) transitions.value);
        left.remove(entry);
        transitions.value = left;
    }
}

class BaseNavigator {
    private final NavigatorState state = new NavigatorState();

    NavigatorState getState() { return state; }
}

final class EntryNavigator extends BaseNavigator {
}

final class EntryList extends ArrayList<BackStackEntry> {
}
