/*
 * Reacts to lifecycle events of a ComponentActivity, with eventType choosing the job. A value of 0
 * cancels pending input on the decor view at ON_STOP. Any other value tears down activity state at
 * ON_DESTROY. Events other than the one each job waits for are ignored.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {

  public final byte eventType;
  public final ComponentActivity activity;

  public ActivityLifecycleObserver(ComponentActivity activity, byte eventType) {
    this.eventType = eventType;
    this.activity = activity;
  }

  @Override
  public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    switch ((int) eventType) {
      default:
        if (event == Lifecycle.Event.ON_DESTROY) {
          activity.contextAwareHelper.context = null;
          // The view-model store is cleared only when the destroy is not a configuration
          // change.
          if (!activity.isChangingConfigurations()) {
            activity.getViewModelStore().clear();
          }
          // The executor is both a Runnable and a draw listener on the host's decor view, so both
          // registrations are dropped to keep it from running after destroy.
          ReportFullyDrawnExecutor listener = activity.reportFullyDrawnExecutor;
          Activity host = listener.activity;
          host.getWindow().getDecorView().removeCallbacks(listener);
          host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(listener);
        }
        break;

      case 0:
        if (event == Lifecycle.Event.ON_STOP) {
          Window window = activity.getWindow();
          if (window != null) {
            // peekDecorView returns null rather than creating the view, so a stop before any decor
            // exists does nothing.
            View decor = window.peekDecorView();
            if (decor != null) {
              decor.cancelPendingInputEvents();
            }
          }
        }
        break;
    }
  }
}
