// Stands in for material3 Surface.
package app.core;

import kotlin.jvm.functions.Function2;

final class Surfaces {
    // d is the default mask: bit 1 shape (RectangleShape), bit 3 contentColor (null: contentColorFor(color)), bits 4-6 elevations (0) and border (none).
    static void surface(UiModifier m, RoundedShape shape, long color, long contentColor, float tonalElevation, float shadowElevation, BorderStroke border,
                        Function2<Object, Object, Object> content, UiComposer c, int changed, int d) {
        Nodes.emit(c, MaterialComponents.of(m).then(new UiModifier("surface", (d & 2) != 0 ? Paddings.rectangleShape : shape, color,
                (d & 8) != 0 ? null : contentColor, tonalElevation, shadowElevation, border)), () -> content.invoke(c, 0));
    }
}
