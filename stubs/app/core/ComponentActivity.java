// Stands in for androidx.activity.ComponentActivity (with its context helper, view-model store and fully-drawn reporter).
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.util.HashMap;

public class ComponentActivity extends Activity implements LifecycleOwner {
    final ContextAwareHelper contextAwareHelper = new ContextAwareHelper();
    final ReportFullyDrawnExecutor reportFullyDrawnExecutor = new ReportFullyDrawnExecutor(this);
    final LifecycleRegistry lifecycle = new LifecycleRegistry(this, true);
    final ViewModelStore store = new ViewModelStore();
    private ComposeHost host;

    public ComponentActivity() {
        lifecycle.addObserver(new ActivityLifecycleObserver(this, (byte) 0));
        lifecycle.addObserver(new ActivityLifecycleObserver(this, (byte) 1));
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    /**
     * Returns the store at any time in this stub, whereas androidx's getViewModelStore throws
     * IllegalStateException while the activity has no Application yet.
     */
    ViewModelStore getViewModelStore() {
        return store;
    }

    // androidx.activity.compose setContent: the content, composed with the UiComposer, becomes the window's views.
    public void setContent(kotlin.jvm.functions.Function1<UiComposer, kotlin.Unit> content) {
        host = new ComposeHost(this, content);
    }

    @Override
    protected void onCreate(Bundle state) {
        contextAwareHelper.context = this;
        super.onCreate(state);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (host != null) host.dispose();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}

final class ContextAwareHelper {
    Context context;
}

final class ViewModelStore extends HashMap<String, Object> {
}

final class ReportFullyDrawnExecutor implements Runnable, ViewTreeObserver.OnDrawListener {
    final Activity activity;

    ReportFullyDrawnExecutor(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    /**
     * onDraw does nothing here, whereas androidx's executor runs a pending reportFullyDrawn
     * runnable from onDraw.
     */
    @Override
    public void onDraw() {
    }
}
