package app.core

// The gallery's colour set (image cards, toolbar buttons); colours packed like ThemeColors.
class Palette(
    @JvmField val textColor: Long, @JvmField val mutedTextColor: Long, @JvmField val accentColor: Long,
    @JvmField val indicatorColor: Long, @JvmField val indicatorTrackColor: Long, @JvmField val errorBadgeColor: Long,
    @JvmField val secondaryButtonColor: Long, @JvmField val onSecondaryButtonColor: Long,
    @JvmField val neutralButtonColor: Long,
) {
    companion object {
        @JvmField val light = Palette(c(0xFF1C1B1F), c(0xFF625B71), c(0xFF6750A4), c(0xFF6750A4), c(0xFFE8DEF8),
            c(0xFFF9DEDC), c(0xFFE8DEF8), c(0xFF1D192B), c(0xFFF3EDF7))
        @JvmField val dark = Palette(c(0xFFE6E1E5), c(0xFFCAC4D0), c(0xFFD0BCFF), c(0xFFD0BCFF), c(0xFF4A4458),
            c(0xFF8C1D18), c(0xFF4A4458), c(0xFFE8DEF8), c(0xFF2B2930))
    }
}

// The gallery's text styles: card labels, error titles and hints.
class TypeScale(
    @JvmField val labelStyle: TextAppearance = TextAppearance(14f, FontWeights(500)),
    @JvmField val titleStyle: TextAppearance = TextAppearance(16f, FontWeights.SEMI_BOLD),
    @JvmField val bodyStyle: TextAppearance = TextAppearance(13f, FontWeights(400)),
)
