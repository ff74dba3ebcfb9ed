package app.core;

import static app.core.ThemeColorsKt.packColor;

// The app's Material colour schemes (baseline purple), packed like Compose's Color: 0xAARRGGBB in the high 32 bits.
final class AppColorSchemes {
    static final ColorScheme light = new ColorScheme(packColor(0xFF6750A4L), packColor(0xFF7D5260L), packColor(0xFFE8DEF8L), packColor(0xFF1D1B20L), packColor(0xFF49454FL), packColor(0xFFCAC4D0L), packColor(0xFFFFFFFFL));
    static final ColorScheme dark = new ColorScheme(packColor(0xFFD0BCFFL), packColor(0xFFEFB8C8L), packColor(0xFF4A4458L), packColor(0xFFE6E0E9L), packColor(0xFFCAC4D0L), packColor(0xFF49454FL), packColor(0xFF0F0D13L));
}
