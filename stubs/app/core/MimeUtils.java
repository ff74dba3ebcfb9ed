// Stands in for kotlin.text prefix/suffix checks and URL percent-decoding as the files call them.
package app.core;

import android.net.Uri;
import kotlin.text.StringsKt;

public final class MimeUtils {
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
    public static boolean endsWith(String s, String suffix, boolean ignoreCase) { return StringsKt.endsWith(s, suffix, ignoreCase); }
    public static String decode(String s) { return Uri.decode(s); }
}
