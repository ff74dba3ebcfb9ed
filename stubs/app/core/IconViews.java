// Stands in for material3 Icon and Text and foundation's box measure policy, in their plain part: a node holding their values.
package app.core;

import java.util.HashMap;

class IconViews {
    // d bit 2: modifier defaulted; bit 3: tint defaulted to LocalContentColor (null: the renderer inherits it).
    static void icon(VectorIcon icon, String description, UiModifier m, long tint, UiComposer c, int changed, int d) {
        UiModifier base = (d & 4) != 0 || m == null ? EmptyModifier.INSTANCE : m;
        Nodes.emit(c, base.then(new UiModifier("icon", icon, description, (d & 8) != 0 ? null : tint)), null);
    }
}

class TextViews {
    // d is the default mask over M3 Text's 18 parameters (bit 3 autoSize, 5 fontStyle, 7 fontFamily, 9 decoration,
    // 16 onTextLayout are trimmed). Defaulted colour, sizes, weight, align and style are null: the renderer inherits them.
    static void text(String text, UiModifier m, long color, long fontSize, FontWeights weight, long letterSpacing, Object align,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextAppearance style, UiComposer c,
            int changed, int changed1, int d) {
        UiModifier base = (d & 2) != 0 || m == null ? EmptyModifier.INSTANCE : m;
        Nodes.emit(c, base.then(new UiModifier("text", text,
                (d & 4) != 0 ? null : color, (d & 16) != 0 ? null : fontSize, (d & 64) != 0 ? null : weight,
                (d & 256) != 0 ? null : letterSpacing, (d & 1024) != 0 ? null : align, (d & 2048) != 0 ? null : lineHeight,
                (d & 4096) != 0 ? 1 : overflow, (d & 8192) != 0 || softWrap, (d & 16384) != 0 ? Integer.MAX_VALUE : maxLines,
                (d & 32768) != 0 ? 1 : minLines, (d & 131072) != 0 ? null : style)), null);
    }
}

final class BoxLayouts {
    private static final HashMap<Alignment, LayoutPolicy> cache = new HashMap<>();

    // Box's policy: children stacked, placed by alignment. Every caller passes propagateMinConstraints false.
    static synchronized LayoutPolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints) {
        return cache.computeIfAbsent(alignment, a -> new LayoutPolicy(a));
    }
}
