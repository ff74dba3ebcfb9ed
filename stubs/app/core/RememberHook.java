// Stands in for androidx.compose.runtime.RememberObserver (onRemembered, onForgotten, onAbandoned).
package app.core;

public interface RememberHook {
    void restartJob();

    void cancelJob();

    void cancelJobOnDetach();
}
