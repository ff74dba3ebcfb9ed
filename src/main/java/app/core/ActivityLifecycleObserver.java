package app.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import app.core.ct0;
import app.core.it0;
import app.core.kt0;
import app.core.ln;
import app.core.on;

public final class ActivityLifecycleObserver implements it0 {

  public final byte eventType;
  public final on activity;

  public ActivityLifecycleObserver(on activity, byte eventType) {
    this.eventType = eventType;
    this.activity = activity;
  }

  @Override
  public final void f(kt0 owner, ct0 event) {
    // eventType 0 reacts only to ON_STOP. Every other value reacts only to ON_DESTROY.
    switch ((int) eventType) {
      default:
        if (event == ct0.ON_DESTROY) {
          activity.f.b = null;
          // The store returned by f() is cleared only when the destroy is not a configuration
          // change.
          if (!activity.isChangingConfigurations()) {
            activity.f().a();
          }
          ln listener = activity.j;
          Activity host = listener.h;
          // Both the posted callback and the draw listener are removed, so the decor view no
          // longer refers to listener.
          host.getWindow().getDecorView().removeCallbacks(listener);
          host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(listener);
        }
        break;

      case 0:
        if (event == ct0.ON_STOP) {
          Window window = activity.getWindow();
          if (window != null) {
            // peekDecorView returns null rather than creating a decor view.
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
