// Stands in for androidx.compose.ui.text (TextStyle, FontWeight) and material3 Typography.
package app.core

class FontWeights(@JvmField val weight: Int) {
    companion object {
        @JvmField val bold = FontWeights(700)
        @JvmField val SEMI_BOLD = FontWeights(600)
    }
}

open class TextAppearance(@JvmField val fontSize: Float, @JvmField val fontWeight: FontWeights?)

// Fields named by their role in the app: titleLarge, bodySmall, labelSmall and labelMedium of the M3 baseline.
class AppStrings(
    @JvmField val aboutStyle: TextAppearance = TextAppearance(22f, FontWeights(400)),
    @JvmField val offlineStyle: TextAppearance = TextAppearance(12f, FontWeights(400)),
    @JvmField val pageInfo: TextAppearance = TextAppearance(11f, FontWeights(500)),
    @JvmField val versionStyle: TextAppearance = TextAppearance(12f, FontWeights(500)),
)

object StringLocals { @JvmField val strings = LocalKey({ AppStrings() }, 0) }
