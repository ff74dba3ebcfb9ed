/*
 * Defines the gallery's light and dark colour sets and its default text styles as plain values.
 * GalleryScreen provides Palette.light or Palette.dark through Themes.paletteLocal, following the
 * theme flag, and TypeScale's defaults are what TypeScales.typeScaleLocal yields.
 */
package app.core

// The gallery's colour set (image cards, toolbar buttons); colours packed like ThemeColors.
class Palette(
    @JvmField val textColor: Long, @JvmField val mutedTextColor: Long, @JvmField val accentColor: Long,
    @JvmField val indicatorColor: Long, @JvmField val indicatorTrackColor: Long, @JvmField val errorBadgeColor: Long,
    @JvmField val secondaryButtonColor: Long, @JvmField val onSecondaryButtonColor: Long,
    @JvmField val neutralButtonColor: Long,
) {
    companion object {
        /**
         * Every argument goes through packColor, so these Longs hold the colour in their high 32
         * bits, not as plain ARGB.
         */
        @JvmField val light = Palette(packColor(0xFF1C1B1F), packColor(0xFF625B71), packColor(0xFF6750A4), packColor(0xFF6750A4), packColor(0xFFE8DEF8),
            packColor(0xFFF9DEDC), packColor(0xFFE8DEF8), packColor(0xFF1D192B), packColor(0xFFF3EDF7))
        @JvmField val dark = Palette(packColor(0xFFE6E1E5), packColor(0xFFCAC4D0), packColor(0xFFD0BCFF), packColor(0xFFD0BCFF), packColor(0xFF4A4458),
            packColor(0xFF8C1D18), packColor(0xFF4A4458), packColor(0xFFE8DEF8), packColor(0xFF2B2930))
    }
}

// The gallery's text styles: card labels, error titles and hints.
class TypeScale(
    @JvmField val labelStyle: TextAppearance = TextAppearance(14f, FontWeights(500)),
    @JvmField val titleStyle: TextAppearance = TextAppearance(16f, FontWeights.SEMI_BOLD),
    @JvmField val bodyStyle: TextAppearance = TextAppearance(13f, FontWeights(400)),
)
