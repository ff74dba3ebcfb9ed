// Stands in for material3 Text, Icon, Card, HorizontalDivider, CardDefaults, ColorScheme, Typography and their locals, and foundation Box, BorderStroke and layout scopes: a node with their values, content composed inside.
package app.core;

final class TextComposables extends TextViews {}

final class IconComposables {
    static void icon(ImageVector icon, String description, UiModifier m, long tint, UiComposer c, int changed, int defaults) {
        IconViews.icon(icon.icon, description, m, tint, c, changed, defaults);
    }
}

final class MaterialComponents {
    static UiModifier of(UiModifier m) { return m == null ? EmptyModifier.INSTANCE : m; }

    static void divider(UiModifier m, float thickness, long color, UiComposer c, int changed) {
        Nodes.emit(c, of(m).then(new UiModifier("divider", thickness, color)), null);
    }

    static void card(UiModifier m, RoundedShape shape, CardColors colors, float elevation, BorderStroke border, ComposeContentFunction content, UiComposer c, int changed) {
        Nodes.emit(c, of(m).then(new UiModifier("card", shape, colors, elevation, border)), () -> content.invoke(ColumnScope.INSTANCE, c, 0));
    }
}

final class Boxes {
    static void box(UiModifier m, UiComposer c, int changed) { Nodes.emit(c, m, null); }
}

final class CardColors {
    /**
     * Holds only the enabled colours, while Material 3's CardColors also carries disabled
     * container and content colours.
     */
    final long containerColor, contentColor;

    CardColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }
}

// The three content fields are the app's merged composable lambdas: the Storage & Privacy icon box, card body and offline banner.
final class CardDefaults {
    static final CacheContinuation iconBoxContent = new IconPreviewLambda((byte) 9);
    static final ComposeContentFunction cardContent = new ScreenContent((byte) 0);

    // contentColorFor(a surface container colour) is onSurface.
    static CardColors cardColors(long containerColor, UiComposer c) { return new CardColors(containerColor, Themes.colors(c).onSurface); }

    // A filled card's default elevation is 0 dp.
    static float cardElevation() { return 0f; }
}

final class BorderStroke {
    /**
     * Holds a solid colour only, where the library's BorderStroke holds a Brush.
     */
    final float width;
    final long color;

    BorderStroke(float width, long color) {
        this.width = width;
        this.color = color;
    }
}

final class Decorations {
    static final CacheContinuation surfaceContent = new IconPreviewLambda((byte) 0);

    static BorderStroke border(float width, long color) { return new BorderStroke(width, color); }
}

// Unidentified library indicator: a 3 dp bar below 4 dp of padding.
final class IndicatorDefaults { static final float topPadding = 4f, height = 3f; }

final class CommonComposables {
    private static ImageVector refresh;

    static ImageVector refreshIcon() { return refresh != null ? refresh : (refresh = new ImageVector(IconCache.refresh())); }

    static void itemContent(ImageSlotScope scope, Object m, Object painter, Object description, Object alignment, Object scale, float alpha, boolean clip, UiComposer c, int changed) {
        ImageContent.draw(scope, m, painter, description, alignment, scale, alpha, clip, c, changed);
    }
}

final class ColorScheme {
    /**
     * Holds seven roles only, far fewer than Material 3's ColorScheme.
     */
    final long primary, tertiary, secondaryContainer, onSurface, onSurfaceVariant, outlineVariant, surfaceContainerLowest;

    ColorScheme(long primary, long tertiary, long secondaryContainer, long onSurface, long onSurfaceVariant, long outlineVariant, long surfaceContainerLowest) {
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondaryContainer = secondaryContainer;
        this.onSurface = onSurface;
        this.onSurfaceVariant = onSurfaceVariant;
        this.outlineVariant = outlineVariant;
        this.surfaceContainerLowest = surfaceContainerLowest;
    }
}

final class TextStyle extends TextAppearance {
    TextStyle(float fontSize, int weight) { super(fontSize, new FontWeights(weight)); }
}

// The Material 3 baseline type scale.
final class Typography {
    /**
     * Each style sets only size and weight, unlike Material 3's, which also set line height,
     * letter spacing and font family.
     */
    final TextStyle titleMedium = new TextStyle(16, 500), titleSmall = new TextStyle(14, 500), bodyMedium = new TextStyle(14, 400), labelLarge = new TextStyle(14, 500);
}

final class ColorSchemeLocals { static final LocalKey LOCAL_COLOR_SCHEME = new LocalKey(() -> AppColorSchemes.light, (byte) 1); }

final class TypographyLocals { static final LocalKey LOCAL_TYPOGRAPHY = new LocalKey(Typography::new, (byte) 1); }

/**
 * Offers none of the library ColumnScope's weight or align modifiers.
 */
interface ColumnScope { ColumnScope INSTANCE = new ColumnScope() {}; }

class RowContentScope {
    // Modifier.weight(1f) with fill.
    static UiModifier weightedModifier() { return new UiModifier("weight", 1f, true); }
}

interface LayoutScope {}

interface ContainerScope {}

final class ColoredScope {
    final long color;

    ColoredScope(long color) { this.color = color; }
}
