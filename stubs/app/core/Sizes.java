// Stands in for androidx.compose.foundation.layout SizeKt (size, width, height, fillMaxWidth) as modifier elements.
package app.core;

public class Sizes {
    // fillMaxWidth() is FillElement.width(1f): WidthElement with direction Horizontal (ordinal 1).
    public static final UiModifier FILL_MAX_WIDTH = new WidthElement(1);

    public static UiModifier size(UiModifier modifier, float size) {
        return modifier.then(new UiModifier("size", size, size));
    }

    public static UiModifier width(float width) {
        return new UiModifier("width", width);
    }

    public static UiModifier height(UiModifier modifier, float height) {
        return modifier.then(new UiModifier("height", height));
    }
}

class Sizing extends Sizes {
}
