// The start command: MainActivity under Robolectric with the catalog server; prints the screen, then taps each argument and prints it again.
package app.core;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
    // Taps are comma-separated (-Dtap="Next,Full screen preview"); the sandbox reads them from this property.
    public static void main(String[] args) {
        System.setProperty("start.taps", args.length > 0 ? args[0] : "");
        Result r = new JUnitCore().run(Start.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        HostScreen screen = new HostScreen(20);
        System.out.println("== start\n" + screen.text());
        for (String tap : System.getProperty("start.taps").split(",")) {
            if (tap.trim().isEmpty()) continue;
            screen.tap(tap.trim());
            System.out.println("== " + tap.trim() + "\n" + screen.text());
        }
    }
}
