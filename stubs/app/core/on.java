// Stands in for androidx.activity.ComponentActivity (with its context helper, view-model store and fully-drawn reporter).
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import java.util.HashMap;

public class on extends Activity implements kt0 {
    final ContextHelper f = new ContextHelper();
    final ln j = new ln(this);
    final mt0 lifecycle = new mt0(this, true);
    final ViewModelStore store = new ViewModelStore();
    private ComposeHost host;

    public on() {
        lifecycle.addObserver(new ActivityLifecycleObserver(this, (byte) 0));
        lifecycle.addObserver(new ActivityLifecycleObserver(this, (byte) 1));
    }

    @Override
    public mt0 g() {
        return lifecycle;
    }

    ViewModelStore f() {
        return store;
    }

    // androidx.activity.compose setContent: the content, composed with the UiComposer, becomes the window's views.
    public void setContent(kotlin.jvm.functions.Function1<UiComposer, kotlin.Unit> content) {
        host = new ComposeHost(this, content);
    }

    @Override
    protected void onCreate(Bundle state) {
        f.b = this;
        super.onCreate(state);
        lifecycle.handleLifecycleEvent(ct0.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(ct0.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(ct0.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(ct0.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(ct0.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (host != null) host.dispose();
        lifecycle.handleLifecycleEvent(ct0.ON_DESTROY);
        super.onDestroy();
    }
}

final class ContextHelper {
    Context b;
}

final class ViewModelStore extends HashMap<String, Object> {
    void a() {
        clear();
    }
}

final class ln implements Runnable, ViewTreeObserver.OnDrawListener {
    final Activity h;

    ln(Activity h) {
        this.h = h;
    }

    @Override
    public void run() {
        h.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    @Override
    public void onDraw() {
    }
}
