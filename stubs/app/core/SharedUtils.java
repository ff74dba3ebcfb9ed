// Stands in for small library helpers (Coil's toImmutableMap) as the files call them.
package app.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SharedUtils {
    public static Map toReadOnlyMap(LinkedHashMap map) { return Collections.unmodifiableMap(map); }

    static ScreenDensity densityOf(android.content.Context context) { return new ScreenDensity(context.getResources().getDisplayMetrics().density); }
}
