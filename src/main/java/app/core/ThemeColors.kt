/*
 * Defines packColor and the app's light and dark text colour sets. GalleryScreen provides one of
 * the two sets through AppThemeLocals.appTheme.
 */
package app.core

// Colours are packed like Compose's Color: 0xAARRGGBB in the high 32 bits.
internal fun packColor(argb: Long) = argb shl 32

class ThemeColors(
    @JvmField val primaryText: Long, @JvmField val themeText: Long, @JvmField val cachedText: Long,
    @JvmField val offlineText: Long, @JvmField val warningText: Long, @JvmField val aboutText: Long,
) {
    companion object {
        @JvmField val light = ThemeColors(packColor(0xFF1C1B1F), packColor(0xFF6750A4), packColor(0xFF2E7D32), packColor(0xFFB25E00), packColor(0xFFB3261E), packColor(0xFF1C1B1F))
        @JvmField val dark = ThemeColors(packColor(0xFFE6E1E5), packColor(0xFFD0BCFF), packColor(0xFF81C784), packColor(0xFFFFB74D), packColor(0xFFF2B8B5), packColor(0xFFE6E1E5))
    }
}

/**
 * Yields the light set wherever no screen has provided a value.
 */
object AppThemeLocals { @JvmField val appTheme = LocalKey({ ThemeColors.light }, 0) }
