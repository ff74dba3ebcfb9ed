// Stands in for the screen-event log hook (receiver, host, screen, event) that SaveImageCoroutine id 5 calls.
package app.core;

interface LambdaScope {
    void log(Screen screen, String event);
}

final class Screen {
    final String name;

    Screen(String name) { this.name = name; }
}

final class ScreenHost {
    final Object screen;

    ScreenHost(Object screen) { this.screen = screen; }
}

enum ScreenEvent { ENTER }
