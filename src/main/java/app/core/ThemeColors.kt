package app.core

// Colours are packed like Compose's Color: 0xAARRGGBB in the high 32 bits.
internal fun c(argb: Long) = argb shl 32

class ThemeColors(
    @JvmField val primaryText: Long, @JvmField val themeText: Long, @JvmField val cachedText: Long,
    @JvmField val offlineText: Long, @JvmField val warningText: Long, @JvmField val aboutText: Long,
) {
    companion object {
        @JvmField val light = ThemeColors(c(0xFF1C1B1F), c(0xFF6750A4), c(0xFF2E7D32), c(0xFFB25E00), c(0xFFB3261E), c(0xFF1C1B1F))
        @JvmField val dark = ThemeColors(c(0xFFE6E1E5), c(0xFFD0BCFF), c(0xFF81C784), c(0xFFFFB74D), c(0xFFF2B8B5), c(0xFFE6E1E5))
    }
}

object AppThemeLocals { @JvmField val appTheme = LocalKey({ ThemeColors.light }, 0) }
