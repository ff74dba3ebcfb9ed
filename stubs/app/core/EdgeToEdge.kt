// Stands in for androidx.activity EdgeToEdge.enable and SystemBarStyle (with its dark/light detectDarkMode lambdas).
package app.core

import android.app.Activity
import android.content.res.Resources
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS

class SystemBarStyle(val lightScrim: Int, val darkScrim: Int, nightMode: Int, val detectDarkMode: (Resources) -> Boolean) {
    fun scrim(dark: Boolean) = if (dark) darkScrim else lightScrim
}

// Kind 27 is dark's { true }, 26 light's { false }.
class ModeDetector(val kind: Int) : (Resources) -> Boolean { override fun invoke(r: Resources) = kind == 27 }

object EdgeToEdge {
    fun applyBarStyles(a: Activity, status: SystemBarStyle, nav: SystemBarStyle) {
        val w = a.window
        val statusDark = status.detectDarkMode(a.resources)
        val navDark = nav.detectDarkMode(a.resources)
        // Leaves bar contrast enforcement as the system set it and ignores nightMode, whereas
        // androidx's EdgeToEdge.enable turns status bar contrast enforcement off.
        w.setDecorFitsSystemWindows(false)
        w.statusBarColor = status.scrim(statusDark)
        w.navigationBarColor = nav.scrim(navDark)
        w.insetsController?.setSystemBarsAppearance(
            (if (statusDark) 0 else APPEARANCE_LIGHT_STATUS_BARS) or (if (navDark) 0 else APPEARANCE_LIGHT_NAVIGATION_BARS),
            APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS
        )
    }
}
