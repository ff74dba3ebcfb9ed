package app.core;

// The app's Material colour schemes (baseline purple), packed like Compose's Color: 0xAARRGGBB in the high 32 bits.
final class AppColorSchemes {
    static final ColorScheme light = new ColorScheme(c(0xFF6750A4L), c(0xFF7D5260L), c(0xFFE8DEF8L), c(0xFF1D1B20L), c(0xFF49454FL), c(0xFFCAC4D0L), c(0xFFFFFFFFL));
    static final ColorScheme dark = new ColorScheme(c(0xFFD0BCFFL), c(0xFFEFB8C8L), c(0xFF4A4458L), c(0xFFE6E0E9L), c(0xFFCAC4D0L), c(0xFF49454FL), c(0xFF0F0D13L));

    private static long c(long argb) { return argb << 32; }
}
