// Stands in for kotlin string templates' number formatting and compose-ui-text's LayoutCompat line lookup as the files call them.
package app.core;

public final class TextHelpers {
    public static String format(int n) { return String.valueOf(n); }

    // The line holding offset; upstream, an offset at a line start belongs to the line before.
    public static int lineForOffset(android.text.Layout l, int offset, boolean upstream) {
        int line = l.getLineForOffset(offset);
        return upstream && offset > 0 && l.getLineStart(line) == offset ? line - 1 : line;
    }
}
