// Stands in for kotlin.io.CloseableKt (closeFinally) as the files call it, and a material-icons cache.
package app.core;

import java.io.Closeable;
import kotlin.io.CloseableKt;

public final class IoUtils {
    static VectorIcon arrowBack;

    public static void closeFinally(Closeable c, Throwable cause) { CloseableKt.closeFinally(c, cause); }
}
