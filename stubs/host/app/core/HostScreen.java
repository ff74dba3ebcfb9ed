// Runs MainActivity under Robolectric with the catalog server stand-in (TestServer), reads its screen as text and taps it (for the start command and the screen tests).
package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.santhoshveer.kavithaiimages.MainActivity;
import com.sun.net.httpserver.HttpsServer;
import java.util.ArrayList;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import org.robolectric.Robolectric;

public final class HostScreen {
    private final int copies;
    public final Activity activity;

    // Serves the sample images and `copies` more (TestServer) and starts the app online.
    public HostScreen(int copies) throws Exception {
        this.copies = copies;
        TestServer.start(copies);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    // Offline the server is gone too, so fetches fail as they would.
    public void network(boolean on) throws Exception {
        if (on) {
            TestServer.start(copies);
        } else {
            HttpsServer server = (HttpsServer) System.getProperties().remove("catalog.server");
            if (server != null) server.stop(0);
            TestServer.online(false);
        }
    }

    // Runs the main looper until the view model's jobs are done and the screen stays the same for a while
    // with no spinner (at most 20 s).
    public void settle() throws InterruptedException {
        Job jobs = (Job) GalleryScreen.model((ComponentActivity) activity).scope.getCoroutineContext().get(Job.Key);
        String last = null;
        for (int same = 0, i = 0; same < 10 && i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = text();
            same = now.equals(last) && !now.contains("(progress)") && !SequencesKt.any(jobs.getChildren()) ? same + 1 : 0;
            last = now;
            Thread.sleep(25);
        }
    }

    // What shows: the layers from the last one that covers the screen opaquely (the preview) up.
    public String text() {
        StringBuilder out = new StringBuilder();
        int from = 0;
        for (int i = 0; i < layers().getChildCount(); i++) {
            View l = layers().getChildAt(i);
            if (l.getBackground() instanceof GradientDrawable && ((GradientDrawable) l.getBackground()).getColor().getDefaultColor() >>> 24 == 0xFF
                    && l.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) from = i;
        }
        for (int i = from; i < layers().getChildCount(); i++) print(layers().getChildAt(i), "", out);
        return out.toString();
    }

    // The root box's children: the gallery (or settings), then whatever lies over it.
    private ViewGroup layers() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static String label(View v) {
        if (v instanceof EditText) return "(field) " + ((EditText) v).getText();
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ProgressBar) return "(progress) " + v.getContentDescription();
        if (v instanceof ImageView && v.getContentDescription() != null) {
            if (!(((ImageView) v).getDrawable() instanceof BitmapDrawable)) return "(icon) " + v.getContentDescription();
            BitmapDrawable d = (BitmapDrawable) ((ImageView) v).getDrawable();
            return "(image) " + v.getContentDescription() + (d.getBitmap() == null ? " (none)" : " " + d.getBitmap().getWidth() + "x" + d.getBitmap().getHeight());
        }
        return "";
    }

    private static void labels(View v, ArrayList<String> out) {
        String l = label(v);
        if (!l.isEmpty()) out.add(l);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) labels(((ViewGroup) v).getChildAt(i), out);
    }

    // A tappable view is one line, [its labels], with its contents; a card, surface or dialog indents what it holds.
    private static void print(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners()) {
            ArrayList<String> ls = new ArrayList<>();
            labels(v, ls);
            out.append(indent).append('[').append(String.join(" ", ls)).append(']').append(v.isEnabled() ? "" : " (disabled)").append('\n');
            return;
        }
        String l = label(v);
        if (!l.isEmpty()) out.append(indent).append(l).append('\n');
        if (v instanceof ViewGroup) {
            String in = v.getBackground() != null ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), in, out);
        }
    }

    private static View find(View v, String what, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.hasOnClickListeners()) {
            ArrayList<String> ls = new ArrayList<>();
            labels(v, ls);
            for (String l : ls) if (exact ? l.equalsIgnoreCase(what) || l.replaceFirst("^\\(\\w+\\) ", "").equalsIgnoreCase(what) : l.toLowerCase().contains(what.toLowerCase())) return v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), what, exact);
            if (f != null) return f;
        }
        return null;
    }

    private static EditText field(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    // Taps the view labelled `what` in the topmost layer that can be tapped, or types it into that layer's text
    // field when nothing there is labelled exactly so; `offline` and `online` drop and bring back the network.
    public void tap(String what) throws Exception {
        if (what.equals("offline") || what.equals("online")) {
            network(what.equals("online"));
            return;
        }
        View top = null;
        for (int i = 0; i < layers().getChildCount(); i++) if (find(layers().getChildAt(i), "", false) != null) top = layers().getChildAt(i);
        View hit = find(top, what, true);
        if (hit == null && field(top) != null) {
            field(top).setText(what);
        } else {
            if (hit == null) hit = find(top, what, false);
            if (hit == null) throw new IllegalArgumentException("Nothing labelled \"" + what + "\" on the screen");
            if (!hit.isEnabled()) throw new IllegalStateException("\"" + what + "\" is disabled");
            hit.performClick();
        }
        settle();
    }
}
