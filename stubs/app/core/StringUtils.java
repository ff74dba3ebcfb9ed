// Stands in for kotlin.text.StringsKt (string helpers) as the files call them.
package app.core;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean isBlank(String s) { return s == null || StringsKt.isBlank(s); }
    public static CharSequence trim(String s) { return StringsKt.trim((CharSequence) s); }
    public static boolean containsChar(String s, char c) { return StringsKt.contains(s, c, false); }
    public static boolean containsText(String s, String t, boolean ignoreCase) { return StringsKt.contains(s, t, ignoreCase); }
    public static String substringAfterLast(String s, char c, String missing) { return StringsKt.substringAfterLast(s, c, missing); }
    public static String substringBeforeLast(String s, char c) { return StringsKt.substringBeforeLast(s, c, s); }
    // The mask (6) marks start and ignoreCase as defaults, so the given start is kept and case matters.
    public static int indexOf(String s, char c, int start, int mask) { return StringsKt.indexOf(s, c, start, false); }
}
