// Stands in for androidx.compose.foundation PaddingKt.padding(...$default) and BackgroundKt.background as modifier elements.
package app.core;

public final class Paddings {
    // RectangleShape: a shape with no corner radius.
    public static final RoundedShape rectangleShape = RoundedCorners.shape(0f);

    public static UiModifier padding(UiModifier modifier, float all) {
        return modifier.then(new UiModifier("padding", all, all, all, all));
    }

    // Bit 0 of mask: horizontal defaulted, bit 1: vertical defaulted (to 0).
    public static UiModifier paddingSymmetric(UiModifier modifier, float horizontal, float vertical, int mask) {
        float h = (mask & 1) != 0 ? 0f : horizontal, v = (mask & 2) != 0 ? 0f : vertical;
        return modifier.then(new UiModifier("padding", h, v, h, v));
    }

    // padding(start, top, end, bottom); mask bits 0-3 default each side to 0 (bottom is always defaulted here).
    public static UiModifier paddingWithMask(UiModifier modifier, float start, float top, float end, int mask) {
        return modifier.then(new UiModifier("padding", (mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top, (mask & 4) != 0 ? 0f : end, 0f));
    }

    public static UiModifier background(UiModifier modifier, long color, Object shape) {
        return modifier.then(new UiModifier("background", color, shape));
    }
}
