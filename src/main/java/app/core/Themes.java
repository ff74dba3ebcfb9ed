package app.core;

// The app's theme locals: its colour set and its text styles (light values unless a screen provides others).
public final class Themes {
    public static final LocalKey paletteLocal = new LocalKey(() -> Palette.light, (byte) 0);

    // MaterialTheme.colorScheme / .typography.
    static ColorScheme colors(UiComposer c) { return (ColorScheme) c.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME); }

    static Typography typography(UiComposer c) { return (Typography) c.consume(TypographyLocals.LOCAL_TYPOGRAPHY); }
}

final class TypeScales {
    static final LocalKey typeScaleLocal = new LocalKey(TypeScale::new, (byte) 0);
}
